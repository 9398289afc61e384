// Stand-in for the AnyLayer library (per.goweii.anylayer), which is not served by any registry:
// a dialog-like layer laid over the activity. The content view is inflated at once; show() puts it,
// over a full-screen background, on top of the activity's content frame (android.R.id.content),
// sets the click listeners, then runs the data binders. The in-animation is applied at once and the
// layer goes away at once on dismiss.
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Activity activity;
    /** Full-screen: holds the background colour and the content, and takes the outside taps. */
    private final FrameLayout layer;
    private View content;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private long contentAnimDuration = -1;
    private LayerManager.IAnim contentAnim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final List<ClickBinding> clicks = new ArrayList<>();

    private static class ClickBinding {
        final int viewId;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        ClickBinding(int viewId, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.viewId = viewId;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    private AnyLayer(Activity activity) {
        this.activity = activity;
        layer = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    return super.dispatchKeyEvent(event);
                }
                if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                    dismiss();
                }
                return true;
            }
        };
        layer.setFocusable(true);
        layer.setFocusableInTouchMode(true);
        layer.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
    }

    public static AnyLayer with(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalArgumentException("AnyLayer needs an Activity context");
        }
        return new AnyLayer((Activity) c);
    }

    public AnyLayer contentView(@LayoutRes int layoutId) {
        content = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        // Taps inside the content must not count as outside taps.
        content.setClickable(true);
        return this;
    }

    public AnyLayer backgroundColorInt(@ColorInt int color) {
        layer.setBackgroundColor(color);
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        contentAnimDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(@IdRes int viewId, LayerManager.OnLayerClickListener listener) {
        return addClicks(listener, false, viewId);
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, @IdRes int viewId, int... viewIds) {
        return addClicks(listener, false, viewId, viewIds);
    }

    public AnyLayer onClickToDismiss(@IdRes int viewId, int... viewIds) {
        return addClicks(null, true, viewId, viewIds);
    }

    public AnyLayer onClickToDismiss(@IdRes int viewId, LayerManager.OnLayerClickListener listener) {
        return addClicks(listener, true, viewId);
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, @IdRes int viewId, int... viewIds) {
        return addClicks(listener, true, viewId, viewIds);
    }

    private AnyLayer addClicks(LayerManager.OnLayerClickListener listener, boolean dismiss, int viewId, int... viewIds) {
        clicks.add(new ClickBinding(viewId, listener, dismiss));
        for (int id : viewIds) {
            clicks.add(new ClickBinding(id, listener, dismiss));
        }
        return this;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        if (content.getParent() == null) {
            // Inflated against the layer, so the content already has FrameLayout parameters.
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
            layer.addView(content);
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        for (ClickBinding click : clicks) {
            View view = content.findViewById(click.viewId);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (click.listener != null) {
                    click.listener.onClick(this, v);
                }
                if (click.dismiss) {
                    dismiss();
                }
            });
        }
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(content);
            if (in != null) {
                if (contentAnimDuration >= 0) {
                    in.setDuration(contentAnimDuration);
                }
                in.start();
                // Ending the animator right after starting it jumps the content straight to the
                // animation's last frame, so the duration set just above never shows, unlike
                // AnyLayer, which plays the in-animation over that time.
                in.end();
            }
        }
    }

    /**
     * The outAnim of contentAnim is never asked for here, unlike AnyLayer, which plays the
     * content's out-animation and takes the layer off only when it ends.
     */
    public void dismiss() {
        if (isShow()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    public boolean isShow() {
        return layer.getParent() != null;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        return (V) content.findViewById(viewId);
    }
}
