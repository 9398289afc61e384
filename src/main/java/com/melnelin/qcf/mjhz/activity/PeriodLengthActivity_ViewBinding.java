/*
 * Binds PeriodLengthActivity's picker, day label, back image, summary label and continue button
 * from the layout. Clicks on the back image and the button go to the activity's onViewClicked,
 * which tells them apart by id. unbind nulls all five fields and removes both listeners, and it
 * throws if called again.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;

public class PeriodLengthActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked to reject a second unbind.
   */
  private PeriodLengthActivity target;

  private View view2131230807;

  private View view2131230896;

  @UiThread
  public PeriodLengthActivity_ViewBinding(PeriodLengthActivity target) {
    // Searches the window's decor view, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodLengthActivity_ViewBinding(final PeriodLengthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    view2131230807 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched. This works alongside the activity's own isButtonClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_period_cycle = Utils.findRequiredViewAsType(source, R.id.tv_period_cycle, "field 'tv_period_cycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    // Held so that unbind can remove this listener as well.
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PeriodLengthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerHorizontal = null;
    target.tv_cycle_length_day = null;
    target.iv_skill_back = null;
    target.tv_period_cycle = null;
    target.btn_continue = null;

    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
