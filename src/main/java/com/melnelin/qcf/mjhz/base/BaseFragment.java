/*
 * Base of fragments whose views are bound with ButterKnife. onCreateView inflates the layout and
 * binds it, onViewCreated then calls finishCreateView, and onDestroyView unbinds, so bound fields
 * are usable only between those two points. It also provides a status-bar spacer, a one-second
 * click throttle and a single loading layer, shown by showIDProductionDialog and dismissed by
 * hideLoadingAnylayer.
 */
package com.melnelin.qcf.mjhz.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.melnelin.qcf.mjhz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import per.goweii.anylayer.AnyLayer;

/**
 * Base of the home tabs. Inflates getLayoutId(), binds the views, then calls finishCreateView.
 * Views are unbound in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Throttle window in ms used by isFastClick.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;

    private Unbinder unbinder;
    /**
     * The loading layer currently shown, or null; at most one is held at a time.
     */
    private AnyLayer loadingLayer;
    private long lastClickTime;

    protected abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds against the inflated view, not the activity, so only this fragment's layout is
        // searched.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses set up their views here, once the binding has filled the fields.
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // After unbind, the bound fields are null, so view work must not run after onDestroyView.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Makes a top spacer view as tall as the status bar.
     */
    protected void setStatusHeight(View view) {
        // The view must already have layout params, as a view inflated into a parent does;
        // otherwise params is null.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    /**
     * True when called again within a second of the last call that returned false.
     */
    protected boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // With calls at 10000, 10400 and 11000 ms, the results are false, true and false: the
        // second is 400 ms after the first, and the third is exactly 1000 ms later, which is not
        // below 1000.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Shows a loading layer with text and a spinning image until hideLoadingAnylayer.
     */
    protected void showIDProductionDialog(String text) {
        // Dismisses any layer that is still open, so repeated calls never stack two layers.
        hideLoadingAnylayer();
        // requireContext throws if the fragment is not attached. The layer ignores outside taps
        // and the back key, so it closes only through hideLoadingAnylayer.
        loadingLayer = AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.dialog_bg))
                .bindData(layer -> {
                    TextView tvText = layer.getView(R.id.tv_text);
                    tvText.setText(text);
                    ImageView ivLoading = layer.getView(R.id.ivLoading);
                    // Pivots at half the width and height, so the image turns about its centre,
                    // one turn per 1000 ms, without end.
                    RotateAnimation anim = new RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(1000);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(Animation.INFINITE);
                    ivLoading.startAnimation(anim);
                });
        loadingLayer.show();
    }

    /**
     * Safe to call when nothing is shown; it also clears the reference so the next show starts
     * fresh.
     */
    public void hideLoadingAnylayer() {
        if (loadingLayer != null) {
            loadingLayer.dismiss();
            loadingLayer = null;
        }
    }
}
