/*
 * Shows a fixed error dialog whose content is inflated from a layout holding a close image and a
 * button, and both of them only dismiss the dialog. Each constructor passes its arguments to the
 * matching RxDialog constructor and then runs initView, so the content view exists as soon as
 * construction returns.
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

public class RxDialogDataError extends RxDialog{
    /**
     * Builds the content once per dialog. The close image and the button behave the same, so the
     * dialog has no result to report to callers.
     */
    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_data_error, null);
        ImageView mIvImg = (ImageView) view.findViewById(R.id.iv_data_error_close);
        Button mIvDimiss = (Button) view.findViewById(R.id.ivDismiss);
        mIvImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public RxDialogDataError(Context context, int themeResId){
        super(context, themeResId);
        initView();
    }

    public RxDialogDataError(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogDataError(Context context){
        super(context);
        initView();
    }

    public RxDialogDataError(Activity activity){
        super(activity);
        initView();
    }

    public RxDialogDataError(Context context, float alpha, int gravity){
        super(context, alpha, gravity);
        initView();
    }

}
