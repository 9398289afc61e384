/*
 * Connects a PasswordActivity to its layout. The constructor looks up four views in the given root
 * and stores them in the activity's fields, and it routes clicks on the back image to the
 * activity's onViewClicked. unbind undoes all of this and may run only once, because a second call
 * throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private PasswordActivity target;

  private View view2131230732;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
    target.tv_create_pwd = Utils.findRequiredViewAsType(source, R.id.tv_create_pwd, "field 'tv_create_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_back, "field 'iv_pwd_back' and method 'onViewClicked'");
    target.iv_pwd_back = Utils.castView(view, R.id.iv_pwd_back, "field 'iv_pwd_back'", ImageView.class);
    // Kept so that unbind can still detach the listener after the activity field has been nulled.
    view2131230732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pwd_tip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tv_pwd_tip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationcodeview = null;
    target.tv_create_pwd = null;
    target.iv_pwd_back = null;
    target.tv_pwd_tip = null;

    view2131230732.setOnClickListener(null);
    view2131230732 = null;
  }
}
