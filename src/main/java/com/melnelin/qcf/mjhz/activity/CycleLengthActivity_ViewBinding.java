/*
 * Connects CycleLengthActivity to its layout. It looks up the five views by id, puts them into the
 * activity's fields, and routes clicks on the back icon and the continue button to onViewClicked.
 * unbind later clears those fields and listeners.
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

/**
 * Keeps the target and the two clickable views so that unbind can detach exactly the listeners it
 * attached.
 */
public class CycleLengthActivity_ViewBinding implements Unbinder {
  private CycleLengthActivity target;

  private View ivSkillBackView;

  private View btnContinueView;

  @UiThread
  public CycleLengthActivity_ViewBinding(CycleLengthActivity target) {
    // Searches the activity's whole decor view, so every id must exist somewhere in the window's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CycleLengthActivity_ViewBinding(final CycleLengthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so a layout change shows up here as soon as the screen binds.
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    ivSkillBackView = view;
    // Butter Knife's debouncing listener drops a second click that arrives in quick succession, on
    // top of the activity's own buttonClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_period_date = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tv_period_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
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
    CycleLengthActivity target = this.target;
    // A second unbind is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold on to the views.
    target.mPickerHorizontal = null;
    target.tv_cycle_length_day = null;
    target.iv_skill_back = null;
    target.tv_period_date = null;
    target.btn_continue = null;

    // Removes the click listeners, since they capture the target activity.
    ivSkillBackView.setOnClickListener(null);
    ivSkillBackView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
