/*
 * Shows a centred dialog that cannot be cancelled and slides in from and out to the bottom,
 * offering a rewarded-video action. The layer is stored statically once bound, which lets
 * closeRemoveAdDialog dismiss it later. The update button forwards to onKnow, while the close icon
 * only dismisses.
 */
package com.melnelin.qcf.mjhz.util;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.melnelin.qcf.mjhz.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogUtil {
    /**
     * Set by the data binder when the dialog is shown, and left pointing at the last one bound.
     */
    private static AnyLayer removeAdAnyLayer;

    /**
     * Dismisses only when a dialog was bound and is still showing; otherwise nothing happens.
     */
    public static void closeRemoveAdDialog() {
        if (removeAdAnyLayer != null) {
            if (removeAdAnyLayer.isShow()) {
                removeAdAnyLayer.dismiss();
            }
        }
    }

    /**
     * 激励视频广告 下载弹框
     */
    public static void showRemoveAdDialog(Context context, DialogClickInterface dialogClickInterface) {
        // Outside touches and the back key are ignored, so the dialog stays until the close icon
        // is tapped or closeRemoveAdDialog is called.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_view_to_ad)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.update_bg))
                .gravity(Gravity.CENTER)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        removeAdAnyLayer = anyLayer;
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Tapping btn_update does not dismiss the layer; the callback has to close
                        // it, for example through closeRemoveAdDialog.
                        dialogClickInterface.onKnow();
                    }
                }, R.id.btn_update)
                .show();
    }
}
