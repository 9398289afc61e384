/*
 * Looks up each view the calculator screen uses inside a root view, stores it in the matching
 * CalculatorActivity field, and clears those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view, so it must run after the content view is set. No
 * click listeners are attached here. A binding instance serves one target: after unbind it holds
 * no reference, and a second unbind throws.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private CalculatorActivity target;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    // Delegates to the two-argument constructor with the whole window's decor view, so every id is
    // searched in the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change that drops or retypes one of these views fails at binding
    // time rather than leaving a null field.
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.one_btn, "field 'btn_one'", Button.class);
    target.btn_two = Utils.findRequiredViewAsType(source, R.id.two_btn, "field 'btn_two'", Button.class);
    target.btn_three = Utils.findRequiredViewAsType(source, R.id.three_btn, "field 'btn_three'", Button.class);
    target.btn_four = Utils.findRequiredViewAsType(source, R.id.four_btn, "field 'btn_four'", Button.class);
    target.btn_five = Utils.findRequiredViewAsType(source, R.id.five_btn, "field 'btn_five'", Button.class);
    target.btn_six = Utils.findRequiredViewAsType(source, R.id.six_btn, "field 'btn_six'", Button.class);
    target.btn_seven = Utils.findRequiredViewAsType(source, R.id.seven_btn, "field 'btn_seven'", Button.class);
    target.btn_eight = Utils.findRequiredViewAsType(source, R.id.eight_btn, "field 'btn_eight'", Button.class);
    target.btn_nine = Utils.findRequiredViewAsType(source, R.id.nine_btn, "field 'btn_nine'", Button.class);
    target.btn_zero = Utils.findRequiredViewAsType(source, R.id.zero_btn, "field 'btn_zero'", Button.class);
    // Field names and ids do not pair by name here: btn_c takes del_btn, btn_ce takes c_btn and
    // btn_aliquot takes percent, so a rename on either side must keep these pairs in step.
    target.btn_c = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'btn_c'", Button.class);
    target.btn_ce = Utils.findRequiredViewAsType(source, R.id.c_btn, "field 'btn_ce'", Button.class);
    target.btn_aliquot = Utils.findRequiredViewAsType(source, R.id.percent, "field 'btn_aliquot'", Button.class);
    target.btn_divide = Utils.findRequiredViewAsType(source, R.id.divide_btn, "field 'btn_divide'", Button.class);
    target.btn_multiply = Utils.findRequiredViewAsType(source, R.id.multiply_btn, "field 'btn_multiply'", Button.class);
    target.btn_subtract = Utils.findRequiredViewAsType(source, R.id.sub_btn, "field 'btn_subtract'", Button.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'btn_add'", Button.class);
    target.btn_point = Utils.findRequiredViewAsType(source, R.id.point_btn, "field 'btn_point'", Button.class);
    target.btn_equal = Utils.findRequiredViewAsType(source, R.id.equal_btn, "field 'btn_equal'", Button.class);
    target.btn_leftBracket = Utils.findRequiredViewAsType(source, R.id.btn_leftBracket, "field 'btn_leftBracket'", Button.class);
    target.btn_rightBracket = Utils.findRequiredViewAsType(source, R.id.btn_rightBracket, "field 'btn_rightBracket'", Button.class);
    target.contentBox = Utils.findRequiredViewAsType(source, R.id.content_box, "field 'contentBox'", TextView.class);
    target.show_input_tv = Utils.findRequiredViewAsType(source, R.id.show_input_tv, "field 'show_input_tv'", TextView.class);
    // The RecyclerView is only located; its layout manager and adapter are left for the activity
    // to set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc, "field 'recyclerView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    // The target is copied to a local and the field cleared before the views are nulled, so any
    // repeated call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree; there are no
    // listeners to detach because none were set.
    target.btn_one = null;
    target.btn_two = null;
    target.btn_three = null;
    target.btn_four = null;
    target.btn_five = null;
    target.btn_six = null;
    target.btn_seven = null;
    target.btn_eight = null;
    target.btn_nine = null;
    target.btn_zero = null;
    target.btn_c = null;
    target.btn_ce = null;
    target.btn_aliquot = null;
    target.btn_divide = null;
    target.btn_multiply = null;
    target.btn_subtract = null;
    target.btn_add = null;
    target.btn_point = null;
    target.btn_equal = null;
    target.btn_leftBracket = null;
    target.btn_rightBracket = null;
    target.contentBox = null;
    target.show_input_tv = null;
    target.recyclerView = null;
    target.iv_back = null;
  }
}
