package com.melnelin.qcf.mjhz.fragment;

import static com.melnelin.qcf.mjhz.Screens.click;
import static com.melnelin.qcf.mjhz.Screens.idle;
import static com.melnelin.qcf.mjhz.Screens.shown;
import static com.melnelin.qcf.mjhz.Screens.tap;
import static com.melnelin.qcf.mjhz.Screens.text;
import static com.melnelin.qcf.mjhz.Screens.ymd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogDataError;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab's jobs, each from the launcher's route: the splash opens home on the stored last
 * period and lengths. Ads are on (the remote switch) but none loads, so the unpaid locks apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragmentTest {

    /**
     * Every date in these tests is built from this one value, so the app's clock must land on the
     * same day for the labels to match.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Screens.home takes the days since the last period started, then the cycle and period
     * lengths; for example, last = TODAY.minusDays(2) passes 2, 28, 5.
     */
    private static HomeActivity launch(LocalDate last) {
        return Screens.home((int) ChronoUnit.DAYS.between(last, TODAY), 28, 5);
    }

    /**
     * Formats through the same helper the home header uses, so the checks don't depend on the date
     * format.
     */
    private static String label(LocalDate date) {
        return CommonUtil.transTodayDate(ymd(date));
    }

    /**
     * A dialog must have been shown earlier in the test; it is dismissed here so the next check
     * starts from a closed one.
     */
    private static boolean dataErrorShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean shown = dialog instanceof RxDialogDataError && dialog.isShowing();
        dialog.dismiss();
        return shown;
    }

    /**
     * A list with no adapter yet counts as empty instead of failing.
     */
    private static int items(HomeActivity home, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void selectingADayFillsTheTopCard() {
        // With last two days back, today is cycle day 3, the third of a 5-day period.
        LocalDate last = TODAY.minusDays(2);
        // Dated yesterday, which is cycle day 2; it is saved before home opens and is what the
        // mood list shows when that day is tapped.
        SymptomBean record = new SymptomBean();
        record.setDate(ymd(TODAY.minusDays(1)));
        record.setMood("Happy");
        record.setFlow("");
        record.setSex("");
        record.setLeucorrhea("");
        record.setNotes("");
        record.save();
        HomeActivity home = launch(last);
        assertEquals(label(TODAY), text(home, R.id.tv_home_day));
        assertEquals("姨妈期第3天", text(home, R.id.tv_top_day));

        // cycle day 15, the ovulation day, is locked: it reads as a day of the window, its chance hidden
        tap(home, last.plusDays(14));
        assertEquals(label(last.plusDays(14)), text(home, R.id.tv_home_day));
        // Cycle day 15 is window day 6, so with a 28-day cycle the window starts on cycle day 10
        // (15 - 6 + 1).
        assertEquals("排卵期第6天", text(home, R.id.tv_top_day));
        assertEquals("周期: 第15天", text(home, R.id.tv_top_content));
        assertEquals(View.VISIBLE, shown(home, R.id.ll_home_lock_bottom));
        assertEquals(View.INVISIBLE, shown(home, R.id.csl_home_unlock_bottom));

        tap(home, last.plusDays(6));
        // Cycle day 7 is safe day 2, so the safe stretch after the 5-day period starts on cycle
        // day 6.
        assertEquals("安全期第2天", text(home, R.id.tv_top_day));
        // On a safe day the bottom field holds CommonUtil.getWeek of that date, not a chance.
        assertEquals(String.valueOf(CommonUtil.getWeek(last.plusDays(6).toString())), text(home, R.id.tv_pregnancy_bottom));

        // a past day with a record shows its mood list
        tap(home, last.plusDays(1));
        assertEquals("姨妈期第2天", text(home, R.id.tv_top_day));
        assertEquals("1", text(home, R.id.tv_pregnancy_bottom));
        assertEquals(View.VISIBLE, shown(home, R.id.rl_home_top_moodlist));
        // A day with records swaps the add button for its mood list.
        assertEquals(View.GONE, shown(home, R.id.iv_add));
        assertTrue(items(home, R.id.moodlist_recyclerview) > 0);

        tap(home, TODAY);
        assertEquals(View.GONE, shown(home, R.id.rl_home_top_moodlist));
        assertEquals(View.VISIBLE, shown(home, R.id.iv_add));
    }

    @Test
    public void predictedCyclesCountTheirOwnDays() {
        LocalDate last = TODAY.minusDays(3);
        // Three days since the start, matching last, with a 22-day cycle.
        HomeActivity home = Screens.home(3, 22, 5);
        // a safe day of the next cycle, and the last day of the one after, which is no period day
        tap(home, last.plusDays(22 + 13));
        assertEquals("安全期第1天", text(home, R.id.tv_top_day));
        assertEquals("周期: 第14天", text(home, R.id.tv_top_content));
        // 65 days after last is day 22 of the third cycle (65 - 44 + 1), its last day; safe day 9
        // means that stretch began on day 14, as in the cycle before.
        tap(home, last.plusDays(22 * 3 - 1));
        assertEquals("安全期第9天", text(home, R.id.tv_top_day));
        assertEquals("周期: 第22天", text(home, R.id.tv_top_content));
        // the quick unlock reloads that day's card on its own
        click(home, R.id.iv_home_lock_bottom);
        click(home, R.id.btn_not_now);
        // Long enough for the whole quick-unlock show, two three-second steps, to finish.
        idle(8000);
        assertEquals("安全期第9天", text(home, R.id.tv_top_day));
    }

    @Test
    public void periodStartAndEndButtons() {
        // Twenty days since the start with 28/5: the period is over and today is cycle day 21.
        LocalDate last = TODAY.minusDays(20);
        HomeActivity home = launch(last);
        assertEquals(View.VISIBLE, shown(home, R.id.btn_period_get));

        // ending the period on its first day, or on the day after its end, is refused
        tap(home, last);
        click(home, R.id.btn_period_remove);
        assertTrue(dataErrorShown());
        tap(home, last.plusDays(5));
        click(home, R.id.btn_period_remove);
        assertNotNull(home.findViewById(R.id.rl_confirm));
        click(home, R.id.rl_confirm);
        assertNull(home.findViewById(R.id.rl_confirm));

        // Ending on the fourth day leaves a 3-day period (days 0 to 2), and the tapped day becomes
        // safe day 1.
        tap(home, last.plusDays(3));
        click(home, R.id.btn_period_remove);
        assertEquals(3, PreferenceUtil.getInt("nowPeriodLength", 0));
        assertEquals("安全期第1天", text(home, R.id.tv_top_day));

        // a new period today closes the cycle into the history
        tap(home, TODAY);
        click(home, R.id.btn_period_get);
        List<HistogramBean> history = DataSupport.findAll(HistogramBean.class);
        assertEquals(ymd(last), history.get(0).getMonth());
        // The closed cycle runs from last to today, 20 days, with the shortened 3-day period.
        assertEquals(20, history.get(0).getCycle());
        assertEquals(3, history.get(0).getPeriod());
        assertEquals(0, CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", "")));
        assertEquals("姨妈期第1天", text(home, R.id.tv_top_day));

        // a start 12 days after the one before is refused
        tap(home, last.plusDays(12));
        // The start button is still offered on that day; the refusal comes only on the click.
        assertEquals(View.VISIBLE, shown(home, R.id.btn_period_get));
        click(home, R.id.btn_period_get);
        assertTrue(dataErrorShown());
        // The refused start leaves the stored cycle as it was.
        assertEquals(20, DataSupport.findAll(HistogramBean.class).get(0).getCycle());

        // a future day offers only the way back to today
        tap(home, TODAY.plusDays(3));
        assertEquals(View.GONE, shown(home, R.id.btn_period_get));
        assertEquals(View.GONE, shown(home, R.id.btn_period_remove));
        click(home, R.id.btn_period_today);
        assertEquals(label(TODAY), text(home, R.id.tv_home_day));
    }

    @Test
    public void anEarlierStartMovesTheLaterRecord() {
        // Starts 59 days back with a 60-day cycle; the two starts below close it and the next one
        // into 20-day records.
        HomeActivity home = Screens.home(59, 60, 5);
        tap(home, TODAY.minusDays(39));
        click(home, R.id.btn_period_get);
        tap(home, TODAY.minusDays(19));
        click(home, R.id.btn_period_get);
        // a start 2 days before the later record's moves that record here, its ovulation with it
        LocalDate start = TODAY.minusDays(41);
        tap(home, start);
        click(home, R.id.btn_period_get);
        // Found by its new month; if the record had stayed put, the list would be empty and get(0)
        // would fail.
        HistogramBean moved = DataSupport.where("month=?", ymd(start)).find(HistogramBean.class).get(0);
        assertEquals(22, moved.getCycle());
        assertEquals(0, CommonUtil.getGapCount(ymd(start.plusDays(5)), moved.getOvulationFirstDay()));
    }

    @Test
    public void recordingFromHome() {
        LocalDate last = TODAY.minusDays(6);
        // The controller is kept so home can be paused and resumed around each trip to the record
        // screen.
        ActivityController<HomeActivity> controller = Screens.launch(6, 28, 5);
        HomeActivity home = controller.get();
        ShadowActivity shadow = shadowOf(home);
        click(home, R.id.iv_add);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
        // Today is cycle day 7, past the 5-day period, so isPeriod is false; the default of true
        // makes a missing extra fail.
        assertEquals(0, CommonUtil.getGapCount(intent.getStringExtra("selectDate")));
        assertFalse(intent.getBooleanExtra("isPeriod", true));
        // Stands in for leaving home for the record screen and coming back.
        controller.pause().resume();

        tap(home, last.plusDays(1));
        click(home, R.id.iv_add);
        intent = shadow.getNextStartedActivity();
        assertEquals(ymd(last.plusDays(1)), intent.getStringExtra("selectDate"));
        // Cycle day 2 is a period day; the default of false makes a missing extra fail.
        assertTrue(intent.getBooleanExtra("isPeriod", false));
        // Home is paused before the record screen runs and resumed after its result is delivered,
        // the order of a real round trip.
        controller.pause();
        saveRecord(intent, R.id.mood_recyclerview, 1, home);
        controller.resume();
        Screens.idle();
        assertEquals(View.VISIBLE, shown(home, R.id.rl_home_top_moodlist));
        assertEquals(View.GONE, shown(home, R.id.iv_add));
        assertTrue(items(home, R.id.moodlist_recyclerview) > 0);

        // the day's records in the add-symptoms dialog, whose add button opens the record screen again
        click(home, R.id.rl_home_top_moodlist);
        assertEquals(CommonUtil.transRecordTitleDayToEnglish(last.plusDays(1).toString()), text(home, R.id.tv_add_symptoms_date));
        int entries = items(home, R.id.rc_add_symptoms);
        assertTrue(entries > 0);
        click(home, R.id.iv_add_symptoms);
        intent = shadow.getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isPeriod", false));
        // adding a symptom to the record refreshes the open dialog
        controller.pause();
        saveRecord(intent, R.id.symptoms_recyclerview, 1, home);
        controller.resume();
        Screens.idle();
        // The one symptom picked on the record screen appears in the dialog that stayed open.
        assertEquals(entries + 1, items(home, R.id.rc_add_symptoms));
        click(home, R.id.iv_add_symptoms_close);
        assertNull(home.findViewById(R.id.rc_add_symptoms));
    }

    /** Picks one choice on the record screen the intent opens, saves, and hands the result to home. */
    private static void saveRecord(Intent intent, int list, int position, HomeActivity home) {
        // The list must have laid out the chosen position, or the view holder below is null.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        ((RecyclerView) record.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        record.findViewById(R.id.rl_record_save).performClick();
        Screens.idle();
        // The result goes back against the same intent home started, as the answer to its own
        // request.
        shadowOf(home).receiveResult(intent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
    }

    @Test
    public void shareCardIsSavedAndShared() throws Exception {
        HomeActivity home = launch(TODAY.minusDays(2));
        click(home, R.id.iv_home_share);
        assertEquals("姨妈期第3天", text(home, R.id.tv_adapter_title_day));
        assertEquals("1", text(home, R.id.tv_days));
        assertEquals(View.VISIBLE, shown(home, R.id.rl_album));

        // no storage permission yet: the app explains it, asks, then offers the card to share
        click(home, R.id.rl_more_shares);
        assertEquals("存储权限：用于图片分享。", text(home, R.id.tvContent));
        click(home, R.id.btn_know);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The code read here is the one passed back to onRequestPermissionsResult below.
        assertEquals(9999, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Granted in the shadow app as well, so the album step below finds the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(9999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the stream back and decoding it shows the card was really written behind the
        // content URI.
        try (InputStream image = home.getContentResolver().openInputStream(stream)) {
            assertNotNull(BitmapFactory.decodeStream(image));
        }

        // with the permission the album button saves the card at once
        int saved = new File(CommonUtil.getFileDir(home)).listFiles().length;
        click(home, R.id.rl_album);
        assertEquals(home.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(saved + 1, new File(CommonUtil.getFileDir(home)).listFiles().length);
    }

    @Test
    public void legendLockUnlockRewardAndProDialogs() {
        LocalDate last = TODAY.minusDays(5);
        HomeActivity home = launch(last);
        click(home, R.id.iv_about);
        assertNotNull(home.findViewById(R.id.rl_calendar));
        click(home, R.id.rl_calendar);
        assertNull(home.findViewById(R.id.rl_calendar));

        // closing the VIP tip stores the day
        click(home, R.id.iv_close_vip);
        // The tip is closed for the current day, stored as that day's date string.
        assertEquals(CommonUtil.getDateToString(System.currentTimeMillis()), PreferenceUtil.getString("proTip", ""));
        assertFalse(CommonUtil.isShowProTip());

        // today is open on a first start; the ovulation day's lock opens the unlock dialog, whose
        // "not now" runs the quick-unlock show and comes back to that day's card, still locked
        assertEquals(View.VISIBLE, shown(home, R.id.csl_home_unlock_bottom));
        LocalDate day = last.plusDays(14);
        tap(home, day);
        assertEquals(View.VISIBLE, shown(home, R.id.ll_home_lock_bottom));
        click(home, R.id.iv_home_lock_bottom);
        // Read before the quick unlock so the check below shows the show leaves it unchanged.
        String lockDay = PreferenceUtil.getString("lockDay", "");
        click(home, R.id.btn_not_now);
        assertEquals("广告后立即解锁", text(home, R.id.tv_text));
        Screens.idle();
        // After idling, the text dialog is gone and the overlay is up; two three-second steps then
        // bring the success text and hide it.
        assertNull(home.findViewById(R.id.tv_text));
        assertEquals(View.VISIBLE, shown(home, R.id.cl_show_ad_over_tips));
        idle(3000);
        assertEquals("恭喜成功解锁怀孕概率", text(home, R.id.tv_main_tip));
        idle(3000);
        assertNull(home.findViewById(R.id.btn_not_now));
        assertEquals(View.INVISIBLE, shown(home, R.id.cl_show_ad_over_tips));
        assertEquals(lockDay, PreferenceUtil.getString("lockDay", ""));
        assertEquals("排卵期第6天", text(home, R.id.tv_top_day));
        assertEquals(View.VISIBLE, shown(home, R.id.ll_home_lock_bottom));

        // the reward video finds no ad: the wait ends in "try again" and nothing is granted
        click(home, R.id.iv_free_ad);
        // Past the six-second wait of the reward video.
        idle(7000);
        assertEquals(home.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtil.getString("freeDay", ""));

        // the pro purchase through the unlock dialog stays unpaid, and the day locked
        click(home, R.id.iv_home_lock_bottom);
        click(home, R.id.btn_well_received);
        click(home, R.id.tv_open_now);
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        assertNotNull(home.findViewById(R.id.tv_open_now));
        assertEquals(View.VISIBLE, shown(home, R.id.ll_home_lock_bottom));

        // a paid order (set by this test) turns home pro: the ovulation day and its chance show
        PayUtil.succeedNextOrderForTest();
        click(home, R.id.tv_open_now);
        assertTrue(PreferenceUtil.getBoolean("isPro", false));
        assertNotNull(home.findViewById(R.id.ivDismiss));
        assertEquals(View.GONE, shown(home, R.id.iv_open_pro));
        tap(home, day);
        assertEquals("排卵日", text(home, R.id.tv_top_day));
        assertEquals(View.VISIBLE, shown(home, R.id.csl_home_unlock_bottom));
        int chance = Integer.parseInt(text(home, R.id.tv_pregnancy_bottom));
        assertTrue(chance >= 83 && chance <= 87);
    }
}
