package com.melnelin.qcf.mjhz.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.melnelin.qcf.mjhz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import per.goweii.anylayer.AnyLayer;

/**
 * Base of every screen. onCreate sets the layout from getLayout(), binds the views, sets up
 * mImmersionBar (transparent status bar; screens add setStatusHeight spacers), then calls
 * initView and initAnylayerShow. Views are unbound in onDestroy.
 *
 * @param <P> the screen's presenter type
 */
public abstract class BaseActivity<P> extends BFYBaseActivity {

    /**
     * Receives the result of a permission request made for this screen.
     */
    public interface PermissionsListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Window in milliseconds for isFastClick.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;

    protected ImmersionBar mImmersionBar;
    /**
     * The pro dialog; null until showProDialog was called.
     */
    protected AnyLayer mAnyLayer;
    /**
     * Set by whoever requests a permission; gets every result this screen receives.
     */
    public PermissionsListener permissionsLinsten;

    private Unbinder unbinder;
    /**
     * 0 means no click yet, so the first call to isFastClick always returns false.
     */
    private long lastClickTime;

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Called once the screen is set up, to show start-up dialogs; none by default.
     */
    protected void initAnylayerShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. The layout must be set before binding, and binding must come before
        // initView so fields are non-null there.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        // The bar is initialised before initView, so screens that call
        // statusBarDarkFont(...).init() override these defaults.
        mImmersionBar.init();
        initView(savedInstanceState);
        initAnylayerShow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one listener is held; a later assignment replaces the earlier one, and every
        // request code reaches it.
        if (permissionsLinsten != null) {
            permissionsLinsten.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // After this all bound fields are null, so callbacks that arrive later must not touch
            // views.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Makes a top spacer view as tall as the status bar.
     */
    protected void setStatusHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params, as views inflated into a parent do; otherwise
        // params is null and this throws.
        params.height = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    /**
     * True when called again within a second of the last call that returned false.
     */
    protected boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes. Calls at 5000, 5600 and 6100 ms give false,
        // true, false: a blocked call does not move lastClickTime.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Shows the "open Pro" dialog and keeps it in mAnyLayer. Taps on buy (tv_open_now), restore
     * (tv_pro_restore) and free use (tv_free_use) go to listener, which closes the dialog as it
     * needs; a tap outside closes it. type names the entry that opened it; every entry gets the
     * same dialog.
     */
    protected void showProDialog(View.OnClickListener listener, int type) {
        // Each call builds a new layer and replaces mAnyLayer; the previous reference is not
        // dismissed here.
        mAnyLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .onClick((layer, v) -> listener.onClick(v), R.id.tv_open_now, R.id.tv_pro_restore, R.id.tv_free_use);
        mAnyLayer.show();
    }
}
