/*
 * Connects a SafetyCheckActivity to its layout. The constructor looks up each required view under
 * a root view, stores it in the matching activity field, and attaches a debounced click handler to
 * the back view that forwards to onViewClicked. The binding keeps the activity and the back view
 * so that unbind can later null every field and detach that handler. Unbind works once; a second
 * call throws IllegalStateException. The activity's content must already be set before
 * construction, because every lookup is required.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Holds the only references needed to undo the binding, and an instance supports a single
 * successful unbind call.
 */
public class SafetyCheckActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * are already cleared.
   */
  private SafetyCheckActivity target;

  /**
   * The back view is kept only so unbind can remove the listener set on it; the activity has no
   * field for it.
   */
  private View view7f0a0187;

  /**
   * Uses the window's decor view as the search root, so call this after setContentView; otherwise
   * the required lookups find nothing and throw.
   */
  public SafetyCheckActivity_ViewBinding(SafetyCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view to search. Lookups run in order, and the first missing view or
   * wrong type throws IllegalStateException, leaving the fields assigned before it already set.
   */
  public SafetyCheckActivity_ViewBinding(final SafetyCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the error if the id is absent or the type differs.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_safe_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_safe_connect_state, "field 'tv_safe_connect_state'", TextView.class);
    target.iv_number_refresh = Utils.findRequiredViewAsType(source, R.id.iv_number_refresh, "field 'iv_number_refresh'", ImageView.class);
    target.tv_connect_number = Utils.findRequiredViewAsType(source, R.id.tv_connect_number, "field 'tv_connect_number'", TextView.class);
    target.iv_safe_scan = Utils.findRequiredViewAsType(source, R.id.iv_safe_scan, "field 'iv_safe_scan'", ImageView.class);
    target.iv_secret_refresh = Utils.findRequiredViewAsType(source, R.id.iv_secret_refresh, "field 'iv_secret_refresh'", ImageView.class);
    target.iv_monitor_refresh = Utils.findRequiredViewAsType(source, R.id.iv_monitor_refresh, "field 'iv_monitor_refresh'", ImageView.class);
    target.iv_fishing_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fishing_refresh, "field 'iv_fishing_refresh'", ImageView.class);
    target.ll_safe_fishing = Utils.findRequiredViewAsType(source, R.id.ll_safe_fishing, "field 'll_safe_fishing'", LinearLayout.class);
    target.ll_safe_monitor = Utils.findRequiredViewAsType(source, R.id.ll_safe_monitor, "field 'll_safe_monitor'", LinearLayout.class);
    target.ll_secret_item = Utils.findRequiredViewAsType(source, R.id.ll_secret_item, "field 'll_secret_item'", LinearLayout.class);
    target.iv_safe_secret = Utils.findRequiredViewAsType(source, R.id.iv_safe_secret, "field 'iv_safe_secret'", ImageView.class);
    target.iv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.iv_safe_monitor, "field 'iv_safe_monitor'", ImageView.class);
    target.iv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.iv_safe_fishing, "field 'iv_safe_fishing'", ImageView.class);
    target.tv_safe_secret = Utils.findRequiredViewAsType(source, R.id.tv_safe_secret, "field 'tv_safe_secret'", TextView.class);
    target.tv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.tv_safe_monitor, "field 'tv_safe_monitor'", TextView.class);
    target.tv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.tv_safe_fishing, "field 'tv_safe_fishing'", TextView.class);
    target.iv_dns_refresh = Utils.findRequiredViewAsType(source, R.id.iv_dns_refresh, "field 'iv_dns_refresh'", ImageView.class);
    target.iv_arp_refresh = Utils.findRequiredViewAsType(source, R.id.iv_arp_refresh, "field 'iv_arp_refresh'", ImageView.class);
    target.iv_ssl_refresh = Utils.findRequiredViewAsType(source, R.id.iv_ssl_refresh, "field 'iv_ssl_refresh'", ImageView.class);
    target.iv_pay_refresh = Utils.findRequiredViewAsType(source, R.id.iv_pay_refresh, "field 'iv_pay_refresh'", ImageView.class);
    target.iv_fish_top_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fish_top_refresh, "field 'iv_fish_top_refresh'", ImageView.class);
    target.iv_person_refresh = Utils.findRequiredViewAsType(source, R.id.iv_person_refresh, "field 'iv_person_refresh'", ImageView.class);
    target.ll_safe_ssl = Utils.findRequiredViewAsType(source, R.id.ll_safe_ssl, "field 'll_safe_ssl'", LinearLayout.class);
    target.ll_safe_arp = Utils.findRequiredViewAsType(source, R.id.ll_safe_arp, "field 'll_safe_arp'", LinearLayout.class);
    target.ll_dns_item = Utils.findRequiredViewAsType(source, R.id.ll_dns_item, "field 'll_dns_item'", LinearLayout.class);
    target.iv_safe_dns = Utils.findRequiredViewAsType(source, R.id.iv_safe_dns, "field 'iv_safe_dns'", ImageView.class);
    target.iv_safe_arp = Utils.findRequiredViewAsType(source, R.id.iv_safe_arp, "field 'iv_safe_arp'", ImageView.class);
    target.iv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.iv_safe_ssl, "field 'iv_safe_ssl'", ImageView.class);
    target.tv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.tv_safe_ssl, "field 'tv_safe_ssl'", TextView.class);
    target.tv_safe_arp = Utils.findRequiredViewAsType(source, R.id.tv_safe_arp, "field 'tv_safe_arp'", TextView.class);
    target.tv_safe_dns = Utils.findRequiredViewAsType(source, R.id.tv_safe_dns, "field 'tv_safe_dns'", TextView.class);
    target.iv_top_result = Utils.findRequiredViewAsType(source, R.id.iv_top_result, "field 'iv_top_result'", ImageView.class);
    target.tv_top_result = Utils.findRequiredViewAsType(source, R.id.tv_top_result, "field 'tv_top_result'", TextView.class);
    target.iv_pay_oval = Utils.findRequiredViewAsType(source, R.id.iv_pay_oval, "field 'iv_pay_oval'", ImageView.class);
    target.iv_fish_oval = Utils.findRequiredViewAsType(source, R.id.iv_fish_oval, "field 'iv_fish_oval'", ImageView.class);
    target.iv_person_oval = Utils.findRequiredViewAsType(source, R.id.iv_person_oval, "field 'iv_person_oval'", ImageView.class);
    // The field is container but the layout id is banner_container, so renaming either side means
    // editing this line.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // The back view is also looked up as required, but only to wire the click, so the description
    // names the handler method instead of a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0187 = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so one handler can branch on its id. The listener captures the
        // final target parameter and so keeps the activity reachable until unbind detaches it.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SafetyCheckActivity target = this.target;
    // Because this.target is cleared just after this check, a repeated unbind fails here instead
    // of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's hold on the view tree. Activity code that
    // touches these fields after unbind will hit a NullPointerException.
    target.iv_screen = null;
    target.tv_safe_connect_state = null;
    target.iv_number_refresh = null;
    target.tv_connect_number = null;
    target.iv_safe_scan = null;
    target.iv_secret_refresh = null;
    target.iv_monitor_refresh = null;
    target.iv_fishing_refresh = null;
    target.ll_safe_fishing = null;
    target.ll_safe_monitor = null;
    target.ll_secret_item = null;
    target.iv_safe_secret = null;
    target.iv_safe_monitor = null;
    target.iv_safe_fishing = null;
    target.tv_safe_secret = null;
    target.tv_safe_monitor = null;
    target.tv_safe_fishing = null;
    target.iv_dns_refresh = null;
    target.iv_arp_refresh = null;
    target.iv_ssl_refresh = null;
    target.iv_pay_refresh = null;
    target.iv_fish_top_refresh = null;
    target.iv_person_refresh = null;
    target.ll_safe_ssl = null;
    target.ll_safe_arp = null;
    target.ll_dns_item = null;
    target.iv_safe_dns = null;
    target.iv_safe_arp = null;
    target.iv_safe_ssl = null;
    target.tv_safe_ssl = null;
    target.tv_safe_arp = null;
    target.tv_safe_dns = null;
    target.iv_top_result = null;
    target.tv_top_result = null;
    target.iv_pay_oval = null;
    target.iv_fish_oval = null;
    target.iv_person_oval = null;
    target.container = null;
    target.iv_ad_close = null;

    // Removing the listener breaks the back view's reference to the anonymous listener, which
    // captures the activity.
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
