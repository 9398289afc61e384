/*
 * Binds UrlActivity's six view fields to views found by id and clears them on unbind. Each lookup
 * uses findRequiredViewAsType, which fails with the field name in its message when the id is
 * missing or the view has the wrong type.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class UrlActivity_ViewBinding implements Unbinder {
    private UrlActivity target;

    public UrlActivity_ViewBinding(UrlActivity target) {
        // With only the activity given, views are looked up in its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public UrlActivity_ViewBinding(UrlActivity target, View source) {
        this.target = target;

        target.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
        target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
        target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        UrlActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call before the fields
        // are set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_notch = null;
        target.ll_web = null;
        target.iv_close = null;
        target.tv_web_title = null;
        target.iv_finish = null;
        target.tv_tips = null;
    }
}
