/*
 * Assigns the LastPeriodActivity fields for the WheelPicker, the continue button and the title
 * bar, and points the clicks of the continue button and the back icon at onViewClicked. That
 * method receives both clicks and must branch on the view id. unbind nulls the three fields and
 * removes both listeners; after it, those fields are null.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

/**
 * Wires the date wheel, the continue button and the title bar of LastPeriodActivity to its layout
 * and undoes this in unbind.
 */
public class LastPeriodActivity_ViewBinding implements Unbinder {
  private LastPeriodActivity target;

  private View btnContinueView;

  private View ivSkillBackView;

  @UiThread
  public LastPeriodActivity_ViewBinding(LastPeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastPeriodActivity_ViewBinding(final LastPeriodActivity target, View source) {
    this.target = target;

    View view;
    // The view under this id must be a WheelPicker, or the typed lookup throws.
    target.wheelpicker = Utils.findRequiredViewAsType(source, R.id.wheelpicker, "field 'wheelpicker'", WheelPicker.class);
    // The continue button is found once and serves as both the btn_continue field and a click
    // source kept in btnContinueView.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_title is only a field; nothing here listens to it.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // The back icon has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "method 'onViewClicked'");
    ivSkillBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LastPeriodActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelpicker = null;
    target.btn_continue = null;
    target.rl_title = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    ivSkillBackView.setOnClickListener(null);
    ivSkillBackView = null;
  }
}
