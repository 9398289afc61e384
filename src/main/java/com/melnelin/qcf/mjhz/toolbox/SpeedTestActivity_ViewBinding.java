/*
 * Wires the views of a SpeedTestActivity to its fields and connects two click sources to its
 * onViewClicked handler, using ButterKnife's lookup helpers. The constructor looks up every view
 * under a root view and fails if any is missing or of the wrong type. It also keeps the two
 * clicked views so that unbind can detach their listeners later. unbind clears every bound field
 * and listener, and calling it a second time throws.
 */
package com.melnelin.qcf.mjhz.toolbox;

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
import com.melnelin.qcf.mjhz.toolbox.view.wifi.CircularLoadingBlue;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.CircularLoadingYellow;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.CircularZoomLoadingAnim;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.DashboardView;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.DashboardView2;
import com.melnelin.qcf.mjhz.toolbox.view.wifi.DashboardViewBlue;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private SpeedTestActivity target;

  /**
   * The stop-speed view, kept so that unbind can remove its click listener.
   */
  private View view7f0a03da;

  /**
   * The back view, kept only for listener removal in unbind, since the activity has no field for
   * it.
   */
  private View view7f0a0187;

  @UiThread
  public SpeedTestActivity_ViewBinding(SpeedTestActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedTestActivity_ViewBinding(final SpeedTestActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.csl_network_latency = Utils.findRequiredViewAsType(source, R.id.csl_network_latency, "field 'csl_network_latency'", ConstraintLayout.class);
    target.csl_download_speed = Utils.findRequiredViewAsType(source, R.id.csl_download_speed, "field 'csl_download_speed'", ConstraintLayout.class);
    target.csl_upload_speed = Utils.findRequiredViewAsType(source, R.id.csl_upload_speed, "field 'csl_upload_speed'", ConstraintLayout.class);
    target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.mDashboardView, "field 'mDashboardView'", DashboardView2.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.dashboard_download = Utils.findRequiredViewAsType(source, R.id.dashboard_download, "field 'dashboard_download'", DashboardView.class);
    target.iv_point_download = Utils.findRequiredViewAsType(source, R.id.iv_point_download, "field 'iv_point_download'", ImageView.class);
    target.dashboard_upload = Utils.findRequiredViewAsType(source, R.id.dashboard_upload, "field 'dashboard_upload'", DashboardViewBlue.class);
    target.iv_point_upload = Utils.findRequiredViewAsType(source, R.id.iv_point_upload, "field 'iv_point_upload'", ImageView.class);
    // tv_stop_speed is both a field and a click source, so the view is looked up once, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_stop_speed, "field 'tv_stop_speed' and method 'onViewClicked'");
    target.tv_stop_speed = Utils.castView(view, R.id.tv_stop_speed, "field 'tv_stop_speed'", TextView.class);
    view7f0a03da = view;
    // The debouncing listener filters repeated clicks before forwarding the view to onViewClicked,
    // which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_network_latency = Utils.findRequiredViewAsType(source, R.id.tv_network_latency, "field 'tv_network_latency'", TextView.class);
    target.tv_download_speed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tv_download_speed'", TextView.class);
    target.tv_upload_speed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tv_upload_speed'", TextView.class);
    target.circularzoom = Utils.findRequiredViewAsType(source, R.id.circularzoom, "field 'circularzoom'", CircularZoomLoadingAnim.class);
    target.circular_yellow = Utils.findRequiredViewAsType(source, R.id.circular_yellow, "field 'circular_yellow'", CircularLoadingYellow.class);
    target.circular_blue = Utils.findRequiredViewAsType(source, R.id.circular_blue, "field 'circular_blue'", CircularLoadingBlue.class);
    target.tv_check_network = Utils.findRequiredViewAsType(source, R.id.tv_check_network, "field 'tv_check_network'", TextView.class);
    target.tv_show_speed = Utils.findRequiredViewAsType(source, R.id.tv_show_speed, "field 'tv_show_speed'", TextView.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.tv_wifi_speeding = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speeding, "field 'tv_wifi_speeding'", TextView.class);
    // The field named container is bound to the view with id banner_container; the field name and
    // the id differ here.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // iv_back has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0187 = view;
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
    SpeedTestActivity target = this.target;
    // Guards against a second unbind; because target is cleared just after this check, any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.csl_network_latency = null;
    target.csl_download_speed = null;
    target.csl_upload_speed = null;
    target.mDashboardView = null;
    target.iv_point = null;
    target.dashboard_download = null;
    target.iv_point_download = null;
    target.dashboard_upload = null;
    target.iv_point_upload = null;
    target.tv_stop_speed = null;
    target.tv_network_latency = null;
    target.tv_download_speed = null;
    target.tv_upload_speed = null;
    target.circularzoom = null;
    target.circular_yellow = null;
    target.circular_blue = null;
    target.tv_check_network = null;
    target.tv_show_speed = null;
    target.tv_wifi_name = null;
    target.tv_wifi_speeding = null;
    target.container = null;
    target.iv_ad_close = null;

    // The anonymous listeners capture the activity, so detaching them drops the views' reference
    // to it.
    view7f0a03da.setOnClickListener(null);
    view7f0a03da = null;
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
