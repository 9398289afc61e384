// Stand-in for the ParticleSmasher library (com.fadai.particlesmasher), which is not served by any
// registry: breaks views into flying pieces drawn over the activity's content, and shows them again.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    private final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(activity.findViewById(android.R.id.content), view);
    }

    /** Undoes a smash: the view is visible again, at full size and opacity, in its place. */
    public void reShowView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
