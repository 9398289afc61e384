/*
 * Binds the two NewsActivity views, the back ImageView and the FrameLayout fl_news, and sends
 * back-icon taps to onViewClicked. Only the back icon gets a listener, and it is kept in
 * ivNewsBackView so unbind can remove it. unbind nulls both fields, and a second call throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds the NewsActivity fields and routes the back icon to onViewClicked; unbind clears both.
 */
public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View ivNewsBackView;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_news_back, "field 'iv_news_back' and method 'onViewClicked'");
    // The back icon is found once, cast for the field, and then given the click listener.
    target.iv_news_back = Utils.castView(view, R.id.iv_news_back, "field 'iv_news_back'", ImageView.class);
    ivNewsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_news is bound as a field only; NewsActivity uses it as the ad container.
    target.fl_news = Utils.findRequiredViewAsType(source, R.id.fl_news, "field 'fl_news'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // Each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_news_back = null;
    target.fl_news = null;

    ivNewsBackView.setOnClickListener(null);
    ivNewsBackView = null;
  }
}
