/*
 * Draws each day cell of a one-week row for the com.haibin.calendarview calendar widget. Days with
 * a scheme get one of two background bitmaps, depending on where the day falls against a date
 * built from the stored "lastDate" preference plus AppConstant.logCycleLenght. Other days get
 * plain white day numbers. Today gets its own bitmap on top, and a small icon goes under the
 * number for dates listed in AppConstant.symptomBeans. onDrawSelected and onDrawText both set the
 * colour of the shared mSchemeTextPaint, and onDrawText resets it for every scheme-marked,
 * selected or current day before drawing that number.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.WeekView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import java.util.Calendar;

import org.litepal.crud.DataSupport;

public class SingleWeekView extends WeekView {

    /**
     * Circle radii taken from the cell size in onPreviewHook; they stay 0 until that hook runs.
     */
    private int mRadius;
    private int mRingRadius;
    private int mTodayRadius;
    private Paint mRingPaint = new Paint();
    private Paint mNormalPaint = new Paint();
    private Paint mSelectRingPaint = new Paint();
    private Paint mDisablePaint = new Paint();
    private boolean isSearch = false;
    /**
     * 18dp converted to pixels once in the constructor.
     */
    private int mH;

    public SingleWeekView(Context context) {
        super(context);

        // Switches the view to a software layer; each call resets the layer type, so the layer
        // ends up configured with mSchemePaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        mRingPaint.setAntiAlias(true);
        // Copies the scheme colour as it is at construction; later changes to mSchemePaint do not
        // reach this ring paint.
        mRingPaint.setColor(mSchemePaint.getColor());
        // One typeface loaded from assets is shared by the ring, selected-ring and normal paints.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        mRingPaint.setTypeface(typeFace);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 2));


        mSelectRingPaint.setAntiAlias(true);
        mSelectRingPaint.setTypeface(typeFace);
        mSelectRingPaint.setStyle(Paint.Style.STROKE);
        mSelectRingPaint.setStrokeWidth(dipToPx(context, 4));

        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setStrokeWidth(1);

        mNormalPaint.setTypeface(typeFace);

        mH = dipToPx(context, 18);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match calendar.getMonth() in onDrawText;
        // the value is captured once, when the view is built.
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        isSearch = false;
    }

    private int currentMonth;

    @Override
    protected void onPreviewHook() {
        // Each radius is the smaller cell side divided and doubled, then truncated: for a 110px
        // side, 110 / 5.5 * 2 = 40, 110 / 4.8 * 2 ≈ 45.8 → 45, and 110 / 4.5 * 2 ≈ 48.9 → 48.
        mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5.5 * 2);
        mRingRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.8 * 2);
        mTodayRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.5 * 2);

        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");

        // Date key in year-month-day form with no zero padding; the same form is used for the gap
        // checks and for matching SymptomBean dates.
        String calendarData = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

        int pastDay = CommonUtil.getGapCount(AppConstant.logLastDate, calendarData);

        // When CommonUtil.getGapCount reports a negative gap from AppConstant.logLastDate to this
        // day, nothing is drawn and false is returned.
        if (pastDay < 0) {
            return false;
        }

        // x is the cell's left edge, so for x = 200 and a 100px cell the centre is 250; a
        // 60px-wide bitmap then starts at 220.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;


        // All three branches draw the same bitmap and differ only in the colour left in
        // mSchemeTextPaint for the scheme "0", the scheme "1" or any other scheme.
        if ("0".equals(calendar.getScheme())) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);
            mSchemeTextPaint.setColor(0xfffe5c97);

        } else if ("1".equals(calendar.getScheme())) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);
            mSchemeTextPaint.setColor(0xff05ae83);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_click_period);
            canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);
            mSchemeTextPaint.setColor(0xff085ecd);
        }

        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        String calendarData = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // The "lastDate" preference (null if never stored) is moved forward by
        // AppConstant.logCycleLenght days through CommonUtil.getDateAfter.
        String afterDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), AppConstant.logCycleLenght);

        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;

        CommonUtil.getGapCount(afterDate, calendarData);
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Text sits 1dp above the library's computed baseline.
        float baselineY = mTextBaseLine - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Selected days take priority over scheme-marked days, and those over plain days; the
        // today overlay below is drawn after any of the three.
        if (isSelected) {
            String calendarData = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

            int pastDay = CommonUtil.getGapCount(AppConstant.logLastDate, calendarData);

            // A selected day with a negative gap from AppConstant.logLastDate gets white text,
            // which matches the case where onDrawSelected drew no bitmap.
            if (pastDay < 0) {
                mSchemeTextPaint.setColor(Color.WHITE);
            } else {
                if ("0".equals(calendar.getScheme())) {
                    mSchemeTextPaint.setColor(0xfffe5c97);

                } else if ("1".equals(calendar.getScheme())) {
                    mSchemeTextPaint.setColor(0xff05ae83);
                } else {
                    mSchemeTextPaint.setColor(0xff085ecd);
                }
            }


            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSchemeTextPaint);

        } else if (hasScheme) {

            String calendarData = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            // Same boundary date as in onDrawScheme, recomputed for each scheme-marked cell.
            String afterDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), AppConstant.logCycleLenght);


            if (calendar.getScheme().equals("0")) {
                mSchemeTextPaint.setColor(0xfffe5c97);

            } else if (calendar.getScheme().equals("1")) {
                mSchemeTextPaint.setColor(0xff05ae83);
            } else {
                mSchemeTextPaint.setColor(0xff085ecd);
            }


            int pastDay = CommonUtil.getGapCount(afterDate, calendarData);

            // Days before the boundary date get icon_normal_period and days on or after it get
            // icon_normal_ovulation; the number's colour still follows the scheme.
            if (pastDay < 0) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_period);
                canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);

                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        calendar.isCurrentDay() ? mSchemeTextPaint :
                                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal_ovulation);
                canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);

                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        calendar.isCurrentDay() ? mSchemeTextPaint :
                                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            }
        } else {

            // Plain days of the month captured at construction are drawn in opaque white, and
            // other days in the same white with reduced alpha.
            if (calendar.getMonth() == currentMonth) {
                mCurDayTextPaint.setColor(Color.WHITE);


                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        mCurDayTextPaint);
            } else {
                mCurDayTextPaint.setColor(0xccffffff);

                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        baselineY,
                        mCurDayTextPaint);
            }


        }

        // Today's bitmap and number are drawn over whatever the branches above already painted in
        // this cell.
        if (calendar.isCurrentDay()) {
            if ("0".equals(calendar.getScheme())) {
                mSchemeTextPaint.setColor(0xfffe5c97);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);

            } else if ("1".equals(calendar.getScheme())) {

                mSchemeTextPaint.setColor(0xff05ae83);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);

            } else {

                mSchemeTextPaint.setColor(0xff085ecd);
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_today_period);
                canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, cy - bmp.getHeight() / 2, mSchemePaint);

            }

            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSchemeTextPaint);

        }

        String calendarData = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // With no symptom list loaded, no icons are drawn and nothing is deleted.
        if(AppConstant.symptomBeans == null || AppConstant.symptomBeans.size() == 0){
            return;
        }

        // Every bean whose date equals this cell's key is handled, so duplicate entries repeat the
        // work for that cell.
        for(int j = 0; j < AppConstant.symptomBeans.size(); j++){
            if(AppConstant.symptomBeans.get(j).getDate().equals(calendarData)){
                int pastDay = CommonUtil.getGapCount(AppConstant.logLastDate, calendarData);

                if (pastDay < 0) {
                    // Removes from the LitePal database all SymptomBean rows whose date column
                    // equals this key.
                    DataSupport.deleteAll(SymptomBean.class,"date=?",calendarData);
                }else{

                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                    // The icon's top edge is placed 1.5 bitmap heights below the cell centre: with
                    // cy = 50 and a 20px icon, it starts at 80.
                    canvas.drawBitmap(bmp, cx - bmp.getWidth() / 2, (int)(bmp.getHeight() * 1.5) + cy, mSchemePaint);
                }
            }
        }

    }


    /**
     * Rounds to the nearest pixel for positive values: 18dp at density 3 gives 54 + 0.5, truncated
     * to 54.
     */
    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


}
