/*
 * Binds LedActivity's back arrow and banner list, sends back-arrow clicks to onViewClicked, and on
 * unbind nulls both fields and detaches the listener.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class LedActivity_ViewBinding implements Unbinder {
  private LedActivity target;

  private View ivBackView;

  @UiThread
  public LedActivity_ViewBinding(LedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LedActivity_ViewBinding(final LedActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the iv_back field and the click binding, so the id must resolve to an
    // ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notice = Utils.findRequiredViewAsType(source, R.id.user_notice, "field 'notice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.iv_back = null;
    target.notice = null;

    // Detaching the listener stops the kept view from calling into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
