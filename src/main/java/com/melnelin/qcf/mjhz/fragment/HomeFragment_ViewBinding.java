/*
 * Finds each view HomeFragment needs in the inflated root, stores it in the fragment's fields, and
 * attaches a debounced click listener to 17 of those views, all calling the fragment's single
 * onViewClicked handler. Every lookup is required, so the constructor throws if an id is absent
 * from the layout or the view found has a different type. Each clickable view is also kept in a
 * private ref field of this object, so that unbind can still detach its listener after the
 * fragment's own fields have been set to null. unbind may run only once; a second call throws.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;

/**
 * @Description: HomeFragment的ButterKnife绑定类，绑定XML布局文件中的UI组件。
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value marks the binding as
     * already released, and unbind checks for it to reject a second call.
     */
    private HomeFragment target; // 绑定的目标Fragment

    /**
     * 构造函数。
     *
     * @param target 目标Fragment。
     * @param source 源View，即Fragment的根布局。
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The anonymous listeners below capture the constructor parameter rather than this field,
        // so nulling this field in unbind does not stop them; only removing them from their views
        // does.
        this.target = target;

        // findRequiredViewAsType searches the source tree by id and casts in one step; the quoted
        // text is only used to name the field in the exception thrown when the view is missing or
        // has the wrong type.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        // For views that also get a click handler, lookup and cast are split: findRequiredView
        // names both the field and the method in its error, then castView checks the view against
        // RelativeLayout.
        target.dragView = Utils.castView(Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'"), R.id.dragView, "field 'dragView'", RelativeLayout.class);
        // Kept apart from the fragment field so unbind can still reach the view and remove its
        // listener after target.dragView has been nulled.
        this.dragViewRef = target.dragView;
        // DebouncingOnClickListener runs doClick only while its enable flag is set, clears the
        // flag, and posts a task that sets it again; the flag is shared by all such listeners, so
        // a quick second tap on any bound view is dropped until that task has run.
        target.dragView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class forwards to the same onViewClicked, so the fragment
                // must tell the views apart from the View it receives.
                target.onViewClicked(p0);
            }
        });
        // A second CalendarView, separate from calendarView above, found under log_calendarView;
        // both ids must exist in the same layout or the constructor throws.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.log_calendarView, "field 'mCalendarView'", CalendarView.class);
        target.iv_about = Utils.castView(Utils.findRequiredView(source, R.id.iv_about, "field 'iv_about' and method 'onViewClicked'"), R.id.iv_about, "field 'iv_about'", ImageView.class);
        this.aboutRef = target.iv_about;
        target.iv_about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view is cast to ImageView, so the layout element with this id must be an ImageView
        // or a subclass of it, otherwise castView throws.
        target.tv_log_today = Utils.castView(Utils.findRequiredView(source, R.id.tv_log_today, "field 'tv_log_today' and method 'onViewClicked'"), R.id.tv_log_today, "field 'tv_log_today'", ImageView.class);
        this.logTodayRef = target.tv_log_today;
        target.tv_log_today.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Also cast to ImageView, with the same requirement on the layout element as the view
        // above.
        target.tv_home_today = Utils.castView(Utils.findRequiredView(source, R.id.tv_home_today, "field 'tv_home_today' and method 'onViewClicked'"), R.id.tv_home_today, "field 'tv_home_today'", ImageView.class);
        this.homeTodayRef = target.tv_home_today;
        target.tv_home_today.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three period buttons are cast to Button; each gets its own listener and its own ref,
        // and all of them reach the same handler.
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
        target.btn_period_today = Utils.castView(Utils.findRequiredView(source, R.id.btn_period_today, "field 'btn_period_today' and method 'onViewClicked'"), R.id.btn_period_today, "field 'btn_period_today'", Button.class);
        this.periodTodayRef = target.btn_period_today;
        target.btn_period_today.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_add is a clickable ImageView; its ref lets unbind remove the listener.
        target.iv_add = Utils.castView(Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'"), R.id.iv_add, "field 'iv_add'", ImageView.class);
        this.addRef = target.iv_add;
        target.iv_add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are only located and stored, with no listener and no ref, so unbind
        // releases them by nulling the field alone.
        target.tv_top_day = Utils.findRequiredViewAsType(source, R.id.tv_top_day, "field 'tv_top_day'", TextView.class);
        target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
        // A RelativeLayout that takes clicks itself, so it is bound through the split lookup and
        // given a ref like the buttons.
        target.rl_home_top_moodlist = Utils.castView(Utils.findRequiredView(source, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist' and method 'onViewClicked'"), R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist'", RelativeLayout.class);
        this.homeTopMoodlistRef = target.rl_home_top_moodlist;
        target.rl_home_top_moodlist.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both RecyclerViews are only located here; no adapter or layout manager is set in this
        // class.
        target.moodlist_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_recyclerview, "field 'moodlist_recyclerview'", RecyclerView.class);
        target.moodlist_second_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_second_recyclerview, "field 'moodlist_second_recyclerview'", RecyclerView.class);
        // iv_open_pro gets a listener and a ref like the other clickable images.
        target.iv_open_pro = Utils.castView(Utils.findRequiredView(source, R.id.iv_open_pro, "field 'iv_open_pro' and method 'onViewClicked'"), R.id.iv_open_pro, "field 'iv_open_pro'", ImageView.class);
        this.openProRef = target.iv_open_pro;
        target.iv_open_pro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_calendar_month = Utils.findRequiredViewAsType(source, R.id.ll_calendar_month, "field 'll_calendar_month'", LinearLayout.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        target.rl_home_add = Utils.findRequiredViewAsType(source, R.id.rl_home_add, "field 'rl_home_add'", RelativeLayout.class);
        // Held as CalendarLayout, distinct from the two CalendarView fields above.
        target.log_calendarLayout = Utils.findRequiredViewAsType(source, R.id.log_calendarLayout, "field 'log_calendarLayout'", CalendarLayout.class);
        target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
        target.tv_pregnancy_bottom = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_bottom, "field 'tv_pregnancy_bottom'", TextView.class);
        target.tv_pregnancy_percent_bottom = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_percent_bottom, "field 'tv_pregnancy_percent_bottom'", TextView.class);
        target.tv_pregnancy_text_bottom = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_text_bottom, "field 'tv_pregnancy_text_bottom'", TextView.class);
        target.csl_home_unlock_bottom = Utils.findRequiredViewAsType(source, R.id.csl_home_unlock_bottom, "field 'csl_home_unlock_bottom'", ConstraintLayout.class);
        target.ll_home_lock_bottom = Utils.findRequiredViewAsType(source, R.id.ll_home_lock_bottom, "field 'll_home_lock_bottom'", LinearLayout.class);
        // The only clickable view among the bottom lock and unlock views; the views around it are
        // display-only.
        target.iv_home_lock_bottom = Utils.castView(Utils.findRequiredView(source, R.id.iv_home_lock_bottom, "field 'iv_home_lock_bottom' and method 'onViewClicked'"), R.id.iv_home_lock_bottom, "field 'iv_home_lock_bottom'", ImageView.class);
        this.homeLockBottomRef = target.iv_home_lock_bottom;
        target.iv_home_lock_bottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_home_lock_bottom = Utils.findRequiredViewAsType(source, R.id.tv_home_lock_bottom, "field 'tv_home_lock_bottom'", TextView.class);
        target.csl_pregnancy_bottom = Utils.findRequiredViewAsType(source, R.id.csl_pregnancy_bottom, "field 'csl_pregnancy_bottom'", ConstraintLayout.class);
        // iv_add_not is clickable, separately from iv_add, and has its own ref.
        target.iv_add_not = Utils.castView(Utils.findRequiredView(source, R.id.iv_add_not, "field 'iv_add_not' and method 'onViewClicked'"), R.id.iv_add_not, "field 'iv_add_not'", ImageView.class);
        this.addNotRef = target.iv_add_not;
        target.iv_add_not.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_period_button = Utils.findRequiredViewAsType(source, R.id.rl_period_button, "field 'rl_period_button'", RelativeLayout.class);
        target.csl_today = Utils.findRequiredViewAsType(source, R.id.csl_today, "field 'csl_today'", ConstraintLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.rly_list = Utils.findRequiredViewAsType(source, R.id.rly_list, "field 'rly_list'", ConstraintLayout.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
        target.iv_photo_circle = Utils.findRequiredViewAsType(source, R.id.iv_photo_circle, "field 'iv_photo_circle'", ImageView.class);
        // iv_free_ad is wired to the shared handler and kept in freeAdRef.
        target.iv_free_ad = Utils.castView(Utils.findRequiredView(source, R.id.iv_free_ad, "field 'iv_free_ad' and method 'onViewClicked'"), R.id.iv_free_ad, "field 'iv_free_ad'", ImageView.class);
        this.freeAdRef = target.iv_free_ad;
        target.iv_free_ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cast to the app's LightningView type, so the layout must hold that widget or a subclass
        // under this id.
        target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
        // iv_close_vip is wired to the shared handler and kept in closeVipRef.
        target.iv_close_vip = Utils.castView(Utils.findRequiredView(source, R.id.iv_close_vip, "field 'iv_close_vip' and method 'onViewClicked'"), R.id.iv_close_vip, "field 'iv_close_vip'", ImageView.class);
        this.closeVipRef = target.iv_close_vip;
        target.iv_close_vip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_tab_free is wired to the shared handler and kept in tabFreeRef.
        target.iv_tab_free = Utils.castView(Utils.findRequiredView(source, R.id.iv_tab_free, "field 'iv_tab_free' and method 'onViewClicked'"), R.id.iv_tab_free, "field 'iv_tab_free'", ImageView.class);
        this.tabFreeRef = target.iv_tab_free;
        target.iv_tab_free.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field name and id differ here: csl_log_banner is filled from csl_container, and on the
        // next line container is filled from banner_container; renaming either side means changing
        // the layout id and this call together.
        target.csl_log_banner = Utils.findRequiredViewAsType(source, R.id.csl_container, "field 'csl_log_banner'", ConstraintLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
        // A plain local View for the two click targets that have no field in the fragment; after
        // the constructor returns, their ref fields are the only references this class keeps to
        // them.
        View view;
        // The description names only the method because no field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_home_share, "method 'onViewClicked'");
        homeShareRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Reusing the local variable is harmless because the previous view is already saved in
        // homeShareRef.
        view = Utils.findRequiredView(source, R.id.iv_ad_close, "method 'onViewClicked'");
        adCloseRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any other work, so a
        // repeated call hits the null check and throws IllegalStateException instead of clearing
        // fields a second time.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field the constructor set on the fragment so it no longer holds the old
        // view tree; a field added to the constructor must also be cleared here.
        target.calendarView = null;
        target.dragView = null;
        target.mCalendarView = null;
        target.iv_about = null;
        target.tv_log_today = null;
        target.tv_home_today = null;
        target.btn_period_remove = null;
        target.btn_period_get = null;
        target.btn_period_today = null;
        target.iv_add = null;
        target.tv_top_day = null;
        target.tv_top_content = null;
        target.rl_home_top_moodlist = null;
        target.moodlist_recyclerview = null;
        target.moodlist_second_recyclerview = null;
        target.iv_open_pro = null;
        target.ll_calendar_month = null;
        target.tv_home_day = null;
        target.rl_home_add = null;
        target.log_calendarLayout = null;
        target.csl_main = null;
        target.tv_pregnancy_bottom = null;
        target.tv_pregnancy_percent_bottom = null;
        target.tv_pregnancy_text_bottom = null;
        target.csl_home_unlock_bottom = null;
        target.ll_home_lock_bottom = null;
        target.iv_home_lock_bottom = null;
        target.tv_home_lock_bottom = null;
        target.csl_pregnancy_bottom = null;
        target.iv_add_not = null;
        target.rl_period_button = null;
        target.csl_today = null;
        target.ll_top = null;
        target.rly_list = null;
        target.tv_today = null;
        target.iv_photo_circle = null;
        target.iv_free_ad = null;
        target.lv_light = null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.tv_main_tip = null;
        target.iv_close_vip = null;
        target.iv_tab_free = null;
        target.csl_log_banner = null;
        target.container = null;

        // Listeners are removed through the ref fields because the fragment fields are already
        // null at this point; removing them drops the anonymous listeners and the fragment
        // reference they captured.
        this.dragViewRef.setOnClickListener(null);
        dragViewRef = null;
        this.aboutRef.setOnClickListener(null);
        aboutRef = null;
        this.logTodayRef.setOnClickListener(null);
        logTodayRef = null;
        this.homeTodayRef.setOnClickListener(null);
        homeTodayRef = null;
        this.periodRemoveRef.setOnClickListener(null);
        periodRemoveRef = null;
        this.periodGetRef.setOnClickListener(null);
        periodGetRef = null;
        this.periodTodayRef.setOnClickListener(null);
        periodTodayRef = null;
        this.addRef.setOnClickListener(null);
        addRef = null;
        this.homeTopMoodlistRef.setOnClickListener(null);
        homeTopMoodlistRef = null;
        this.openProRef.setOnClickListener(null);
        openProRef = null;
        this.homeLockBottomRef.setOnClickListener(null);
        homeLockBottomRef = null;
        this.addNotRef.setOnClickListener(null);
        addNotRef = null;
        this.freeAdRef.setOnClickListener(null);
        freeAdRef = null;
        this.closeVipRef.setOnClickListener(null);
        closeVipRef = null;
        this.tabFreeRef.setOnClickListener(null);
        tabFreeRef = null;
        // The two views without fragment fields can only be reached through these refs, so this is
        // the only place their listeners are removed.
        this.homeShareRef.setOnClickListener(null);
        homeShareRef = null;
        this.adCloseRef.setOnClickListener(null);
        adCloseRef = null;
    }

    // 引用变量
    private View dragViewRef; // 拖动视图引用
    /**
     * Each ref field holds one view whose listener unbind must clear; each is set once in the
     * constructor and nulled in unbind, and none is a field of the fragment.
     */
    private View aboutRef; // 关于视图引用
    private View logTodayRef; // 日志今日视图引用
    private View homeTodayRef; // 主页今日视图引用
    private View periodRemoveRef; // 经期移除按钮引用
    private View periodGetRef; // 经期获取按钮引用
    private View periodTodayRef; // 经期今日按钮引用
    private View addRef; // 添加按钮引用
    private View homeTopMoodlistRef; // 主页头部心情列表引用
    private View openProRef; // 开通专业版按钮引用
    private View homeLockBottomRef; // 主页底部解锁按钮引用
    private View addNotRef; // 未添加按钮引用
    private View freeAdRef; // 免费广告引用
    private View closeVipRef; // 关闭VIP引用
    private View tabFreeRef; // 标签免费引用
    /**
     * Filled from the local view variable, since iv_home_share has no fragment field.
     */
    private View homeShareRef; // 主页分享引用
    /**
     * Filled from the local view variable, since iv_ad_close has no fragment field.
     */
    private View adCloseRef; // 广告关闭引用
}
