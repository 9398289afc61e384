/*
 * Drives RecordActivity as the home screen opens it, with a fixed date and a period flag: it taps
 * choices in its lists, saves, and reads the rows LitePal stored for that date. The first test
 * records a full day, then reopens the screen to check that every choice and the note show as
 * picked again. The second seeds a row and edits it on a non-period day. It checks that the edit
 * replaces the row in place and that clearing every choice deletes it.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class RecordActivityTest {

    /**
     * Stored rows are looked up by this exact unpadded string, so the extra and the query must
     * match.
     */
    private static final String DAY = "2024-3-5";

    /** Opens the screen as HomeFragment does: the unpadded y-M-d date and whether it is a period day. */
    private static RecordActivity open(boolean isPeriod) {
        Intent intent = new Intent().putExtra("selectDate", DAY).putExtra("isPeriod", isPeriod);
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    private static void tap(RecordActivity a, int list, int... positions) {
        RecyclerView rv = a.findViewById(list);
        for (int p : positions) {
            rv.findViewHolderForAdapterPosition(p).itemView.performClick();
            // Idling after each tap lets the adapter rebind before the next position is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The labels of a list's choices that show the picked mark. */
    private static List<String> picked(RecordActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            // A label counts as picked only when its mark is visible; the item's other state is
            // not read.
            if (item.findViewById(R.id.iv_record_select).getVisibility() == View.VISIBLE) {
                labels.add(((TextView) item.findViewById(R.id.tv_item_record)).getText().toString());
            }
        }
        return labels;
    }

    private static void save(RecordActivity a, int expectedResult) {
        // Saving ends the screen with a result code that differs by case: 102 after the period-day
        // save, 103 after the non-period ones.
        a.findViewById(R.id.rl_record_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(expectedResult, shadowOf(a).getResultCode());
    }

    @Test
    public void recordsADayAndShowsItAgainOnReopening() {
        RecordActivity a = open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_record_flow).getVisibility());
        tap(a, R.id.flow_recyclerview, 0, 1);        // Light, then Medium replaces it
        tap(a, R.id.mood_recyclerview, 1);           // Happy
        tap(a, R.id.symptoms_recyclerview, 1, 3);    // Cramps, Headache
        tap(a, R.id.leucorrhea_recyclerview, 1);     // Sticky
        tap(a, R.id.sex_recyclerview, 1);            // Twice
        tap(a, R.id.medicine_recyclerview, 0);       // Folic acid
        ((EditText) a.findViewById(R.id.et_record_notes)).setText("腰酸");
        save(a, 102);

        List<SymptomBean> rows = DataSupport.where("date=?", DAY).find(SymptomBean.class);
        // There is one row per date, so saving again must update the row rather than add one.
        assertEquals(1, rows.size());
        assertEquals("Medium", rows.get(0).getFlow());
        assertTrue(rows.get(0).isPeriod());
        assertEquals(Arrays.asList("Cramps", "Headache"), rows.get(0).getSymptoms());

        RecordActivity again = open(true);
        assertEquals(Arrays.asList("Medium"), picked(again, R.id.flow_recyclerview));
        assertEquals(Arrays.asList("Happy"), picked(again, R.id.mood_recyclerview));
        assertEquals(Arrays.asList("Cramps", "Headache"), picked(again, R.id.symptoms_recyclerview));
        assertEquals(Arrays.asList("Sticky"), picked(again, R.id.leucorrhea_recyclerview));
        assertEquals(Arrays.asList("Twice"), picked(again, R.id.sex_recyclerview));
        // The shown label has extra spaces, so it is compared exactly as displayed.
        assertEquals(Arrays.asList("Folic   acid"), picked(again, R.id.medicine_recyclerview));
        assertEquals("腰酸", ((EditText) again.findViewById(R.id.et_record_notes)).getText().toString());
    }

    @Test
    public void changingARecordReplacesItAndClearingEverythingDeletesIt() {
        SymptomBean old = new SymptomBean();
        old.setDate(DAY);
        old.setPeriod(true);
        old.setFlow("Heavy");
        old.setMood("Sad");
        old.setLeucorrhea("Dry");
        old.setSex("Once");
        old.setNotes("");
        old.setSymptoms(new ArrayList<>(Arrays.asList("Fine", "Acne")));
        old.setMedicines(new ArrayList<>(Arrays.asList("Multidimensional")));
        old.save();

        // Not a period day any more: no flow section, and the stored flow is dropped.
        RecordActivity a = open(false);
        assertEquals(View.GONE, a.findViewById(R.id.ll_record_flow).getVisibility());
        tap(a, R.id.mood_recyclerview, 3);           // un-pick Sad
        tap(a, R.id.symptoms_recyclerview, 0);       // un-pick Fine
        tap(a, R.id.sex_recyclerview, 2);            // Thrice replaces Once
        save(a, 103);

        List<SymptomBean> rows = DataSupport.where("date=?", DAY).find(SymptomBean.class);
        assertEquals(1, rows.size());
        SymptomBean now = rows.get(0);
        // The flow is cleared to an empty string because the day is no longer a period day. Fields
        // left untouched keep their stored values, as Dry and Multidimensional show.
        assertEquals("", now.getFlow());
        assertFalse(now.isPeriod());
        assertEquals("", now.getMood());
        assertEquals(Arrays.asList("Acne"), now.getSymptoms());
        assertEquals("Thrice", now.getSex());
        assertEquals("Dry", now.getLeucorrhea());
        assertEquals(Arrays.asList("Multidimensional"), now.getMedicines());

        // Each tap here un-picks the last remaining choice of its list (Acne, Thrice, Dry,
        // Multidimensional). With nothing left picked, saving removes the row.
        RecordActivity b = open(false);
        tap(b, R.id.symptoms_recyclerview, 4);       // Acne
        tap(b, R.id.sex_recyclerview, 2);
        tap(b, R.id.leucorrhea_recyclerview, 0);
        tap(b, R.id.medicine_recyclerview, 1);
        save(b, 103);
        assertTrue(DataSupport.where("date=?", DAY).find(SymptomBean.class).isEmpty());
    }
}
