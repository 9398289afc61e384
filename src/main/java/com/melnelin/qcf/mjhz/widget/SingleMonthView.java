/*
 * Draws each day cell of a month grid for the calendar library. Icons and day-number colours
 * depend on the cell's scheme string ("0", "1" or anything else) and on where the date falls
 * relative to AppConstant.logLastDate and to a date computed from the stored "lastDate" preference
 * plus AppConstant.logCycleLenght. onPreviewHook derives sizes from the cell dimensions and
 * onDrawSelected paints the selected cell. onDrawText layers its output in a fixed order: the main
 * number and icon, a today overlay, a symptom marker from AppConstant.symptomBeans, then a slash
 * for intercepted days. Dates are compared as unpadded year-month-day strings passed to CommonUtil
 * helpers.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.Calendar;

import org.litepal.crud.DataSupport;

public class SingleMonthView extends MonthView {


    private int mRadius;
    private int mRingRadius;
    private int mTodayRadius;
    private Paint mRingPaint = new Paint();
    private Paint mNormalPaint = new Paint();
    private Paint mSelectRingPaint = new Paint();
    private Paint mDisablePaint = new Paint();

    private boolean isSearch = false;
    private int num = 0;
    private int mH;
    /**
     * A 1-based month captured once in the constructor. onDrawText compares only the month number,
     * so the same month of another year also matches.
     */
    private int currentMonth;
    public SingleMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mSchemePaint.getColor());
        // One typeface from the app assets is shared by the ring, selected-ring and normal paints.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        mRingPaint.setTypeface(typeFace);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Ring strokes are 2dp here and 4dp for the selected ring, converted with dipToPx.
        mRingPaint.setStrokeWidth(dipToPx(context, 2));

        mSelectRingPaint.setAntiAlias(true);
        mSelectRingPaint.setTypeface(typeFace);
        mSelectRingPaint.setStyle(Paint.Style.STROKE);
        mSelectRingPaint.setStrokeWidth(dipToPx(context, 4));

        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setStrokeWidth(1);
        mNormalPaint.setTypeface(typeFace);

        // Inset in pixels for each end of the slash drawn over intercepted days.
        mH = dipToPx(context, 18);

        // 当前月从1开始数
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        isSearch = false;
    }

    @Override
    protected void onPreviewHook() {

        // Radii scale with the smaller cell side; for an 88-pixel side this gives 32, 36 and 39
        // pixels after truncation.
        mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5.5 * 2);
        mRingRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.8 * 2);
        mTodayRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.5 * 2);
        // Reset on every preview, so the selected text size follows 17dp at the current display
        // density.
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // Built without zero padding, so a day like the fifth appears as "-5"; the symptom lookup
        // in onDrawText uses the same format.
        String nowdate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        int gapnowdate = CommonUtil.getGapCount(AppConstant.logLastDate, nowdate);
        // Dates that getGapCount places before AppConstant.logLastDate (a negative result) get no
        // selected drawing, and the method returns false.
        if(gapnowdate < 0){
            return false;
        }
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // All three branches draw the same selected icon centred in the cell. Only the day
        // number's colour differs, between scheme "0", "1" and any other value, including null.
        if (("0").equals(calendar.getScheme())){
            Bitmap mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(mSelectedBitmap, cx - mSelectedBitmap.getWidth() / 2, cy - mSelectedBitmap.getHeight() / 2, mSchemePaint);
            mSchemeTextPaint.setColor(0xFFFE5C97);
        }else if (("1").equals(calendar.getScheme())){
            Bitmap mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(mSelectedBitmap, cx - mSelectedBitmap.getWidth() / 2, cy - mSelectedBitmap.getHeight() / 2, mSchemePaint);
            mSchemeTextPaint.setColor(0xFF05AE83);
        }else {
            Bitmap mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(mSelectedBitmap, cx - mSelectedBitmap.getWidth() / 2, cy - mSelectedBitmap.getHeight() / 2, mSchemePaint);
            mSchemeTextPaint.setColor(0xFF085ECD);
        }

        // The baseline is the library's text baseline for the row, raised by 1dp.
        float baseLine = mTextBaseLine + y - dipToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSchemeTextPaint);

        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        int halfWidth = mItemWidth / 2;
        int halfHeight = mItemHeight / 2;
        String lastdate = PreferenceUtil.getString("lastDate",null);
        String currentDate =  calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        String periodDate = CommonUtil.getDateAfter(lastdate, AppConstant.logCycleLenght);
        CommonUtil.getGapCount (periodDate, currentDate);
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Uses the same baseline and centre as onDrawSelected, so selected and plain numbers line
        // up.
        float baseLine = mTextBaseLine + y - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Selected days are white before logLastDate and otherwise take the scheme colour used in
        // onDrawSelected.
        if (isSelected) {
            String nowdate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            int gapnowdate = CommonUtil.getGapCount(AppConstant.logLastDate, nowdate);
            if(gapnowdate < 0){
                mSchemeTextPaint.setColor(Color.WHITE);
            }else {
                if ("0".equals(calendar.getScheme())) {
                    mSchemeTextPaint.setColor(0xFFFE5C97);
                } else if ("1".equals(calendar.getScheme())) {
                    mSchemeTextPaint.setColor(0xFF05AE83);
                } else {
                    mSchemeTextPaint.setColor(0xFF085ECD);
                }
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSchemeTextPaint);
        } else if (hasScheme) {
            // Scheme days: periodDate is the stored lastDate moved by logCycleLenght via
            // getDateAfter. Days where getGapCount from periodDate is negative get the period
            // icon, and the rest get the ovulation icon.
            String nowdate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            String lastdate = PreferenceUtil.getString("lastDate",null);
            String periodDate = CommonUtil.getDateAfter(lastdate, AppConstant.logCycleLenght);

            if (calendar.getScheme().equals("0")) {
                mSchemeTextPaint.setColor(0xFFFE5C97);
            } else if (calendar.getScheme().equals("1")) {
                mSchemeTextPaint.setColor(0xFF05AE83);
            } else {
                mSchemeTextPaint.setColor(0xFF085ECD);
            }
            if (CommonUtil.getGapCount (periodDate, nowdate) < 0) {
                Bitmap mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_period);
                canvas.drawBitmap(mSelectedBitmap, cx - mSelectedBitmap.getWidth() / 2, cy - mSelectedBitmap.getHeight() / 2, mSchemePaint);
                // Current-day and current-month cells use the scheme paint just coloured; cells
                // from adjacent months use the library's other-month paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            }else{
                Bitmap mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_ovulation);
                canvas.drawBitmap(mSelectedBitmap, cx - mSelectedBitmap.getWidth() / 2, cy - mSelectedBitmap.getHeight() / 2, mSchemePaint);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            }
        } else {
            // Days without a scheme: in the current month they are white or translucent white
            // depending on the same periodDate test; in other months they are always translucent
            // white.
            if(calendar.getMonth() == currentMonth){
                String nowdate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                String lastdate = PreferenceUtil.getString("lastDate",null);
                String periodDate = CommonUtil.getDateAfter(lastdate, AppConstant.logCycleLenght);
                if (CommonUtil.getGapCount (periodDate, nowdate) < 0){
                    mCurDayTextPaint.setColor(Color.WHITE);
                }else{
                    mCurDayTextPaint.setColor(0xCCFFFFFF);
                }
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mCurDayTextPaint);
            }else {
                mCurDayTextPaint.setColor(0xCCFFFFFF);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mCurDayTextPaint);
            }
        }
        // Drawn after the branches above, so today's icon covers whatever was drawn there, and the
        // day number is then redrawn on top in the scheme colour.
        if (calendar.isCurrentDay()) {

            if (("0").equals(calendar.getScheme())){
                mSchemeTextPaint.setColor(0xFFFE5C97);
                Bitmap mTodayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(mTodayBitmap, cx - mTodayBitmap.getWidth() / 2, cy - mTodayBitmap.getHeight() / 2, mSchemePaint);
            }else if (("1").equals(calendar.getScheme())){
                mSchemeTextPaint.setColor(0xFF05AE83);
                Bitmap mTodayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(mTodayBitmap, cx - mTodayBitmap.getWidth() / 2, cy - mTodayBitmap.getHeight() / 2, mSchemePaint);
            }else {
                mSchemeTextPaint.setColor(0xFF085ECD);
                Bitmap mTodayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(mTodayBitmap, cx - mTodayBitmap.getWidth() / 2, cy - mTodayBitmap.getHeight() / 2, mSchemePaint);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSchemeTextPaint);
        }
        String nowdate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Every symptom entry whose date string matches this day is handled, so duplicates draw
        // the marker again at the same spot.
        if (AppConstant.symptomBeans != null && AppConstant.symptomBeans.size() != 0) {
            for (int i = 0; i<AppConstant.symptomBeans.size(); i++) {
                if (AppConstant.symptomBeans.get(i).getDate().equals(nowdate)) {
                    int gapnowdate = CommonUtil.getGapCount(AppConstant.logLastDate, nowdate);
                    if(gapnowdate >= 0){
                        Bitmap mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                        // The marker sits below the centre, with its top edge 1.5 icon heights
                        // under cy.
                        canvas.drawBitmap(mSelectedBitmap, cx - mSelectedBitmap.getWidth() / 2, cy + (int)(mSelectedBitmap.getHeight() * 1.5), mSchemePaint);
                    }else {
                        // For a day before logLastDate, matching SymptomBean rows are deleted from
                        // the LitePal database while drawing; AppConstant.symptomBeans itself is
                        // left unchanged here.
                        DataSupport.deleteAll(SymptomBean.class,"date=?",nowdate);
                    }
                }
            }
        }

        // 对于未解锁的日期，加一个斜杠表面对当天不可选
        if (onCalendarIntercept(calendar)) {
            // Draws a diagonal from top-left to bottom-right, inset by mH on each side, when the
            // library's onCalendarIntercept reports the day as intercepted.
            canvas.drawLine(x + mH, y + mH, x + mItemWidth - mH, y + mItemHeight - mH, mDisablePaint);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 18dp gives
     * 49.5 + 0.5 = 50 pixels.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
