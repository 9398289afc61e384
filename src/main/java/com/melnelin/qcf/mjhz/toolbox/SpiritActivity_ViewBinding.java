/*
 * Binds SpiritActivity's level view, its two angle labels and its status-bar image to their
 * fields, and sends clicks on the back view to onViewClicked. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.toolbox.view.Compass.LevelView;

public class SpiritActivity_ViewBinding implements Unbinder {
  private SpiritActivity target;

  /**
   * The back view, kept only so that unbind can remove its listener.
   */
  private View view7f0a0187;

  @UiThread
  public SpiritActivity_ViewBinding(SpiritActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpiritActivity_ViewBinding(final SpiritActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // levelView is bound to id gv_hv, tvHorz to tvv_horz and tvVert to tvv_vertical; a missing or
    // wrongly typed view throws here.
    target.levelView = Utils.findRequiredViewAsType(source, R.id.gv_hv, "field 'levelView'", LevelView.class);
    target.tvHorz = Utils.findRequiredViewAsType(source, R.id.tvv_horz, "field 'tvHorz'", TextView.class);
    target.tvVert = Utils.findRequiredViewAsType(source, R.id.tvv_vertical, "field 'tvVert'", TextView.class);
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
    SpiritActivity target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.levelView = null;
    target.tvHorz = null;
    target.tvVert = null;

    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
