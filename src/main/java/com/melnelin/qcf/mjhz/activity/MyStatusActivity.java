/*
 * Shows and edits three stored cycle values: the last period date, the cycle length and the period
 * length. They live in PreferenceUtil under lastDate, cycleLength and periodLength, and the
 * HistogramBean rows in LitePal's DataSupport store are updated alongside them. Tapping a row
 * starts another activity for a result; onActivityResult then re-reads the preferences, moves
 * lastDate forward by one or two cycle lengths when it lies that far back, and refreshes the
 * labels. showBottomDialog edits the same values in place, using a date wheel that initData and
 * setDate fill from the earlistPeriod preference up to today. Any change sets isClickSelect, which
 * makes leaving the screen report result code 101.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.wheelview.AbstractWheelTextAdapter;
import com.melnelin.qcf.mjhz.wheelview.WheelView;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Activity whose views are bound by ButterKnife from activity_my_status and which uses the
 * inherited initView, getLayout, mImmersionBar and getSwipeBackLayout. The date and year lists are
 * instance state shared between the list builders and the dialog listeners, so they are cleared
 * and refilled in place rather than replaced.
 */
public class MyStatusActivity extends BaseActivity {
    @BindView(R.id.iv_status_back)
    ImageView iv_status_back;
    /**
     * Value list kept parallel to arry_date: the entry at an index is the date behind the label at
     * the same index, so a wheel position can index either list. Current-year entries are written
     * M月D日 and earlier-year entries Y年M月D日. Every add to one list in setDate is paired with an add
     * to the other, which keeps the two sizes equal.
     */
    private ArrayList<String> real_date = new ArrayList<>();
    /**
     * Labels shown on the date wheel. In the zh layout each is month, day and weekday; otherwise
     * it is weekday, month abbreviation and day joined by dots. Today's entry uses the today
     * string resource instead.
     */
    private ArrayList<String> arry_date = new ArrayList<>();
    private ArrayList<String> arry_hour = new ArrayList<>();
    private ArrayList<String> arry_minute = new ArrayList<>();
    /**
     * Year labels filled by initYear: 100 entries, each ending in 年, starting 30 years before the
     * current year. Only the current year's entry is read back, through mYearStr.
     */
    private ArrayList<String> arry_year = new ArrayList<>();
    private CalendarTextAdapter mDateAdapter;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mMinuteAdapter;
    private CalendarTextAdapter mYearAdapter;
    /**
     * Index of today's entry, assigned by setDate whenever it appends the entry for the current
     * month and day.
     */
    private int nowDateId = 0;
    private int nowHourId = 0;
    private int nowMinuteId = 0;
    /**
     * Index of the current year in arry_year; after initYear runs it is 30, because the list
     * starts 30 years back.
     */
    private int nowYearId = 0;
    /**
     * Sizes that setTextViewStyle gives to the entry matching the current text (30) and to every
     * other entry (26).
     */
    private final int MAX_TEXT_SIZE = 30;
    private final int MIN_TEXT_SIZE = 26;
    WheelView mDateWheelView;
    /**
     * Value picked on the date wheel. It is copied from real_date rather than arry_date, so it
     * holds month and day numbers and not a weekday label or the today string.
     */
    private String mDateStr;
    WheelView mHourWheelView;
    private String mHourStr;
    WheelView mMinuteWheelView;
    private String mMinuteStr;
    WheelView mYearWheelView;
    /**
     * Current year label from initYear, in the form Y年. strTimeToDateFormat puts it in front of
     * current-year values, because those carry no year of their own.
     */
    private String mYearStr;
    @BindView(R.id.tv_my_status_last)
    TextView tv_my_status_last;
    @BindView(R.id.tv_my_status_cycle)
    TextView tv_my_status_cycle;
    @BindView(R.id.tv_my_status_period)
    TextView tv_my_status_period;
    @BindView(R.id.iv_close_ad)
    ImageView iv_close_ad;
    @BindView(R.id.native_container)
    FrameLayout container;
    @BindView(R.id.cl_native)
    ConstraintLayout cl_native;
    /**
     * Set once a value may have changed, either by a dialog confirmation or by any activity that
     * returns here. Both back paths read it to decide whether to report result code 101.
     */
    private boolean isClickSelect = false;
    /**
     * Compared with zh to choose between Chinese and English labels. initView replaces the en
     * default, and it has to be set before setDate or getWeek build any labels.
     */
    private String localeLanguage = "en";

    /**
     * Fills the three labels from preferences and decides whether the ad panel shows. A missing
     * lastDate leaves the last-date label as the layout had it, while missing lengths show 0
     * because that is the getInt fallback. The panel ends up visible only when isPro is false,
     * App.isNativeClose is false, CommonUtil.isShowAd() is true and CommonUtil.isDayPro() is
     * false. Every other combination hides it; the two inner checks hide it again after it was
     * first made visible.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        String lastDate = PreferenceUtil.getString("lastDate", null);
        int cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        int periodLength = PreferenceUtil.getInt("periodLength", 0);
        if (lastDate != null) {
            // CommonUtil.transTodayToEnglish turns the stored date string into label text. The
            // same call formats lastDate after every later change on this screen, so the label
            // always goes through one formatter.
            tv_my_status_last.setText(CommonUtil.transTodayToEnglish(lastDate));
        }
        // Each length is shown as the number, a space and the localized days string, for example
        // 28 followed by that string.
        tv_my_status_cycle.setText(cycleLength + " " + getResources().getString(R.string.days));
        tv_my_status_period.setText(periodLength + " " + getResources().getString(R.string.days));

        // Read before any label is built, because setDate and getWeek branch on this value for
        // every date entry.
        localeLanguage = CommonUtil.localeLanguage();

        // Turns off the inherited swipe-back gesture. The back key and the back icon remain, and
        // both of those paths decide the result code from isClickSelect.
        getSwipeBackLayout().setEnableGesture(false);
        // A true isPro hides the panel straight away, before the close flag and the other ad
        // checks are consulted.
        if (!PreferenceUtil.getBoolean("isPro", false)) {

            // App.isNativeClose is a static flag set by the close icon in onViewClicked. Once the
            // user closes the panel, later openings of this screen hide it here for as long as
            // that static value lasts.
            if (!App.isNativeClose) {
                cl_native.setVisibility(View.VISIBLE);
                // The panel is made visible just before these two checks, so either check failing
                // hides it again in the same pass, before any ad is requested.
                if (CommonUtil.isShowAd()) {
                    if (!CommonUtil.isDayPro()) {
                        // Requests a native ad into container, using the ad server and the adJson
                        // parameter from BFYConfig. All four callbacks are empty, so showing,
                        // errors, clicks and dislikes never change the panel's visibility.
                        BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, 0, new NativeAdCallback() {

                            @Override
                            public void OnShow() { }

                            @Override
                            public void OnError(boolean is_preload, String msg, int code) { }

                            @Override
                            public void OnClick() { }

                            @Override
                            public void OnClickDislike() { }
                        });
                    } else {
                        cl_native.setVisibility(View.GONE);
                    }
                } else {
                    cl_native.setVisibility(View.GONE);
                }
            } else {
                cl_native.setVisibility(View.GONE);
            }
        } else {
            cl_native.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the status bar white with dark icons through the inherited mImmersionBar. The 0.2f is
     * the status bar alpha that ImmersionBar applies where the device cannot darken the icons.
     */
    private void initToolbar() {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Opens a bottom sheet from layout_popwindow whose content depends on state. State 0 edits the
     * last period date with a date wheel; 1 edits cycle length; any other value edits period
     * length. Both length states use a bitmap scroll picker whose position appears as a number in
     * tv_cycle_length_day. Touching outside does not close the sheet, but the close icon and the
     * top area do. The confirm icon stores the value, refreshes the labels, sets isClickSelect and
     * dismisses the sheet.
     */
    private void showBottomDialog(final int state) {
        AnyLayer.with(this)
                .contentView(R.layout.layout_popwindow)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black33)) //灰色背景，和透明度
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close, R.id.csl_pop_top) //关闭
                .contentAnim(new LayerManager.IAnim() {
                    // The sheet slides in from the bottom edge and leaves the same way, in line
                    // with the BOTTOM gravity set above.
                    @Override public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    // Runs when the layer is shown, so the views fetched here already exist. The
                    // listeners below capture these locals and the state argument, which is why
                    // state is final.
                    @Override
                    public void bind(@NonNull final AnyLayer anyLayer) {
                        TextView tv_pop_title = anyLayer.getView(R.id.tv_pop_title);
                        LinearLayout ll_cycle_and_period = anyLayer.getView(R.id.ll_cycle_and_period);
                        LinearLayout date_view_layout = anyLayer.getView(R.id.date_view_layout);
                        BitmapScrollPicker mpicker = anyLayer.getView(R.id.picker_03_horizontal);
                        TextView tv_cycle_length_day = anyLayer.getView(R.id.tv_cycle_length_day);
                        ImageView iv_pop_close = anyLayer.getView(R.id.iv_pop_close);
                        ImageView iv_pop_select = anyLayer.getView(R.id.iv_pop_select);
                        // State 0 shows the date wheel and hides the length row; the two length
                        // states do the reverse and differ only in title, slot count, offset and
                        // default.
                        if (state == 0) {
                            tv_pop_title.setText(getResources().getString(R.string.last_period_date));
                            date_view_layout.setVisibility(View.VISIBLE);
                            ll_cycle_and_period.setVisibility(View.GONE);

                            // initData has to run before the wheel gets its data. It clears and
                            // refills arry_date and real_date, so repeated openings do not pile up
                            // entries, and it sets mYearStr, which the confirm handler reads.
                            WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker);
                            initData();
                            //创建数据

                            wheelPicker.setData(arry_date);
                            // Preselects the last entry, which is today, and seeds mDateStr from
                            // real_date at the same index. Confirming without scrolling therefore
                            // stores today's date.
                            wheelPicker.setSelectedItemPosition(arry_date.size() - 1);
                            mDateStr = real_date.get(arry_date.size() - 1);

                            wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(WheelPicker picker, Object data, int position) {
                                    // Takes the value from real_date by the wheel position, which
                                    // depends on the two lists having matching indexes.
                                    mDateStr = real_date.get(position);
                                    Log.e("1912", "onItemSelected: " + mDateStr);
                                }
                            });
                        } else if (state == 1) {
                            tv_pop_title.setText(getResources().getString(R.string.status_cycle_length));
                            date_view_layout.setVisibility(View.GONE);
                            ll_cycle_and_period.setVisibility(View.VISIBLE);

                            // Thirty-three copies of the item_length image, one per picker slot.
                            // Position p stands for p + 18, so the selectable range runs from 18
                            // to 50.
                            CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            mpicker.setData(bitmaps);

                            // onScrollSelect keeps the number label in step while scrolling.
                            // onSelected is empty, so until confirm the label text is the only
                            // record of the choice.
                            mpicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                                @Override
                                public void onScrollSelect(int position) {
                                    Log.e("1902", "onScrollSelect: " + position);
                                    // Evaluated left to right: position + 18 is integer addition,
                                    // and only then is the sum joined with the empty string, so
                                    // position 10 shows 28.
                                    tv_cycle_length_day.setText(position + 18 + "");
                                }

                                @Override
                                public void onSelected(ScrollPickerView view, int position) {

                                }
                            });
                            // Position 10 maps to 28 under p + 18, the same text the next line
                            // writes, so the picker and the label start out in agreement.
                            mpicker.setSelectedPosition(10);
                            tv_cycle_length_day.setText("28");
                        } else {
                            tv_pop_title.setText(getResources().getString(R.string.status_period_length));
                            date_view_layout.setVisibility(View.GONE);
                            ll_cycle_and_period.setVisibility(View.VISIBLE);

                            // Fifteen image slots for period length. Position p shows p + 1, so
                            // the range is 1 to 15.
                            CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            mpicker.setData(bitmaps);

                            mpicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                                @Override
                                public void onScrollSelect(int position) {
                                    Log.e("1902", "onScrollSelect: " + position);
                                    // Parenthesised so that the addition happens before the string
                                    // join: position 0 shows 1 and position 14 shows 15.
                                    tv_cycle_length_day.setText((position + 1) + "");
                                }

                                @Override
                                public void onSelected(ScrollPickerView view, int position) {

                                }
                            });
                            // Position 4 gives 4 + 1 = 5, which matches the default label set on
                            // the next line.
                            mpicker.setSelectedPosition(4);
                            tv_cycle_length_day.setText("5");
                        }
                        // Closing through the icon leaves every stored value as it was; only the
                        // confirm icon below writes preferences or rows.
                        iv_pop_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                anyLayer.dismiss();
                            }
                        });
                        // The confirmed value comes from tv_cycle_length_day in the two length
                        // states and from mYearStr plus mDateStr in the date state.
                        // Integer.parseInt succeeds on the label because the listeners and
                        // defaults above write only digits to it.
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (state == 0) {
                                    // With a HistogramBean row present, dateAfter is
                                    // CommonUtil.getDateAfter applied to the row's month with 18.
                                    // When getGapCount from dateAfter to the picked date is
                                    // negative, dateAfter is stored instead of the pick.
                                    HistogramBean first = DataSupport.findFirst(HistogramBean.class);
                                    if (first != null) {
                                        String month = first.getMonth();
                                        String dateAfter = CommonUtil.getDateAfter(month, 18);
                                        if (CommonUtil.getGapCount(dateAfter, strTimeToDateFormat(mYearStr, mDateStr)) < 0) {
                                            PreferenceUtil.put("lastDate", dateAfter);
                                        } else {
                                            PreferenceUtil.put("lastDate", strTimeToDateFormat(mYearStr, mDateStr));
                                        }

                                        // The row's cycle is recomputed from the value just
                                        // stored, not from the pick, so it reflects dateAfter
                                        // whenever that replaced the pick.
                                        first.setCycle(CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)));  //修改上次经期则修改了本次月的周期数
                                        first.save();
                                    } else {
                                        // Without a row, the gap from the picked date is compared
                                        // with cycleLength. A gap of two cycle lengths or more
                                        // moves the stored date on by 2 × cycleLength; one or more
                                        // moves it by one cycle length; less keeps the pick. Both
                                        // moves show a short toast. With cycleLength 28, a gap of
                                        // 60 shifts by 56, a gap of 30 by 28, and a gap of 10 not
                                        // at all. With cycleLength at its 0 default, any
                                        // non-negative gap takes the first branch with an offset
                                        // of 0.
                                        Log.e("1902", "juli: " + CommonUtil.getGapCount(strTimeToDateFormat(mYearStr, mDateStr)));
                                        if (CommonUtil.getGapCount(strTimeToDateFormat(mYearStr, mDateStr)) >= 2 * PreferenceUtil.getInt("cycleLength", 0)) {
                                            ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(strTimeToDateFormat(mYearStr, mDateStr), 2 * PreferenceUtil.getInt("cycleLength", 0)));
                                        } else if (CommonUtil.getGapCount(strTimeToDateFormat(mYearStr, mDateStr)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(strTimeToDateFormat(mYearStr, mDateStr), PreferenceUtil.getInt("cycleLength", 0)));
                                            ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                                        } else {
                                            PreferenceUtil.put("lastDate", strTimeToDateFormat(mYearStr, mDateStr));
                                        }
                                    }
                                    // Shows whatever ended up in lastDate, so the label reflects
                                    // the bound or shift applied above rather than the raw pick.
                                    tv_my_status_last.setText(CommonUtil.transTodayToEnglish(PreferenceUtil.getString("lastDate", null)));
                                } else if (1 == state) {
                                    // The new cycle length is stored first, because the checks
                                    // below read cycleLength back from preferences and must see
                                    // the new value.
                                    PreferenceUtil.put("cycleLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));

                                    tv_my_status_cycle.setText(tv_cycle_length_day.getText().toString() + " " + getResources().getString(R.string.days));

                                    // With a row, lastDate moves forward by exactly one cycle
                                    // length when it is at least that far back, and the row's
                                    // cycle is recomputed from the moved date. Otherwise neither
                                    // changes.
                                    HistogramBean histogramBean = DataSupport.findFirst(HistogramBean.class);
                                    if (histogramBean != null) {
                                        String month = histogramBean.getMonth();
                                        String dateAfter = CommonUtil.getDateAfter(month, 18);
                                        if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                                            histogramBean.setCycle(CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)));  //修改上次经期则修改了本次月的周期数
                                            histogramBean.save();
                                        }
                                    } else {
                                        // Without a row the same two-step shift as the date
                                        // confirmation applies, but with no toast and no write
                                        // when the gap is under one cycle length. Example:
                                        // lastDate 40 back with a new length of 30 fails the 60
                                        // test and passes the 30 test, so it shifts once by 30.
                                        if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= 2 * PreferenceUtil.getInt("cycleLength", 0)) {
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), 2 * PreferenceUtil.getInt("cycleLength", 0)));
                                        } else if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)){
                                            PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                                        }
                                    }
                                    tv_my_status_last.setText(CommonUtil.transTodayToEnglish(PreferenceUtil.getString("lastDate", null)));
                                } else {
                                    // Period length is written to both periodLength and
                                    // nowPeriodLength, the same pair that the 1002 result path
                                    // keeps equal.
                                    PreferenceUtil.put("periodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    PreferenceUtil.put("nowPeriodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));

                                    tv_my_status_period.setText(tv_cycle_length_day.getText().toString() + " " + getResources().getString(R.string.days));
                                }
                                // Marks the screen as changed before dismissing, so either back
                                // path reports result code 101 to the caller.
                                isClickSelect = true;
                                anyLayer.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Refreshes after returning from the three edit screens started in onViewClicked: 1001 is
     * cycle length, 1002 is period length and 1003 is the last period date. Values are read from
     * preferences, not from the data Intent. Neither resultCode nor data is checked, so a return
     * without saving still runs the same recalculation and still sets isClickSelect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isClickSelect = true;
        if (requestCode == 1001) {
            // Cycle length is re-read from preferences for the label, and the follow-up matches
            // the dialog's cycle confirmation. With a row, lastDate advances by one cycle and the
            // row's cycle is recomputed; without a row, it advances by one or two cycle lengths,
            // with no toast.
            tv_my_status_cycle.setText(PreferenceUtil.getInt("cycleLength", 0) + " " + getResources().getString(R.string.days));

            HistogramBean histogramBean = DataSupport.findFirst(HistogramBean.class);
            if (histogramBean != null) {
                String month = histogramBean.getMonth();
                String dateAfter = CommonUtil.getDateAfter(month, 18);
                if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                    PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                    histogramBean.setCycle(CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)));  //修改上次经期则修改了本次月的周期数
                    histogramBean.save();
                }
            } else {
                if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= 2 * PreferenceUtil.getInt("cycleLength", 0)) {
                    PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), 2 * PreferenceUtil.getInt("cycleLength", 0)));
                } else if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)){
                    PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                }
            }
            tv_my_status_last.setText(CommonUtil.transTodayToEnglish(PreferenceUtil.getString("lastDate", null)));
        } else if (requestCode == 1002) {
            // Copies periodLength into nowPeriodLength so that both keys agree, as the dialog's
            // period confirmation does when it writes them together.
            PreferenceUtil.put("nowPeriodLength", PreferenceUtil.getInt("periodLength", 0));
            tv_my_status_period.setText(PreferenceUtil.getInt("periodLength", 0) + " " + getResources().getString(R.string.days));
        } else if (requestCode == 1003) {
            // This path takes the last row of findAll, while the other paths use findFirst; which
            // row is last depends on the order findAll returns.
            List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
            if (0 != histogramBeans.size()) {
                HistogramBean histogramBean = histogramBeans.get(histogramBeans.size() - 1);
                if (histogramBean != null) {
                    String month = histogramBean.getMonth();
                    String dateAfter = CommonUtil.getDateAfter(month, 18);
                    // The same lower bound as the dialog's date confirmation: lastDate becomes
                    // dateAfter when the gap check is negative. The else arm writes lastDate back
                    // unchanged.
                    if (CommonUtil.getGapCount(dateAfter, PreferenceUtil.getString("lastDate", null)) < 0) {
                        PreferenceUtil.put("lastDate", dateAfter);
                    } else {
                        PreferenceUtil.put("lastDate", PreferenceUtil.getString("lastDate", null));
                    }
                    // The cycle is the gap from the row's month to the final lastDate; the
                    // classification below recomputes that same gap from the same stored value.
                    histogramBean.setCycle(CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)));

                    // Let g be the gap from month to lastDate and p the row's period. If g − p is
                    // above 19, cycleNum becomes 4 and the ovulation start is month + p + (g − p −
                    // 19), which reduces to month + (g − 19). If g − p is from 10 to 19, cycleNum
                    // becomes 3 with the start at month + p. At 9 or less, cycleNum becomes 2 and
                    // the start is left as it was. Example: g 30 and p 5 give 25, so cycleNum 4
                    // and offset 11; g 20 and p 5 give 15, so cycleNum 3 and offset 5.
                    if ((CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)) - histogramBean.getPeriod() > 19)) {
                        histogramBean.setCycleNum(4);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(month, histogramBean.getPeriod() + (CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)) - histogramBean.getPeriod() - 19)));
                    } else if ((CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)) - histogramBean.getPeriod() > 9)
                            && (CommonUtil.getGapCount(month, PreferenceUtil.getString("lastDate", null)) - histogramBean.getPeriod() <= 19)) {
                        histogramBean.setCycleNum(3);
                        histogramBean.setOvulationFirstDay(CommonUtil.getDateAfter(month, histogramBean.getPeriod()));
                    } else {
                        histogramBean.setCycleNum(2);
                    }

                    histogramBean.save();
                } else {
                    // Taken only when the list's last element is null. It then applies the
                    // row-less shift, with toasts, exactly as the empty-table branch below does.
                    Log.e("1902", "juli: " + CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)));
                    if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= 2 * PreferenceUtil.getInt("cycleLength", 0)) {
                        ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                        PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), 2 * PreferenceUtil.getInt("cycleLength", 0)));
                    } else if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                        PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                        ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                    } else {
                        PreferenceUtil.put("lastDate", PreferenceUtil.getString("lastDate", null));
                    }
                }
            } else {
                // With no rows at all, lastDate shifts by two or one cycle lengths when it is that
                // far back, each time with a toast; otherwise it is written back unchanged.
                Log.e("1902", "juli: " + CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)));
                if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= 2 * PreferenceUtil.getInt("cycleLength", 0)) {
                    ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                    PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), 2 * PreferenceUtil.getInt("cycleLength", 0)));
                } else if (CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null)) >= PreferenceUtil.getInt("cycleLength", 0)) {
                    PreferenceUtil.put("lastDate", CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), PreferenceUtil.getInt("cycleLength", 0)));
                    ToastUtils.showShort("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                } else {
                    PreferenceUtil.put("lastDate", PreferenceUtil.getString("lastDate", null));
                }
            }
            // Every 1003 branch ends here, so the label shows the final lastDate whichever
            // adjustment ran.
            tv_my_status_last.setText(CommonUtil.transTodayToEnglish(PreferenceUtil.getString("lastDate", null)));
        }
    }

    /**
     * Order matters: initYear sets mYearStr, which the date confirmation pairs with the values
     * that initDate and setDate then rebuild.
     */
    private void initData() {
        initYear();
        initDate();
    }

    /**
     * Builds 100 labels for the years year − 30 through year + 69 and records where the current
     * year falls. The match happens at i = 30, so nowYearId is 30 and mYearStr is the current
     * year's label. Calendar.getInstance uses the default time zone and locale.
     */
    private void initYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        arry_year.clear();
        for (int i = 0; i <= 99; i++) {
            int k = year - 30 + i;
            arry_year.add(k + "年");
            if (year == k) {
                nowYearId = (arry_year.size() - 1);
            }
        }
        // Read by index rather than rebuilt from the year, so mYearStr is exactly the string
        // stored in the list, 年 suffix included.
        mYearStr = arry_year.get(nowYearId);
    }

    /**
     * Clears both parallel lists before setDate appends to them, so every call yields one fresh
     * list of matching length.
     */
    private void initDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        arry_date.clear();
        real_date.clear();
        setDate(year);
    }

    /**
     * Parses pTime with the yyyy-MM-dd pattern and formats the weekday with pattern E in the
     * default locale. It then maps either the Chinese or the English short name to the app
     * language: the Chinese full forms for zh, three-letter English otherwise. A name from any
     * other locale matches no branch and is returned as formatted. A parse failure is printed and
     * returns the empty initial value.
     */
    public String getWeek(String pTime) {
        String week = "";
        // When parsing, SimpleDateFormat ignores the letter count of numeric fields that are
        // separated by delimiters. The unpadded strings setDate passes, like Y-3-5, therefore
        // parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(pTime);
            week = new SimpleDateFormat("E").format(date);
            if (week.equals("周一") || week.equals("Mon")) {
                if ("zh".equals(localeLanguage))
                    week = "星期一";
                else
                    week = "Mon";
            } else if (week.equals("周二") || week.equals("Tue")) {
                if ("zh".equals(localeLanguage))
                    week = "星期二";
                else
                    week = "Tue";
            } else if (week.equals("周三") || week.equals("Wed")) {
                if ("zh".equals(localeLanguage))
                    week = "星期三";
                else
                    week = "Wed";
            } else if (week.equals("周四") || week.equals("Thu")) {
                if ("zh".equals(localeLanguage))
                    week = "星期四";
                else
                    week = "Thu";
            } else if (week.equals("周五") || week.equals("Fri")) {
                if ("zh".equals(localeLanguage))
                    week = "星期五";
                else
                    week = "Fri";
            } else if (week.equals("周六") || week.equals("Sat")) {
                if ("zh".equals(localeLanguage))
                    week = "星期六";
                else
                    week = "Sat";
            } else if (week.equals("周日") || week.equals("Sun")) {
                if ("zh".equals(localeLanguage))
                    week = "星期日";
                else
                    week = "Sun";
            }
            // setDate calls getWeek once per date it lists, so this logs one line for every entry
            // built.
            Log.e("print", "week-->" + week);//星期 英文：Wed.  中文：星期三
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }


    /**
     * Appends one label and one value per day, from the earliest stored period date up to today.
     * earlistPeriod is read as year-month-day split on '-'. Each part must parse as an integer, or
     * Integer.parseInt throws NumberFormatException before anything is appended. In the same year,
     * months before the earliest one are skipped; an earlier year contributes its closing months
     * first, and the current month stops at today.
     */
    private void setDate(int year) {
        boolean isLeapYear = isRunNian(year);

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the + 1; month then runs 1 to 12 like the loop
        // counters below.
        int month = cal.get(Calendar.MONTH) + 1;
        // day and last_day are days of the month, and so are the j and k loop bounds. The today
        // entry is matched on this month and this day.
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // The preference is read and split once per part. It needs at least three '-' separated
        // parts, or the index access throws ArrayIndexOutOfBoundsException.
        int last_year = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[0]);
        int last_month = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[1]);
        int last_day = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[2]);


        // Runs only when the earliest period's year differs from the current year. It walks from
        // last_month to 12, but the switch has cases only for 10, 11 and 12, so months 1 to 9 of
        // that year add no entries here. These values carry their own year, Y年M月D日, which
        // strTimeToDateFormat then uses in place of mYearStr.
        if (last_year != year) {
            for (int i = last_month; i <= 12; i++) {
                switch (i) {
                    case 10:
                        if (i == last_month) {
                            // The count starts at last_day only in the earliest period's own
                            // month; later months of that year start at day 1.
                            for (int j = last_day; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("10月" + (j) + "日 " + getWeek(last_year + "-" + i + "-" + j)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    // English labels join weekday, month abbreviation and day with
                                    // dots, for example Mon.Oct.5 when getWeek returns Mon.
                                    arry_date.add(getWeek(last_year + "-" + i + "-" + j) + ".Oct." + j); //英文 月份那里注意单词过长，折叠处理
                                }
                                // The value carries last_year, not the current year, so converting
                                // it never depends on mYearStr.
                                real_date.add(last_year + "年" + i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日 " + getWeek(last_year + "-" + i + "-" + j)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(last_year + "-" + i + "-" + j) + ".Oct." + j); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add(last_year + "年" + i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        }
                        break;
                    case 11:
                        if (i == last_month) {
                            // November has 30 days, so both loops stop at 30; a last_day of 31 in
                            // this month would add nothing.
                            for (int j = last_day; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("11月" + (j) + "日 " + getWeek(last_year + "-" + i + "-" + j)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(last_year + "-" + i + "-" + j) + ".Nov." + j); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add(last_year + "年" + i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日 " + getWeek(last_year + "-" + i + "-" + j)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(last_year + "-" + i + "-" + j) + ".Nov." + j); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add(last_year + "年" + i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        }
                        break;
                    case 12:
                        if (i == last_month) {
                            // December closes the earlier year; the current-year pass below
                            // continues straight on from January.
                            for (int j = last_day; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add("12月" + (j) + "日 " + getWeek(last_year + "-" + i + "-" + j)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(last_year + "-" + i + "-" + j) + ".Dec." + j); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add(last_year + "年" + i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日 " + getWeek(last_year + "-" + i + "-" + j)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(last_year + "-" + i + "-" + j) + ".Dec." + j); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add(last_year + "年" + i + "月" + j + "日");
                                if (i == month && j == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        }
                        break;
                }
            }
        }

        // This is the current-year pass. Months before the current one are listed in full, or from
        // last_day in the earliest period's month. The current month then runs from day 1 up to
        // today inclusive. Because today is appended last, arry_date.size() - 1 is today's index
        // once setDate returns.
        for (int j = 1; j <= month; j++) {
            // Example with the earliest period on day 15 of month 3 this year and today on day 10
            // of month 5. Months 1 and 2 fail the check below; month 3 gives days 15 to 31 (17
            // entries), month 4 all 30 days, and month 5 days 1 to 10. That makes 57 entries, with
            // today at index 56.
            int i = j;
            // The current month always goes to the else branch at the end, which starts at day 1
            // even when the earliest period falls in the current month. last_day is applied only
            // to earlier months.
            if (i != month) {

                // January is added in full when the earliest period fell in December. The check
                // below leaves that January to this block, so it is not added twice.
                if (i == 1 && last_month == 12) {
                    for (int k = 1; k <= 31; k++) {
                        if (localeLanguage.equals("zh")) {
                            arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                        } else {
                            arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jan." + k); //英文 月份那里注意单词过长，折叠处理
                        }
                        // Current-year values hold only month and day, so strTimeToDateFormat puts
                        // mYearStr in front of them.
                        real_date.add((i) + "月" + k + "日");
                        if (i == month && k == day) {
                            nowDateId = (arry_date.size() - 1);
                        }
                    }
                }

                // Months before the earliest period's month are left out, and within that month
                // days start at last_day. After an earlier-year start every current-year month
                // counts.
                if (i >= last_month || (last_year != year && !(i == 1 && last_month == 12))) {
                    // Each case has fixed day counts: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30
                    // for 4, 6, 9 and 11, and 28 or 29 for February.
                    switch (i) {
                        case 1:
                            if (i == last_month) {
                                // In the earliest period's month the count starts at last_day; for
                                // example, last_day 15 in month 1 gives days 15 to 31, which is 17
                                // entries.
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jan." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jan." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (i == last_month) {
                                // The leap flag only matters for a February before the current
                                // month, and it is computed for the current year. In a non-leap
                                // year with last_day 20, this gives 9 entries, days 20 to 28.
                                if (isLeapYear) {
                                    for (int k = last_day; k <= 29; k++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                        } else {
                                            arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Feb." + k); //英文 月份那里注意单词过长，折叠处理
                                        }
                                        real_date.add((i) + "月" + k + "日");
                                        if (i == month && k == day) {
                                            nowDateId = (arry_date.size() - 1);
                                        }
                                    }
                                } else {
                                    // Here a last_day of 29 or more adds no February entries,
                                    // since the loop end is 28.
                                    for (int k = last_day; k <= 28; k++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                        } else {
                                            arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Feb." + k); //英文 月份那里注意单词过长，折叠处理
                                        }
                                        real_date.add((i) + "月" + k + "日");
                                        if (i == month && k == day) {
                                            nowDateId = (arry_date.size() - 1);
                                        }
                                    }
                                }
                            } else {
                                // A full February before today: 29 entries when isLeapYear is
                                // true, 28 otherwise.
                                if (isLeapYear) {
                                    for (int k = 1; k <= 29; k++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                        } else {
                                            arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Feb." + k); //英文 月份那里注意单词过长，折叠处理
                                        }
                                        real_date.add((i) + "月" + k + "日");
                                        if (i == month && k == day) {
                                            nowDateId = (arry_date.size() - 1);
                                        }
                                    }
                                } else {
                                    for (int k = 1; k <= 28; k++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                        } else {
                                            arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Feb." + k); //英文 月份那里注意单词过长，折叠处理
                                        }
                                        real_date.add((i) + "月" + k + "日");
                                        if (i == month && k == day) {
                                            nowDateId = (arry_date.size() - 1);
                                        }
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (i == last_month) {
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Mar." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Mar." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (i == last_month) {
                                // Thirty-day month: last_day 30 gives a single entry, and last_day
                                // 31 gives none.
                                for (int k = last_day; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Apr." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Apr." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 5:
                            if (i == last_month) {
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".May." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".May." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 6:
                            if (i == last_month) {
                                for (int k = last_day; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jun." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jun." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 7:
                            if (i == last_month) {
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jul." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jul." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 8:
                            if (i == last_month) {
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Aug." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Aug." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 9:
                            if (i == last_month) {
                                // September also ends at 30, with the same single-entry or
                                // no-entry cases for high last_day values as April.
                                for (int k = last_day; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Sep." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Sep." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 10:
                            if (i == last_month) {
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Oct." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Oct." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 11:
                            if (i == last_month) {
                                for (int k = last_day; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Nov." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 30; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Nov." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                        case 12:
                            if (i == last_month) {
                                for (int k = last_day; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Dec." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            } else {
                                for (int k = 1; k <= 31; k++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Dec." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                    if (i == month && k == day) {
                                        nowDateId = (arry_date.size() - 1);
                                    }
                                }
                            }
                            break;
                    }
                }

            } else {
                // The current month runs from day 1 to today. Today's label is replaced by the
                // today string, but its value keeps the plain M月D日 form, so picking today still
                // gives a convertible date.
                switch (i) {
                    case 1:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                // i equals month throughout this branch, so the test reduces to k
                                // == day and only the last iteration takes it.
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jan." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 2:
                        // Both arms loop up to day, so the leap flag does not change the current
                        // month's entries.
                        if (isLeapYear) {
                            for (int k = 1; k <= day; k++) {
                                if (i == month && k == day) {
                                    arry_date.add(getResources().getString(R.string.today));
                                    real_date.add((i) + "月" + k + "日");
                                } else {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Feb." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                }
                                if (i == month && k == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        } else {
                            for (int k = 1; k <= day; k++) {
                                if (i == month && k == day) {
                                    arry_date.add(getResources().getString(R.string.today));
                                    real_date.add((i) + "月" + k + "日");
                                } else {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                    } else {
                                        arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Feb." + k); //英文 月份那里注意单词过长，折叠处理
                                    }
                                    real_date.add((i) + "月" + k + "日");
                                }
                                if (i == month && k == day) {
                                    nowDateId = (arry_date.size() - 1);
                                }
                            }
                        }
                        break;
                    case 3:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Mar." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 4:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Apr." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 5:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".May." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 6:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jun." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 7:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Jul." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 8:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Aug." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 9:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Sep." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 10:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Oct." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 11:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Nov." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                    case 12:
                        for (int k = 1; k <= day; k++) {
                            if (i == month && k == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add((i) + "月" + k + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add((i) + "月" + k + "日 " + getWeek(year + "-" + i + "-" + k)); //星期 英文：Wed.  中文：星期三
                                } else {
                                    arry_date.add(getWeek(year + "-" + i + "-" + k) + ".Dec." + k); //英文 月份那里注意单词过长，折叠处理
                                }
                                real_date.add((i) + "月" + k + "日");
                            }
                            if (i == month && k == day) {
                                nowDateId = (arry_date.size() - 1);
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * Turns a wheel value into a year-month-day string joined by '-', without zero padding. There
     * are three forms. The today label becomes the year label plus the current month and day. A
     * value with its own 年 is converted alone and the year argument is ignored. Any other value
     * has the year label's 年 turned into '-' and put in front. Example: Y年 with 3月5日 gives Y-3-5.
     */
    private String strTimeToDateFormat(String year, String time) {
        // Matches only the exact today string from resources. Values from real_date hold numbers
        // instead, so they reach the other two forms.
        if (getResources().getString(R.string.today).equals(time)) {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            return year.replace("年", "-") + month + "-" + day;
        } else {
            // Earlier-year values from setDate carry 年 themselves; this branch lets them keep
            // their own year instead of the current one.
            if (time.contains("年")) {
                return time.replace("年", "-").replace("月", "-").replace("日", "");
            } else {
                return year.replace("年", "-") + time.replace("月", "-").replace("日", "");
            }
        }
    }

    // 判断是否是闰年
    private boolean isRunNian(int year) {
        // Gregorian rule: a year divisible by 4 is leap unless it is also divisible by 100, and
        // one divisible by 400 is leap again.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Highlights every view whose text equals currentText with MAX_TEXT_SIZE and date_red; all
     * others get MIN_TEXT_SIZE and date_red99. Duplicate texts are all highlighted.
     */
    public void setTextViewStyle(String currentText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // The cast requires each view from getTestViews to be a TextView; any other view
            // throws ClassCastException.
            TextView textView = (TextView) arrayList.get(i);
            if (currentText.equals(textView.getText().toString())) {
                textView.setTextSize(MAX_TEXT_SIZE);
                textView.setTextColor(getResources().getColor(R.color.date_red));
            } else {
                textView.setTextSize(MIN_TEXT_SIZE);
                textView.setTextColor(getResources().getColor(R.color.date_red99));
            }
        }
    }

    /**
     * Calls the ad library's static onDestroy after the activity's own teardown, paired with the
     * showNativeAd request made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BFYAdMethod.onDestroy();
    }

    /**
     * Result 101 tells the caller that a value may have changed. Without a change the activity
     * finishes with no result set, which Android reports to the caller as RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (isClickSelect) {
            setResult(101);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Routes the bound clicks. Each edit row starts its activity with the extra type set to 1 and
     * the request code that onActivityResult switches on. The back icon behaves like
     * onBackPressed.
     */
    @OnClick({R.id.iv_status_back, R.id.rl_last, R.id.rl_cycle, R.id.rl_period, R.id.iv_close_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_status_back:
                if (isClickSelect) {
                    setResult(101);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.rl_last:
                // Request code 1003 leads to the last-date recalculation, including the cycleNum
                // classification, when this activity returns.
                Intent last_intent = new Intent(this, LastPeriodActivity.class);
                last_intent.putExtra("type", 1);
                startActivityForResult(last_intent, 1003);
                break;
            case R.id.rl_cycle:
                Intent cycle_intent = new Intent(this, CycleLengthActivity.class);
                cycle_intent.putExtra("type", 1);
                startActivityForResult(cycle_intent, 1001);
                break;
            case R.id.rl_period:
                Intent period_intent = new Intent(this, PeriodLengthActivity.class);
                period_intent.putExtra("type", 1);
                startActivityForResult(period_intent, 1002);
                break;
            // Hides the panel now and sets the static flag, so initView hides it at its close-flag
            // check on later openings.
            case R.id.iv_close_ad:
                App.isNativeClose = true;
                cl_native.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_status;
    }

    /**
     * Wheel text adapter over a list of strings, drawn with item_birth_year and its tempValue text
     * view. It keeps the caller's list reference rather than a copy, so later changes to that list
     * show up in the count and the texts.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        /**
         * currentItem, maxsize and minsize are passed straight to AbstractWheelTextAdapter along
         * with the layout and text ids.
         */
        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem,
                                      int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The count follows the list's current size, so it changes as soon as the shared list
            // is cleared or refilled.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending the empty string turns the element into a String; a null element becomes
            // the text null rather than throwing.
            return list.get(index) + "";
        }
    }

}
