/*
 * Builds a confirm dialog with title, content, confirm and cancel text views, which initView
 * inflates and stores in fields; the setters and getters then change or expose those views. A
 * confirm click goes to the listener from setOnConfirmButtion, or dismisses when none is set,
 * while cancel always dismisses. Every constructor runs initView after the RxDialog constructor,
 * so the view fields are set before any setter can be called.
 */
package com.melnelin.qcf.mjhz.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;

public class RxDialogSure extends RxDialog{
    public interface ConfirmDialogListener {
        void onClick();
    }
    private ConfirmDialogListener mSmsButtonListener;

    public void setOnConfirmButtion(ConfirmDialogListener smsButtonListener) {
        this.mSmsButtonListener = smsButtonListener;
    }
    /**
     * Assigned only in initView; the text and visibility methods below rely on it having run.
     */
    private TextView mTvSure, mTvTitle, mTvContent, mTvCancle;

    /**
     * Sets the same view as setSure.
     */
    public void setmTvSure(String mTvSure) {
        this.mTvSure.setText(mTvSure);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvSure() {
        return mTvSure;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public void setTitle(String title) {
        this.mTvTitle.setText(title);
    }

    public void setSure(String sure) {
        this.mTvSure.setText(sure);
    }

    public void setContent(String content) {
        this.mTvContent.setText(content);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure, null);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Lets the user select and copy the title text.
        mTvTitle.setTextIsSelectable(true);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        mTvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog is not dismissed here, so the listener
                // decides whether to close it.
                if (mSmsButtonListener != null) {
                    mSmsButtonListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
        mTvCancle.setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden cancel view takes no space in the layout.
     */
    public void setCancleShow(boolean isVisible) {
        if (isVisible) {
            mTvCancle.setVisibility(View.VISIBLE);
        } else {
            mTvCancle.setVisibility(View.GONE);
        }
    }

    public void setTitleShow(boolean isVisible) {
        if (isVisible) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Passed straight to TextView.setLineSpacing: add is extra pixels per line and mult scales the
     * line height.
     */
    public void setContentLineSpacingExtra(float add, float mult) {
        mTvContent.setLineSpacing(add, mult);
    }

    public void setContentGravity(int gravity) {
        mTvContent.setGravity(gravity);
    }

    public RxDialogSure(Context context, int themeResId){
        super(context, themeResId);
        initView();
    }

    public RxDialogSure(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogSure(Context context) {
        super(context);
        initView();
    }

    public RxDialogSure(Activity activity){
        super(activity);
        initView();
    }

    public RxDialogSure(Context context, float alpha, int gravity){
        super(context, alpha, gravity);
        initView();
    }

}
