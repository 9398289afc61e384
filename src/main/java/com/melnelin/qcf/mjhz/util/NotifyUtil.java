/*
 * Shows the modal AnyLayer dialogs for privacy consent and permission pre-prompts, each ignoring
 * outside taps and the back key, and reports the choice through callback interfaces. The consent
 * flow runs from showNoticeDialog into showNoticeDialog2 on refusal, and tappable spans in both
 * texts open the user agreement or the privacy policy. permissionRequest checks grants, then a
 * stored per-sign flag, then shows a pre-prompt before asking the system; the outcome arrives
 * through the BaseActivity listener, and the first permission's denial state is kept in
 * preferences. Static fields hold the most recently bound layers so the close methods can dismiss
 * them.
 */
package com.melnelin.qcf.mjhz.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.AppUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class NotifyUtil {
    /**
     * Last layer bound by the first consent, splash, share or permission dialog; closeNoticeDialog
     * dismisses only this most recent one.
     */
    private static AnyLayer noticeAnyLayer;
    /**
     * Set only by the second consent dialog.
     */
    private static AnyLayer noticeTwoAnyLayer;

    public static void closeNoticeDialog() {
        if (noticeAnyLayer != null && noticeAnyLayer.isShow()) {
            noticeAnyLayer.dismiss();
        }
    }

    public static void closeNoticeTwoDialog() {
        if (noticeTwoAnyLayer != null && noticeTwoAnyLayer.isShow()) {
            noticeTwoAnyLayer.dismiss();
        }
    }

    /**
     * Both buttons dismiss the layer first. Know reports consent at once, while Refuse opens the
     * second dialog and forwards both of its outcomes to the same callback, so the caller gets one
     * answer whichever dialog gives it.
     */
    public static void showNoticeDialog(Context context, DialogClickInterface dialogClickInterface) {
        // Touches outside and the back key are both ignored, so one of the two buttons is the only
        // way to leave.
        AnyLayer.with(context)
            .contentView(R.layout.dialog_notice)
            .backgroundColorInt(ContextCompat.getColor(context, R.color.black_33))
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .onClick(R.id.tvKnow, (layer, v) -> {
                layer.dismiss();
                dialogClickInterface.onKnow();
            }).onClick(R.id.tvRefuse, (layer, v) -> {
                layer.dismiss();
                showNoticeDialog2(context, new DialogClickInterface() {
                    @Override
                    public void onKnow() {
                        dialogClickInterface.onKnow();
                    }

                    @Override
                    public void onRefused() {
                        dialogClickInterface.onRefused();
                    }
                });
            })
            .bindData(layer -> {
                // Stored so closeNoticeDialog can dismiss this dialog from outside.
                noticeAnyLayer = layer;
                String appName = AppUtils.getAppName();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("感谢您使用");
                builder.append(appName);
                builder.append("!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
                // Span position 1 links the user agreement and 2 the privacy policy.
                builder.append(setClickableSpan(context, "《用户协议》", 1));
                builder.append("和");
                builder.append(setClickableSpan(context, "《隐私政策》", 2));
                builder.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。" +
                    "若点击\"不同意\"，则相关服务不可用。");
                TextView tvContent = layer.getView(R.id.tvContent);
                // LinkMovementMethod is what lets the ClickableSpans receive taps, and a zero
                // highlight colour hides the highlight that would otherwise cover a tapped link.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setHighlightColor(0x0);
                tvContent.setText(builder);
            })
            .show();
    }

    /**
     * Shown after a refusal in the first dialog. Know dismisses it and reports consent, but Refuse
     * only reports the refusal without dismissing, so the layer stays open until the caller closes
     * it, for example with closeNoticeTwoDialog.
     */
    public static void showNoticeDialog2(Context context, DialogClickInterface dialogClickInterface) {
        AnyLayer.with(context)
            .contentView(R.layout.dialog_notice_two)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundColorInt(ContextCompat.getColor(context, R.color.black_33))
            .onClick(R.id.tvKnow, (layer, v) -> {
                layer.dismiss();
                dialogClickInterface.onKnow();
            }).onClick(R.id.tvRefuse, (layer, v) -> dialogClickInterface.onRefused())
            .bindData(layer -> {
                noticeTwoAnyLayer = layer;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("需同意");
                builder.append(setClickableSpan(context, "《用户协议》", 1));
                builder.append("和");
                builder.append(setClickableSpan(context, "《隐私政策》", 2));
                builder.append("后我们才能继续为您提供服务");
                TextView tvContent = layer.getView(R.id.tvContent);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setHighlightColor(0x0);
                tvContent.setText(builder);
            })
            .show();
    }

    /**
     * Neither button dismisses the layer, so closing is left to the callbacks; because the layer
     * is stored in noticeAnyLayer, closeNoticeDialog can close it.
     */
    public static void setSplashPermission(Context context, DialogClickInterface dialogClickInterface) {
        AnyLayer.with(context)
            .contentView(R.layout.dialog_splash_permission)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundColorInt(ContextCompat.getColor(context, R.color.black_33))
            .onClick(R.id.btn_know, (layer, v) -> {
                dialogClickInterface.onKnow();
            }).onClick(R.id.btn_not_know, (layer, v) -> {
                dialogClickInterface.onRefused();
            })
            .bindData(layer -> noticeAnyLayer = layer)
            .show();
    }

    /**
     * Uses a different layout and dim colour from setSplashPermission. dialogBindInterface
     * receives the layer when its data is bound, so the caller can fill the dialog's views, and
     * the buttons again leave dismissal to the callbacks.
     */
    public static void setSharePermission(Context context, DialogClickInterface dialogClickInterface, DialogBindInterface dialogBindInterface) {
        AnyLayer.with(context)
            .contentView(R.layout.dialog_share_permission)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundColorInt(ContextCompat.getColor(context, R.color.black66))
            .bindData(new LayerManager.IDataBinder() {
                @Override
                public void bind(AnyLayer layer) {
                    dialogBindInterface.onBind(layer);
                }
            })
            .onClick(R.id.btn_know, new LayerManager.OnLayerClickListener() {
                @Override
                public void onClick(AnyLayer anyLayer, View v) {
                    dialogClickInterface.onKnow();
                }
            }).onClick(R.id.btn_not_know, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View v) {
                dialogClickInterface.onRefused();
            }
        })
            .bindData(layer -> noticeAnyLayer = layer)
            .show();
    }

    /**
     * Whether the system would still show a rationale for the first requested permission. It is
     * reset to true on each call that gets past the grant check, and below M it is never updated,
     * so there the permanent-denial flag is never written.
     */
    private static boolean showRationale;

    /**
     * Decides access in up to three steps. If every permission is already granted it reports true
     * at once. If a flag is stored under the sign key, meaning this pre-prompt was already
     * answered, it reports false without any dialog. Otherwise it shows the pre-prompt with the
     * tips text. The context must be a BaseActivity, because the Know handler casts it to Activity
     * and to BaseActivity.
     */
    public static void permissionRequest(Context context, String sign, int requestCode, String tips, String[] permission, IHomePermissionCallback iHomePermissionCallback) {
        if (checkPermission(context, permission)) {
            iHomePermissionCallback.onResult(true);
            return;
        }
        showRationale = true;
        //内部权限弹窗拒绝后校验
        boolean privatePermission = PreferenceUtil.getBoolean(sign, false);
        //拒绝后直接弹系统询问框
        if (privatePermission) {
            iHomePermissionCallback.onResult(false);
            return;
        }
        AnyLayer.with(context)
            .contentView(R.layout.dialog_share_permission)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundColorInt(ContextCompat.getColor(context, R.color.black66))
            .onClick(R.id.btn_know, (layer, v) -> {
                // The system result arrives only after this handler returns, so the listener
                // assigned just below is in place before it is delivered.
                ActivityCompat.requestPermissions((Activity) context, permission, requestCode);
                ((BaseActivity) context).permissionsLinsten = (requestCode1, permissions, grantResults) -> {
                    // Only the result for this call's requestCode is handled; the listener field
                    // is shared, so a later permissionRequest replaces it.
                    if (requestCode1 == requestCode) {
                        if (checkPermission(context, permission)) {
                            iHomePermissionCallback.onResult(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Only permission[0] is checked. False after a denial means the
                                // system will not ask again, and that is then stored under
                                // needPermissionTips plus the permission name, e.g.
                                // needPermissionTipsandroid.permission.CAMERA.
                                showRationale = ((Activity) context).shouldShowRequestPermissionRationale(permission[0]);
                            }
                            //已经永久拒绝过权限
                            boolean needPermissionTips = PreferenceUtil.getBoolean("needPermissionTips" + permission[0], false);
                            //需要引导
                            if (needPermissionTips) {
                                // Reported only when an earlier denial already stored the flag for
                                // this permission.
                                iHomePermissionCallback.onResult(false);
                            }
                            if (!showRationale) {
                                //永久拒绝权限
                                PreferenceUtil.put("needPermissionTips" + permission[0], true);
                            }
                        }
                    }
                };
                //拒绝后直接系统询问框
                PreferenceUtil.put(sign, true);
                // The sign flag is written before dismissing, whichever button is used, so later
                // calls with the same sign skip this pre-prompt and report false while permissions
                // are still missing.
                layer.dismiss();
            })
            .onClick(R.id.btn_not_know, (layer, v) -> {
                // Declining the pre-prompt reports false without asking the system.
                iHomePermissionCallback.onResult(false);
                //拒绝后直接系统询问框
                PreferenceUtil.put(sign, true);
                layer.dismiss();
            })
            .bindData(layer -> {
                // Records the layer so closeNoticeDialog can dismiss it, and shows the caller's
                // tips text.
                NotifyUtil.noticeAnyLayer = layer;
                ((TextView) (layer.getView(R.id.tvContent))).setText(tips);
            })
            .show();
    }


    /**
     * Receives true only when every requested permission is granted.
     */
    public interface IHomePermissionCallback {
        void onResult(boolean isCanUse);
    }

    /**
     * Wraps the whole string in one SpannableClickable tinted date_red66; position 1 marks the
     * user agreement and any other value the privacy policy.
     */
    private static SpannableString setClickableSpan(Context context, String str, int position) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new SpannableClickable(context, ContextCompat.getColor(context, R.color.date_red66), position), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Link span that opens the agreement or privacy page through BFYMethod.openUrl from the
     * hosting activity.
     */
    private static class SpannableClickable extends ClickableSpan {

        private Context context;

        private int textColor;
        private int position;
        /**
         * Time of the last accepted tap; it starts at zero, so the first tap always passes.
         */
        private long currentTime;

        SpannableClickable(Context context, int textColor, int position) {
            this.context = context;
            this.textColor = textColor;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Taps within 500 ms of the last accepted one are ignored, e.g. a tap at 1200 ms after
            // one accepted at 1000 ms is dropped. The stored time moves only on accepted taps.
            if ((System.currentTimeMillis() - currentTime) < 500) {
                return;
            } else {
                currentTime = System.currentTimeMillis();
            }
            // Links open only inside HomeActivity or SplashActivity; from any other context a
            // tap does nothing.
            if (this.context instanceof HomeActivity) {
                if (position == 1) {
                    //服务协议
                    BFYMethod.openUrl(((HomeActivity) this.context), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                } else {
                    //隐私协议
                    BFYMethod.openUrl(((HomeActivity) this.context), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                }
            }
            if (this.context instanceof SplashActivity) {
                if (position == 1) {
                    //服务协议
                    BFYMethod.openUrl(((SplashActivity) this.context), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
                } else {
                    //隐私协议
                    BFYMethod.openUrl(((SplashActivity) this.context), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps the base link styling, then forces the span colour, an underline and no
            // shadow.
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    /**
     * Returns false at the first permission not granted, and an empty array yields true.
     */
    public static boolean checkPermission(Context context, String[] permissionArray) {
        for (String permission : permissionArray) {//循环逐个验证是否有该进程(pid)所对应进程用户(uid)下的权限
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {//检查该权限是否已经获取
                return false;
            }
        }
        return true;
    }


    /**
     * Lets the caller of setSharePermission fill the dialog's views when the layer binds its data.
     */
    public interface DialogBindInterface {
        void onBind(AnyLayer layer);
    }
}
