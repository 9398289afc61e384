/*
 * Connects AdActivity's annotated fields to views found by id under a root view. Taps on the back
 * icon and on the ad button are routed through debouncing listeners to onViewClicked. unbind
 * reverses this by nulling the fields and detaching both listeners, and it may run only once.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View ivBackView;
    private View clAdView;

    public AdActivity_ViewBinding(AdActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", ImageView.class);
        // findRequiredView throws when the id is absent from the root, naming both the field and
        // the method in the message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener ignores a tap that follows another too quickly, so one
        // burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_ad, "field 'cl_ad' and method 'onViewClicked'");
        target.cl_ad = Utils.castView(view, R.id.cl_ad, "field 'cl_ad'", ConstraintLayout.class);
        clAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
        target.iv_bg1 = Utils.findRequiredViewAsType(source, R.id.iv_bg1, "field 'iv_bg1'", ImageView.class);
        target.iv_bg2 = Utils.findRequiredViewAsType(source, R.id.iv_bg2, "field 'iv_bg2'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of acting on views already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screen = null;
        target.iv_back = null;
        target.cl_ad = null;
        target.tv_ad = null;
        target.iv_bg1 = null;
        target.iv_bg2 = null;

        // The listeners are removed because each one holds the activity as target; dropping them
        // keeps the views from referencing it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        clAdView.setOnClickListener(null);
        clAdView = null;
    }
}
