/*
 * Connects an AboutActivity to its views by id and undoes this in unbind. The two-argument
 * constructor looks each id up under source and, for a required view that is not there, lets the
 * lookup throw. It then assigns the icon and the two text fields and points the three click
 * listeners at onViewClicked. The views that carry a listener are kept here so unbind can detach
 * them. unbind works once per binding; a second call throws.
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

/**
 * Binds the AboutActivity fields and routes the back icon and the two link rows to
 * onViewClicked; unbind clears both.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ivAboutBackView;

  private View rlAboutAgreementView;

  private View rlAboutPrivacyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click target: it is found once, cast to ImageView for
    // the field, and kept in ivAboutBackView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_about_back, "field 'iv_about_back' and method 'onViewClicked'");
    target.iv_about_back = Utils.castView(view, R.id.iv_about_back, "field 'iv_about_back'", ImageView.class);
    ivAboutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_about_name = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'tv_about_name'", TextView.class);
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_agreement, "method 'onViewClicked'");
    rlAboutAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_privacy, "method 'onViewClicked'");
    rlAboutPrivacyView = view;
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
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_about_back = null;
    target.tv_about_name = null;
    target.tv_about_version = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, in case the
    // views outlive it.
    ivAboutBackView.setOnClickListener(null);
    ivAboutBackView = null;
    rlAboutAgreementView.setOnClickListener(null);
    rlAboutAgreementView = null;
    rlAboutPrivacyView.setOnClickListener(null);
    rlAboutPrivacyView = null;
  }
}
