// Stand-in for the AnyLayer library (per.goweii.anylayer), which is not served by any registry:
// the callback types an AnyLayer takes.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Fills the layer's views; called on every show, after the click listeners are set. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    /** The animators for the content view coming in and going out. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }
}
