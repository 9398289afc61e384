/*
 * Binds a SoundMeterActivity's screen image field and routes debounced back-view clicks to
 * onViewClicked; unbind, allowed once, nulls that field and detaches the click listener.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class SoundMeterActivity_ViewBinding implements Unbinder {
  private SoundMeterActivity target;

  private View view7f0a0187;

  /**
   * Searches the decor view, so the content view must be set first or the required lookups throw.
   */
  public SoundMeterActivity_ViewBinding(SoundMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundMeterActivity_ViewBinding(final SoundMeterActivity target, View source) {
    this.target = target;

    View view;
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SoundMeterActivity target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;

    // Detaching the listener releases the activity it captures.
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
