package com.melnelin.qcf.mjhz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: no title, a transparent window so the content layout draws its own
 * card, full width and centred (or at the given gravity). Subclasses set their content after
 * calling a constructor.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(1f, Gravity.CENTER);
    }

    public RxDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(1f, Gravity.CENTER);
    }

    public RxDialog(Context context) {
        super(context);
        initDialog(1f, Gravity.CENTER);
    }

    /** alpha is the whole window's opacity, from 0 to 1. */
    public RxDialog(Context context, float alpha, int gravity) {
        super(context);
        initDialog(alpha, gravity);
    }

    /**
     * Runs from every constructor, so each subclass gets the untitled, transparent, full-width
     * window before it sets its content.
     */
    private void initDialog(float alpha, int gravity) {
        // Must come before any setContentView, which the subclasses call afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // With no window there is nothing to size; the title feature has still been requested.
        if (window == null) {
            return;
        }
        // Transparent so only the content layout's own background shows, not the theme's frame
        // around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        lp.alpha = alpha;
        // The attributes are edited in place and only take effect once written back here.
        window.setAttributes(lp);
    }
}
