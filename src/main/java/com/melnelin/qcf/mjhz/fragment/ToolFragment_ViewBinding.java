/*
 * Butter Knife binding for ToolFragment: the constructor looks up four views into the fragment's
 * fields and gives ten tool entries a debouncing click listener that passes the clicked view to
 * target.onViewClicked. Every lookup is required, so a layout missing any of these ids makes the
 * constructor throw instead of leaving a field null. The private View fields keep the clickable
 * views so unbind can remove their listeners, and unbind can run only once.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds the ToolFragment fields and routes every tool entry's click to onViewClicked; unbind
 * clears both.
 */
public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private ToolFragment target;

  private View rmbView;

  private View tvToLookView;

  private View itemChangeView;

  private View safeView;

  private View jsqView;

  private View ledView;

  private View huilvView;

  private View cesuView;

  private View daikuanView;

  private View salaryView;

  /**
   * source is the inflated view searched for every id; target receives both the fields and the
   * clicks.
   */
  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.rc_measure = Utils.findRequiredViewAsType(source, R.id.rc_measure, "field 'rc_measure'", RecyclerView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // rmb is both a field and a click source, so it is found once, cast to ConstraintLayout for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rmb, "field 'rmb' and method 'onViewClicked'");
    target.rmb = Utils.castView(view, R.id.rmb, "field 'rmb'", ConstraintLayout.class);
    rmbView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once; doClick passes the tapped view, whose id
    // tells the entries apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cl_financial = Utils.findRequiredViewAsType(source, R.id.cl_financial, "field 'cl_financial'", ConstraintLayout.class);
    // The remaining entries have no fields; they are kept only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_to_look, "method 'onViewClicked'");
    tvToLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change, "method 'onViewClicked'");
    itemChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe, "method 'onViewClicked'");
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jsq, "method 'onViewClicked'");
    jsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.led, "method 'onViewClicked'");
    ledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huilv, "method 'onViewClicked'");
    huilvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cesu, "method 'onViewClicked'");
    cesuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daikuan, "method 'onViewClicked'");
    daikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.salary, "method 'onViewClicked'");
    salaryView = view;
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
    ToolFragment target = this.target;
    // target is cleared before anything else, so a repeated call stops here instead of touching
    // views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views; code that reads them
    // after unbind sees null.
    target.rc_measure = null;
    target.iv_screen = null;
    target.rmb = null;
    target.cl_financial = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target, and a view that kept it would keep the fragment reachable.
    rmbView.setOnClickListener(null);
    rmbView = null;
    tvToLookView.setOnClickListener(null);
    tvToLookView = null;
    itemChangeView.setOnClickListener(null);
    itemChangeView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    jsqView.setOnClickListener(null);
    jsqView = null;
    ledView.setOnClickListener(null);
    ledView = null;
    huilvView.setOnClickListener(null);
    huilvView = null;
    cesuView.setOnClickListener(null);
    cesuView = null;
    daikuanView.setOnClickListener(null);
    daikuanView = null;
    salaryView.setOnClickListener(null);
    salaryView = null;
  }
}
