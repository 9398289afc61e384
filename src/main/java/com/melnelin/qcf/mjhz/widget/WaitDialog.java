/*
 * A modal wait dialog with no title that can't be dismissed by back press or an outside tap,
 * showing the view_progress layout with a spinner image and a message line. Each constructor
 * inflates the layout, so setMessage works right after construction. The spinner animation starts
 * on window focus changes, and on tablets onCreate narrows the window to 360dp when that is less
 * than the screen width.
 */
package com.melnelin.qcf.mjhz.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.util.OSUtil;

public class WaitDialog extends Dialog {

    /**
     * Message view taken from the inflated layout; both setMessage overloads write to it.
     */
    private TextView messageTv;

    public WaitDialog(Context context) {
        super(context);
        init(context);
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Even when true is passed for cancelable, init turns cancelling back off.
     */
    protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        setCancelable(false);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = LayoutInflater.from(context).inflate(R.layout.view_progress, null);
        this.messageTv = (TextView) v.findViewById(R.id.waiting_tv);
        setContentView(v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // An AnimationDrawable can't run until the window is attached, so it is started from focus
        // changes (gain or loss) rather than from the constructor.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (OSUtil.isTablet()) {
            int width = (int) OSUtil.dpToPixel(360.0f);
            // The cap is applied only when 360dp is narrower than the screen, so a small tablet
            // keeps the theme's default width.
            if (width < OSUtil.getScreenWidth()) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = width;
                getWindow().setAttributes(lp);
            }
        }
    }

    public void setMessage(int id) {
        this.messageTv.setText(id);
    }

    public void setMessage(String message) {
        this.messageTv.setText(message);
    }
}
