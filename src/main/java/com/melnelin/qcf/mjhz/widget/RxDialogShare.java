/*
 * Builds an invitation dialog with a close image and a share button. The share button calls the
 * listener set with setOnConfirmButtion, or dismisses when none is set; the close image always
 * dismisses. The content is inflated and wired in initView, which every constructor runs after the
 * matching RxDialog constructor.
 */
package com.melnelin.qcf.mjhz.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melnelin.qcf.mjhz.R;

public class RxDialogShare extends RxDialog{
    public interface ConfirmDialogListener {
        void onClick();
    }
    /**
     * Typed as RxDialogSure's listener interface, so setOnConfirmButtion takes that type rather
     * than the interface declared in this class.
     */
    private RxDialogSure.ConfirmDialogListener mSmsButtonListener;
    public void setOnConfirmButtion(RxDialogSure.ConfirmDialogListener smsButtonListener){
        this.mSmsButtonListener = smsButtonListener;
    }
    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invited, null);
        ImageView mIvImg = (ImageView) view.findViewById(R.id.iv_data_error_close);
        Button mBtnShare = (Button) view.findViewById(R.id.btn_share);
        mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the dialog is shown still takes
                // effect; when it runs, closing the dialog is left to it.
                if (mSmsButtonListener != null) {
                    mSmsButtonListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    public RxDialogShare(Context context, int themeResId){
        super(context, themeResId);
        initView();
    }

    public RxDialogShare(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogShare(Context context){
        super(context);
        initView();
    }

    public RxDialogShare(Activity activity){
        super(activity);
        initView();
    }

    public RxDialogShare(Context context, float alpha, int gravity){
        super(context, alpha, gravity);
        initView();
    }
}
