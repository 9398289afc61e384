/*
 * Binds RecordActivity to its layout. It fills seventeen plain view fields, among them six
 * recycler lists, the title, the notes editor, the banner container and a lightning view, plus one
 * field that is also clickable, and it wires two click-only views. Every click target forwards to
 * the activity's onViewClicked, which tells them apart by id. unbind nulls every field, detaches
 * the three listeners and may run only once.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it is null afterwards, which makes a second unbind throw.
   */
  private RecordActivity target;

  /**
   * Listener holders for the banner close image, the back image and the save area, kept so that
   * unbind can detach them.
   */
  private View view2131230750;

  private View view2131230918;

  private View view2131230919;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // The decor view is the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must contain every one of these views.
    target.flow_recyclerview = Utils.findRequiredViewAsType(source, R.id.flow_recyclerview, "field 'flow_recyclerview'", RecyclerView.class);
    target.mood_recyclerview = Utils.findRequiredViewAsType(source, R.id.mood_recyclerview, "field 'mood_recyclerview'", RecyclerView.class);
    target.symptoms_recyclerview = Utils.findRequiredViewAsType(source, R.id.symptoms_recyclerview, "field 'symptoms_recyclerview'", RecyclerView.class);
    target.sex_recyclerview = Utils.findRequiredViewAsType(source, R.id.sex_recyclerview, "field 'sex_recyclerview'", RecyclerView.class);
    target.medicine_recyclerview = Utils.findRequiredViewAsType(source, R.id.medicine_recyclerview, "field 'medicine_recyclerview'", RecyclerView.class);
    target.leucorrhea_recyclerview = Utils.findRequiredViewAsType(source, R.id.leucorrhea_recyclerview, "field 'leucorrhea_recyclerview'", RecyclerView.class);
    target.tv_record_title = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tv_record_title'", TextView.class);
    target.et_record_notes = Utils.findRequiredViewAsType(source, R.id.et_record_notes, "field 'et_record_notes'", EditText.class);
    target.ll_record_flow = Utils.findRequiredViewAsType(source, R.id.ll_record_flow, "field 'll_record_flow'", LinearLayout.class);
    // The field named container is read from a different id, banner_container.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    // This view is both stored as a field and given a listener, so it is fetched untyped first and
    // cast afterwards, and the same object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_banner_close, "field 'iv_banner_close' and method 'onViewClicked'");
    target.iv_banner_close = Utils.castView(view, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.iv_alp = Utils.findRequiredViewAsType(source, R.id.iv_alp, "field 'iv_alp'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    // The back image and the save area have no activity field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_record_back, "method 'onViewClicked'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record_save, "method 'onViewClicked'");
    view2131230919 = view;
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
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flow_recyclerview = null;
    target.mood_recyclerview = null;
    target.symptoms_recyclerview = null;
    target.sex_recyclerview = null;
    target.medicine_recyclerview = null;
    target.leucorrhea_recyclerview = null;
    target.tv_record_title = null;
    target.et_record_notes = null;
    target.ll_record_flow = null;
    target.container = null;
    target.iv_banner_close = null;
    target.rl_setting = null;
    target.iv_alp = null;
    target.ll_top = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.lv_light = null;

    // Listeners are removed after the fields are nulled, which works because these holders keep
    // their own references to the views.
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
