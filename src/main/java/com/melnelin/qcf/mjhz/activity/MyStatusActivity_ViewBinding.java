/*
 * Binds a MyStatusActivity to its layout: a back icon, three TextViews for the stored values, and
 * a native-ad area made of a FrameLayout container, a ConstraintLayout and a close icon. Five
 * views get a listener that calls onViewClicked: the back icon, the close icon and the three rows
 * rl_last, rl_cycle and rl_period. The activity must branch on the view id to tell the five apart.
 * Every view is looked up as required, so a layout that lacks one of these ids fails while the
 * binding is built. unbind reverses all of it, and a second call throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds the MyStatusActivity fields and routes the back icon, the three value rows and the ad's
 * close icon to onViewClicked; unbind clears both.
 */
public class MyStatusActivity_ViewBinding implements Unbinder {
  private MyStatusActivity target;

  private View ivStatusBackView;

  private View ivCloseAdView;

  private View rlLastView;

  private View rlCycleView;

  private View rlPeriodView;

  @UiThread
  public MyStatusActivity_ViewBinding(MyStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStatusActivity_ViewBinding(final MyStatusActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is found once and then used three ways: cast for the field, kept for unbind,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_status_back, "field 'iv_status_back' and method 'onViewClicked'");
    target.iv_status_back = Utils.castView(view, R.id.iv_status_back, "field 'iv_status_back'", ImageView.class);
    ivStatusBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three value texts are fields only; taps on their rows arrive through the rl_* listeners
    // further down.
    target.tv_my_status_last = Utils.findRequiredViewAsType(source, R.id.tv_my_status_last, "field 'tv_my_status_last'", TextView.class);
    target.tv_my_status_cycle = Utils.findRequiredViewAsType(source, R.id.tv_my_status_cycle, "field 'tv_my_status_cycle'", TextView.class);
    target.tv_my_status_period = Utils.findRequiredViewAsType(source, R.id.tv_my_status_period, "field 'tv_my_status_period'", TextView.class);
    // The ad's close icon is both a field and a click source, so onViewClicked also receives the
    // close tap.
    view = Utils.findRequiredView(source, R.id.iv_close_ad, "field 'iv_close_ad' and method 'onViewClicked'");
    target.iv_close_ad = Utils.castView(view, R.id.iv_close_ad, "field 'iv_close_ad'", ImageView.class);
    ivCloseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and the field name differ: native_container is bound to the field 'container'.
    target.container = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'container'", FrameLayout.class);
    // cl_native is only a field, bound as a ConstraintLayout.
    target.cl_native = Utils.findRequiredViewAsType(source, R.id.cl_native, "field 'cl_native'", ConstraintLayout.class);
    // The three rows carry no field; each is kept only for unbind, and all three call the same
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_last, "method 'onViewClicked'");
    rlLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cycle, "method 'onViewClicked'");
    rlCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "method 'onViewClicked'");
    rlPeriodView = view;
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
    MyStatusActivity target = this.target;
    // Clearing target first turns a repeated unbind into an exception rather than a second round
    // of nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status_back = null;
    target.tv_my_status_last = null;
    target.tv_my_status_cycle = null;
    target.tv_my_status_period = null;
    target.iv_close_ad = null;
    target.container = null;
    target.cl_native = null;

    // All five click views lose their listeners, which would otherwise keep calling the activity
    // after unbind.
    ivStatusBackView.setOnClickListener(null);
    ivStatusBackView = null;
    ivCloseAdView.setOnClickListener(null);
    ivCloseAdView = null;
    rlLastView.setOnClickListener(null);
    rlLastView = null;
    rlCycleView.setOnClickListener(null);
    rlCycleView = null;
    rlPeriodView.setOnClickListener(null);
    rlPeriodView = null;
  }
}
