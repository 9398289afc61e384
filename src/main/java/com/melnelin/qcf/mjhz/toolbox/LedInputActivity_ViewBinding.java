/*
 * Binds LedInputActivity's header image, three colour tiles, submit view and text field, and sends
 * clicks on the tiles and the back arrow to onViewClicked. Each view that gets a click binding is
 * also kept in this object's own fields, so unbind can detach its listener after nulling the
 * activity's fields.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class LedInputActivity_ViewBinding implements Unbinder {
  private LedInputActivity target;

  /**
   * The kept tile and back-arrow views are used only by unbind; the back arrow has no field on the
   * activity.
   */
  private View clWhiteView;

  private View clRedView;

  private View clBlueView;

  private View ivBackView;

  @UiThread
  public LedInputActivity_ViewBinding(LedInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LedInputActivity_ViewBinding(final LedInputActivity target, View source) {
    this.target = target;

    View view;
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", ImageView.class);
    // Each tile is looked up once and serves both as the activity field, through castView, and as
    // the click source, so the id must name a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_white, "field 'cl_white' and method 'onViewClicked'");
    target.cl_white = Utils.castView(view, R.id.cl_white, "field 'cl_white'", ConstraintLayout.class);
    clWhiteView = view;
    // All four listeners forward to the same onViewClicked, which branches on the view id. This
    // debounce works on top of the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_red, "field 'cl_red' and method 'onViewClicked'");
    target.cl_red = Utils.castView(view, R.id.cl_red, "field 'cl_red'", ConstraintLayout.class);
    clRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_blue, "field 'cl_blue' and method 'onViewClicked'");
    target.cl_blue = Utils.castView(view, R.id.cl_blue, "field 'cl_blue'", ConstraintLayout.class);
    clBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view is bound as a plain View with no listener here; the activity's init sets its
    // click handler.
    target.mButton = Utils.findRequiredView(source, R.id.submit, "field 'mButton'");
    target.text = Utils.findRequiredViewAsType(source, R.id.msg, "field 'text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    LedInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.screen = null;
    target.cl_white = null;
    target.cl_red = null;
    target.cl_blue = null;
    target.mButton = null;
    target.text = null;

    // Only the four listeners set in the constructor are removed; the submit listener from init
    // stays on its view.
    clWhiteView.setOnClickListener(null);
    clWhiteView = null;
    clRedView.setOnClickListener(null);
    clRedView = null;
    clBlueView.setOnClickListener(null);
    clBlueView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
