package com.melnelin.qcf.mjhz.fragment;

import android.util.Log;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.base.BaseFragment;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Builds one calendar card per day. A day's place in its cycle picks a phase: cycleNum 0 for
 * period, 1 for ovulation and 2 for safe. The pregnancy field then holds 1 in the period, a rate
 * in the ovulation window, or the value of getWeek on safe days.
 */
public class HomeFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {
    private int periodLength;
    private int cycleLength;
    private String lastDate;
    private int nowPeriod;
    private List<Long> dateTimeStamp = new ArrayList<>();

    /**
     * Three date ranges are handled in order. From nextDate (lastDate + cycleLength) on, the
     * stored periodLength is used. From lastDate up to nextDate, nowPeriod is used. Earlier dates
     * use the cycle and period saved for their month in HistogramBean.
     */
    private CardItem addItemCard(String date) {
        // Runs on every call, before any branch, so each built card adds one timestamp. Building
        // the same date twice stores it twice.
        dateTimeStamp.add(CommonUtil.getStringToDate(date));
        String transDate = CommonUtil.transDate(date);
        CardItem cardItem = new CardItem();
        cardItem.setDate(date);

        // Only the first matching symptom row feeds the mood list. With no row the card keeps no
        // mood list.
        List<SymptomBean> symptomBean = DataSupport.where("date=?", transDate).find(SymptomBean.class);
        if (symptomBean.size() != 0) {
            cardItem.setMoodListBeans(addMoodListWithAdapter(symptomBean.get(0)));
        }

        String nextDate = CommonUtil.getDateAfter(lastDate, cycleLength);
        // 1-based day within the repeating cycle. The last day of each cycle wraps to 0, not
        // cycleLength. Example with cycleLength 28: lastDate itself gives gap 0 and num 1, and gap
        // 27 gives num 0. A cycleLength of 0 makes this modulo throw ArithmeticException.
        int num = (CommonUtil.getGapCount(lastDate, date) + 1) % cycleLength;
        // Checked before the lastDate test, so dates on or after nextDate always use periodLength,
        // even though they also pass the test below.
        if (CommonUtil.getGapCount(nextDate, date) >= 0) {//接下来的月份（不考虑历史记录）
            // The layout for more than 19 non-period days is: period days 1..P, then C-P-19 safe
            // days, then a 10-day ovulation window, then 9 safe days up to the wrap. Example with
            // C 28 and P 5: period is days 1-5, safe 6-9, ovulation 10-19, and safe again 20-27
            // plus day 0.
            if (cycleLength - periodLength > 19) {
                if (num > 0 && num <= periodLength) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > periodLength && num <= periodLength + (cycleLength - periodLength - 19)) {//安全期
                    cardItem.setCycleNum(2);
                    cardItem.setDays(num - periodLength);
                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                } else if (num > (periodLength + (cycleLength - periodLength - 19)) && num <= periodLength + (cycleLength - periodLength - 19) + 10) {//排卵期
                    cardItem.setCycleNum(1);
                    // Day within the 10-day ovulation window, from 1 to 10. In the example above,
                    // num 10 gives 1 and num 19 gives 10.
                    int regulationDate = num - periodLength - (cycleLength - periodLength - 19);
                    cardItem.setDays(regulationDate);
                    // The base rate peaks at window day 6 (85). It rises before that: 30, 41, 52,
                    // 63, 75 for days 1-5. It falls after it: 75, 60, 45, 30 for days 7-10. The
                    // tests written as "- 6 == k" match window days 7 to 10.
                    if (num - periodLength - (cycleLength - periodLength - 19) == 6) {
                        int rate = CommonUtil.getOvulationRate(date, 85);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 60);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 45);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) - 6 == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 5) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 63);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 52);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 41);
                        cardItem.setPregnancy(rate);
                    } else if (num - periodLength - (cycleLength - periodLength - 19) == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    }
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    // Day 0 is the last day of the cycle, so it is counted as position C. That
                    // always gives 9 here. In the example, num 20 gives 20-5-4-10 = 1 and num 0
                    // gives 28-5-4-10 = 9.
                    if (num == 0) {
                        safeDay = cycleLength - periodLength - (cycleLength - periodLength - 19) - 10;
                    } else {
                        safeDay = num - periodLength - (cycleLength - periodLength - 19) - 10;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                if (num > 0 && num <= periodLength) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > periodLength && num <= periodLength + (cycleLength - periodLength - 9)) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - periodLength;
                    cardItem.setDays(regulationDate);
                    // The last argument is the 1-based day within the ovulation window, matching
                    // the days value set just above.
                    calculatePregnancy(date, cardItem, cycleLength, periodLength, num - periodLength);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        // This reduces to 9, the length of the closing safe stretch, because day 0
                        // is the final cycle day.
                        safeDay = cycleLength - periodLength - (cycleLength - periodLength - 9);
                    } else {
                        safeDay = num - periodLength - (cycleLength - periodLength - 9);
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - periodLength <= 9) {
                if (num > 0 && num <= periodLength) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        // Day 0 stands for the last cycle day, so the safe count is the full C-P
                        // days after the period.
                        safeDay = cycleLength - periodLength;
                    } else {
                        safeDay = num - periodLength;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            }
        } else if (CommonUtil.getGapCount(lastDate, date) >= 0) {//只考虑历史记录表中的最近一次记录
            // Same three layouts, split at 19 and 9 non-period days. Worked numbers follow the
            // example above with P = nowPeriod.
            if (cycleLength - nowPeriod > 19) {
                if (num > 0 && num <= nowPeriod) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > nowPeriod && num <= nowPeriod + (cycleLength - nowPeriod - 19)) {//安全期
                    cardItem.setCycleNum(2);
                    cardItem.setDays(num - nowPeriod);
                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                } else if (num > (nowPeriod + (cycleLength - nowPeriod - 19)) && num <= nowPeriod + (cycleLength - nowPeriod - 19) + 10) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - nowPeriod - (cycleLength - nowPeriod - 19);
                    cardItem.setDays(regulationDate);
                    if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 6) {
                        int rate = CommonUtil.getOvulationRate(date, 85);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 60);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 45);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) - 6 == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 5) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 63);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 52);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 41);
                        cardItem.setPregnancy(rate);
                    } else if (num - nowPeriod - (cycleLength - nowPeriod - 19) == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    }
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        // Always 9: day 0 is the final day of the trailing safe stretch.
                        safeDay = cycleLength - nowPeriod - (cycleLength - nowPeriod - 19) - 10;
                    } else {
                        safeDay = num - nowPeriod - (cycleLength - nowPeriod - 19) - 10;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - nowPeriod > 9 && cycleLength - nowPeriod <= 19) {
                if (num > 0 && num <= nowPeriod) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else if (num > nowPeriod && num <= nowPeriod + (cycleLength - nowPeriod - 9)) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num - nowPeriod;
                    cardItem.setDays(regulationDate);
                    // The window day passed is num - nowPeriod, from 1 to C-nowPeriod-9.
                    calculatePregnancy(date, cardItem, cycleLength, nowPeriod, num - nowPeriod);
                    Log.e("1904", "------");
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        // Always 9 for the same reason as the period-length branch.
                        safeDay = cycleLength - nowPeriod - (cycleLength - nowPeriod - 9);
                    } else {
                        safeDay = num - nowPeriod - (cycleLength - nowPeriod - 9);
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (cycleLength - nowPeriod <= 9) {
                if (num > 0 && num <= nowPeriod) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num);
                    cardItem.setPregnancy(1);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num == 0) {
                        safeDay = cycleLength - nowPeriod;
                    } else {
                        safeDay = num - nowPeriod;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            }
        } else {//历史记录
            String currentDate = getNearLastDate(date);
            // At least one HistogramBean row must exist for this month key. With none, get(0)
            // throws IndexOutOfBoundsException. A stored cycle of 0 makes the modulo below throw
            // ArithmeticException.
            HistogramBean histogramBean = DataSupport.where("month=?", currentDate).
                    find(HistogramBean.class).
                    get(0);
            String nearLastDate = getNearLastDate(date);
            // Same 1-based, wrap-to-0 day index as num, measured from the month's start date with
            // that month's cycle. Example: cycle 30, 29 days after the start gives 30 % 30 = 0,
            // the last cycle day.
            int num1 = (CommonUtil.getGapCount(nearLastDate, date) + 1) % histogramBean.getCycle();
            // Same three layouts as above, using the month's stored cycle and period.
            if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {
                if (num1 > 0 && num1 <= histogramBean.getPeriod()) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num1);
                    cardItem.setPregnancy(1);
                } else if (num1 > histogramBean.getPeriod() && num1 <= histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) {//安全期
                    cardItem.setCycleNum(2);
                    cardItem.setDays(num1 - histogramBean.getPeriod());
                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                } else if (num1 > (histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19)) && num1 <= histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 19) + 10) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19);
                    cardItem.setDays(regulationDate);
                    if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 6) {
                        int rate = CommonUtil.getOvulationRate(date, 85);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 60);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 45);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 6 == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 5) {
                        int rate = CommonUtil.getOvulationRate(date, 75);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 4) {
                        int rate = CommonUtil.getOvulationRate(date, 63);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 3) {
                        int rate = CommonUtil.getOvulationRate(date, 52);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 2) {
                        int rate = CommonUtil.getOvulationRate(date, 41);
                        cardItem.setPregnancy(rate);
                    } else if (num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) == 1) {
                        int rate = CommonUtil.getOvulationRate(date, 30);
                        cardItem.setPregnancy(rate);
                    }
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num1 == 0) {
                        // Always 9: day 0 closes the 9-day trailing safe stretch.
                        safeDay = histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10;
                    } else {
                        safeDay = num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10;
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {
                if (num1 > 0 && num1 <= histogramBean.getPeriod()) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num1);
                    cardItem.setPregnancy(1);
                } else if (num1 > histogramBean.getPeriod() && num1 <= histogramBean.getPeriod() + (histogramBean.getCycle() - histogramBean.getPeriod() - 9)) {//排卵期
                    cardItem.setCycleNum(1);
                    int regulationDate = num1 - histogramBean.getPeriod();
                    cardItem.setDays(regulationDate);
                    // Window day passed as num1 minus the stored period, from 1 to cycle-period-9.
                    calculatePregnancy(date, cardItem, histogramBean.getCycle(), histogramBean.getPeriod(), num1 - histogramBean.getPeriod());
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num1 == 0) {
                        safeDay = histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9);
                    } else {
                        safeDay = num1 - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9);
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() <= 9) {
                if (num1 > 0 && num1 <= histogramBean.getPeriod()) {//经期
                    cardItem.setCycleNum(0);
                    cardItem.setDays(num1);
                    cardItem.setPregnancy(1);
                } else {//安全期
                    cardItem.setCycleNum(2);
                    int safeDay;
                    if (num1 == 0) {
                        // Day 0 means the last cycle day, so the safe count is the whole stretch
                        // after the period.
                        safeDay = histogramBean.getCycle() - histogramBean.getPeriod();
                    } else {
                        safeDay = num1 - histogramBean.getPeriod();
                    }
                    cardItem.setDays(safeDay);

                    int week = CommonUtil.getWeek(date);
                    cardItem.setPregnancy(week);
                }
            }
        }

        return cardItem;
    }
}
