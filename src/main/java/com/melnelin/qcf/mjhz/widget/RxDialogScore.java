/*
 * Builds a rating prompt dialog with a close image and two buttons, and lets a caller react to the
 * buttons through a ConfirmDialogListener set with setOnConfirmButtion. Constructors defer to
 * RxDialog and then inflate and wire the content in initView. The listener field is read at click
 * time, so it can be set before or after construction and replaced later.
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

public class RxDialogScore extends RxDialog{
    /**
     * onClick is fired by the well-received button and onComplaint by the not-now button; the
     * close image fires neither.
     */
    public interface ConfirmDialogListener {
        void onClick();
        void onComplaint();
    }
    private ConfirmDialogListener mSmsButtonListener;
    public void setOnConfirmButtion(ConfirmDialogListener smsButtonListener){
        this.mSmsButtonListener = smsButtonListener;
    }
    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_score, null);
        ImageView mIvImg = (ImageView) view.findViewById(R.id.iv_data_error_close);
        Button mNotNow = (Button) view.findViewById(R.id.btn_not_now);
        Button mWellReceived = (Button) view.findViewById(R.id.btn_well_received);
        // The close image always dismisses, whether or not a listener is set.
        mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a listener set, the dialog stays open unless the listener dismisses it;
                // with none, the button just closes it.
                if (mSmsButtonListener != null) {
                    mSmsButtonListener.onComplaint();
                } else {
                    dismiss();
                }
            }
        });
        mWellReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSmsButtonListener != null) {
                    mSmsButtonListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    public RxDialogScore(Context context, int themeResId){
        super(context, themeResId);
        initView();
    }

    public RxDialogScore(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogScore(Context context){
        super(context);
        initView();
    }

    public RxDialogScore(Activity activity){
        super(activity);
        initView();
    }

    public RxDialogScore(Context context, float alpha, int gravity){
        super(context, alpha, gravity);
        initView();
    }
}
