/*
 * Fills the HomeActivity fields for the four bottom-bar RadioButtons and the viewTag view, then
 * sets one listener on each of the four rl_main_* cells. Every cell calls the same onViewClicked,
 * which must switch on view.getId() to tell them apart. Only the cells get listeners here; the
 * radio buttons are fields only. unbind nulls the fields, detaches the four cell listeners and, by
 * clearing target first, makes a second call throw.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds the bottom bar of HomeActivity and routes the four tab cells' clicks to onViewClicked;
 * unbind clears both.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View rlMainHomeTwoView;

  private View rlMainHomeView;

  private View rlMainGeneralView;

  private View rlMainSettingView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails if the id is missing, and the cast fails if the view there is not a
    // RadioButton.
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_home_two = Utils.findRequiredViewAsType(source, R.id.rbt_main_home_two, "field 'rbt_main_home_two'", RadioButton.class);
    target.rbt_main_general = Utils.findRequiredViewAsType(source, R.id.rbt_main_general, "field 'rbt_main_general'", RadioButton.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    // viewTag is bound as a plain View, so any view type under that id fits.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    // The tab cells have no fields; they are kept only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_main_home_two, "method 'onViewClicked'");
    rlMainHomeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each cell is found on its own, so the order of these blocks does not change which listener a
    // cell gets.
    view = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
    rlMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_general, "method 'onViewClicked'");
    rlMainGeneralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    rlMainSettingView = view;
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
    HomeActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_home_two = null;
    target.rbt_main_general = null;
    target.rbt_main_setting = null;
    target.viewTag = null;

    // Each cell's listener is cleared before the reference is dropped, so the cell no longer calls
    // into the activity.
    rlMainHomeTwoView.setOnClickListener(null);
    rlMainHomeTwoView = null;
    rlMainHomeView.setOnClickListener(null);
    rlMainHomeView = null;
    rlMainGeneralView.setOnClickListener(null);
    rlMainGeneralView = null;
    rlMainSettingView.setOnClickListener(null);
    rlMainSettingView = null;
  }
}
