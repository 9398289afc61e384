/*
 * Butter Knife binding for RulerActivity: the constructor sets iv_screen from source and gives
 * iv_back a debouncing listener that calls onViewClicked. unbind undoes both, and a second call
 * throws IllegalStateException.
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

/**
 * Binds RulerActivity's status-bar image and its back button handler; all ids are required.
 */
public class RulerActivity_ViewBinding implements Unbinder {
  private RulerActivity target;

  private View view7f0a0187;

  @UiThread
  public RulerActivity_ViewBinding(RulerActivity target) {
    // Uses the window's decor view as the search root, which contains the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RulerActivity_ViewBinding(final RulerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_screen is missing or is not an ImageView, naming the field in the message.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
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
    RulerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;

    // The anonymous listener captures the activity, so it is detached before the view reference is
    // dropped.
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
