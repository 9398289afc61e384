/*
 * Butter Knife binding for ProtractorActivity: the constructor fills the activity's four view
 * fields from source and sends debounced back-button clicks to onViewClicked. unbind nulls the
 * fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.toolbox.view.ProtractorView;

/**
 * Binds ProtractorActivity's views and its back button handler; all ids are required.
 */
public class ProtractorActivity_ViewBinding implements Unbinder {
  private ProtractorActivity target;

  /**
   * Holds the back button only so unbind can remove its listener.
   */
  private View view7f0a0187;

  @UiThread
  public ProtractorActivity_ViewBinding(ProtractorActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run or no id will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtractorActivity_ViewBinding(final ProtractorActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.sv_camera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'sv_camera'", SurfaceView.class);
    target.protractor = Utils.findRequiredViewAsType(source, R.id.protractor, "field 'protractor'", ProtractorView.class);
    target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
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
    ProtractorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.sv_camera = null;
    target.protractor = null;
    target.tv_angle = null;

    // The anonymous listener captures the activity, so it is detached before the view reference is
    // dropped.
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
