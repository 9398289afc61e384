/*
 * Wires SettingFragment's views by id from the given root. The constructor stores four views in
 * the fragment's fields and gives eight views a click listener that forwards to onViewClicked. It
 * keeps the eight clickable views in private fields so unbind can detach their listeners. unbind
 * also nulls the fragment's fields, so it must run once, after the constructor.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.ms.banner.Banner;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private SettingFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the seven
   * fields below.
   */
  private View rlSettingMoreView;

  private View cslSettingProView;

  private View rlSettingInvitedView;

  private View rlSettingFeedbackView;

  private View rlSettingScoreView;

  private View rlSettingShareView;

  private View rlSettingMyStatusView;

  private View ivMoreAppCloseView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string goes
    // into that error. Two clickable views are also cast and stored as fragment fields.
    view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
    target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", ConstraintLayout.class);
    rlSettingMoreView = view;
    // Each DebouncingOnClickListener collapses repeated clicks that arrive together, on top of the
    // fragment's own time-based throttle. Every listener calls the same onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    cslSettingProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no listener; a missing view or a view of the wrong type throws.
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    // The remaining views are bound only for clicks and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    rlSettingInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    rlSettingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_share, "method 'onViewClicked'");
    rlSettingShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_my_status, "method 'onViewClicked'");
    rlSettingMyStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_app_close, "method 'onViewClicked'");
    ivMoreAppCloseView = view;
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
    SettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, setProGone's null check makes it do nothing.
    target.rl_setting_more = null;
    target.csl_setting_pro = null;
    target.banner_more = null;
    target.red_point = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the fragment.
    rlSettingMoreView.setOnClickListener(null);
    rlSettingMoreView = null;
    cslSettingProView.setOnClickListener(null);
    cslSettingProView = null;
    rlSettingInvitedView.setOnClickListener(null);
    rlSettingInvitedView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingScoreView.setOnClickListener(null);
    rlSettingScoreView = null;
    rlSettingShareView.setOnClickListener(null);
    rlSettingShareView = null;
    rlSettingMyStatusView.setOnClickListener(null);
    rlSettingMyStatusView = null;
    ivMoreAppCloseView.setOnClickListener(null);
    ivMoreAppCloseView = null;
  }
}
