/*
 * Binds PwdProtectActivity's two panels and attaches click listeners to four views, the back image
 * and three buttons. Each listener forwards to the activity's onViewClicked, which picks the
 * action by view id. The clickable views get no field in the activity and are held here only so
 * unbind can remove their listeners. unbind nulls the panels, detaches all four listeners and
 * throws on a repeated call.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class PwdProtectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the bindings as cleared.
   */
  private PwdProtectActivity target;

  private View view2131230732;

  private View view2131230752;

  private View view2131230759;

  private View view2131230948;

  @UiThread
  public PwdProtectActivity_ViewBinding(PwdProtectActivity target) {
    // Uses the decor view as the lookup root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdProtectActivity_ViewBinding(final PwdProtectActivity target, View source) {
    this.target = target;

    View view;
    target.ll_set_password = Utils.findRequiredViewAsType(source, R.id.ll_set_password, "field 'll_set_password'", LinearLayout.class);
    target.ll_pwd_protect = Utils.findRequiredViewAsType(source, R.id.ll_pwd_protect, "field 'll_pwd_protect'", LinearLayout.class);
    // Throws if the layout has no such id, so every clickable view must exist in the layout even
    // though no field is kept for it.
    view = Utils.findRequiredView(source, R.id.iv_pwd_back, "method 'onViewClicked'");
    view2131230732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_pwd, "method 'onViewClicked'");
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_pwd, "method 'onViewClicked'");
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'onViewClicked'");
    view2131230948 = view;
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
    PwdProtectActivity target = this.target;
    // A second unbind fails here with a clear message instead of reaching the already-nulled
    // listener holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_set_password = null;
    target.ll_pwd_protect = null;

    view2131230732.setOnClickListener(null);
    view2131230732 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
  }
}
