/*
 * Binds the compass screen's header image and compass view into CompassActivity fields, sends
 * back-arrow clicks to its onViewClicked, and undoes both on unbind.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.toolbox.view.Compass.ChaosCompassView;

public class CompassActivity_ViewBinding implements Unbinder {
  private CompassActivity target;

  /**
   * Kept only so unbind can remove the click listener; the back arrow has no field on the
   * activity.
   */
  private View ivBackView;

  @UiThread
  public CompassActivity_ViewBinding(CompassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompassActivity_ViewBinding(final CompassActivity target, View source) {
    this.target = target;

    View view;
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", ImageView.class);
    target.chaosCompassView = Utils.findRequiredViewAsType(source, R.id.chaosCompassView, "field 'chaosCompassView'", ChaosCompassView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // current one, so one double tap reaches onViewClicked once.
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
    CompassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
    target.chaosCompassView = null;

    // Clearing the listener stops the retained view from calling into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
