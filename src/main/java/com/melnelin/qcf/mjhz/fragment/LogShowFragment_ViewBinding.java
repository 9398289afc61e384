/*
 * Finds LogShowFragment's views in its inflated root, stores ten of them in the fragment's fields,
 * and attaches debounced click listeners to four views, all calling the fragment's onViewClicked.
 * Every lookup is required and throws on a missing id or a view of the wrong type. Each clickable
 * view is kept in a private ref so that unbind, which may run only once, can null the fragment
 * fields first and then detach the listeners through the refs.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;

/**
 * @Description: LogShowFragment的ButterKnife绑定类，绑定XML布局文件中的UI组件。
 */
public class LogShowFragment_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind; a null value means the binding was already released.
     */
    private LogShowFragment target; // 绑定的目标Fragment

    /**
     * 构造函数。
     *
     * @param target 目标Fragment。
     * @param source 源View，即Fragment的根布局。
     */
    public LogShowFragment_ViewBinding(LogShowFragment target, View source) {
        this.target = target;

        // The calendar comes from log_calendarView, stored under the field name mCalendarView.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.log_calendarView, "field 'mCalendarView'", CalendarView.class);
        target.tv_top_day = Utils.findRequiredViewAsType(source, R.id.tv_top_day, "field 'tv_top_day'", TextView.class);
        target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
        target.btn_period_remove = Utils.castView(Utils.findRequiredView(source, R.id.btn_period_remove, "field 'btn_period_remove' and method 'onViewClicked'"), R.id.btn_period_remove, "field 'btn_period_remove'", Button.class);
        this.periodRemoveRef = target.btn_period_remove;
        target.btn_period_remove.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btn_period_get = Utils.castView(Utils.findRequiredView(source, R.id.btn_period_get, "field 'btn_period_get' and method 'onViewClicked'"), R.id.btn_period_get, "field 'btn_period_get'", Button.class);
        this.periodGetRef = target.btn_period_get;
        target.btn_period_get.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_home_future_record = Utils.findRequiredViewAsType(source, R.id.tv_home_future_record, "field 'tv_home_future_record'", TextView.class);
        target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
        // Here tv_log_today is cast to TextView, so this fragment's layout must provide a
        // TextView, or a subclass of one, under that id.
        target.tv_log_today = Utils.castView(Utils.findRequiredView(source, R.id.tv_log_today, "field 'tv_log_today' and method 'onViewClicked'"), R.id.tv_log_today, "field 'tv_log_today'", TextView.class);
        this.logTodayRef = target.tv_log_today;
        target.tv_log_today.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_log_title = Utils.findRequiredViewAsType(source, R.id.tv_log_title, "field 'tv_log_title'", TextView.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        // iv_about receives no fragment field in this binding; aboutRef is the only reference that
        // lets unbind remove its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
        aboutRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LogShowFragment target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.tv_top_day = null;
        target.tv_top_content = null;
        target.btn_period_remove = null;
        target.btn_period_get = null;
        target.tv_home_future_record = null;
        target.iv_logs_bottom_logo = null;
        target.tv_log_today = null;
        target.tv_log_title = null;
        target.tv_home_day = null;

        // Listeners are removed through the refs because the matching fragment fields were nulled
        // just above.
        this.periodRemoveRef.setOnClickListener(null);
        periodRemoveRef = null;
        this.periodGetRef.setOnClickListener(null);
        periodGetRef = null;
        this.logTodayRef.setOnClickListener(null);
        logTodayRef = null;
        this.aboutRef.setOnClickListener(null);
        aboutRef = null;
    }

    // 引用变量
    private View periodRemoveRef; // 经期移除按钮引用
    /**
     * Like the other refs, set once in the constructor and nulled in unbind after its listener is
     * removed.
     */
    private View periodGetRef; // 经期获取按钮引用
    private View logTodayRef; // 日志今日视图引用
    private View aboutRef; // 关于视图引用
}
