/*
 * Wires the activity's get-started button. It finds the button in the view tree, stores it in the
 * activity's field, and sends its clicks to onViewClicked through a debouncing listener. unbind
 * clears the field and the listener and may be called only once.
 */
package com.melnelin.qcf.mjhz;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnGetStartedView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the button must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'btn_get_started' and method 'onViewClicked'");
    target.btn_get_started = Utils.castView(view, R.id.btn_get_started, "field 'btn_get_started'", Button.class);
    btnGetStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_get_started = null;

    btnGetStartedView.setOnClickListener(null);
    btnGetStartedView = null;
  }
}
