/*
 * Drives the offline-instruction screen and its records screen under Robolectric. Each test logs
 * in, picks a car row from the side list and opens the more-settings page. It then works the
 * instruction dialogs by clicking views, choosing spinner entries and pressing OK, and checks both
 * the toast that follows and the records the protocol object returns for that car. The helpers
 * read Robolectric's latest-dialog and latest-toast state right after the click that produced it,
 * so their order of calls matters. Tests that cut the server replace TbitHttpClient.host and put
 * it back in a finally block, so later tests still reach the stub.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrerix.cheweishi.adapter.InstructionAdapter;
import com.norrerix.cheweishi.bean.OfflineInstruction;
import com.norrerix.cheweishi.fragment.SlidingActivity;
import com.norrerix.cheweishi.util.TbitHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Offline instructions (Settings > more settings) and instruction records. */
public class OfflineInstructionsTest extends AppTestBase {
    /** A spinner tells its listener of a selection when it is laid out, as on a device. */
    @Before
    public void realSpinners() {
        // A system property is JVM-wide, so it would carry over into whatever runs next unless
        // fakeSpinners clears it after every test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void fakeSpinners() {
        // It is cleared rather than set to false, so the default behaviour returns for later
        // tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs in, picks the car in that row of the car list, and opens settings > more settings. */
    private OfflineInstructionsActivity open(int carRow) throws Exception {
        // The row chosen here decides the tracker for the whole test: row 0 gives car 1001 with
        // the normal list, and row 1 gives car 1002 with the K5 list.
        SlidingActivity main = login(USER, PASSWORD);
        ListView cars = (ListView) main.findViewById(R.id.lv_carList_left);
        cars.performItemClick(cars, carRow, carRow);
        main.findViewById(R.id.layout_more).performClick();
        // Lets the tab switch run before layout5 on the newly shown page is clicked.
        idle();
        main.findViewById(R.id.layout5).performClick();
        final OfflineInstructionsActivity a = follow(waitForStarted(main));
        // The screen counts as ready once the latest dialog is dismissed; this expects that some
        // dialog has been shown by now, since getLatestDialog has none to return otherwise.
        waitUntil("records loaded", new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return a;
    }

    private void idle() {
        // The condition is always true, so idle does only whatever waitUntil does before its first
        // check; the helpers call it right after clicks that post work.
        waitUntil("idle", new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }

    /** Clicks the view and returns the dialog it opens. */
    private Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails here, and not later, when the click opened nothing new and the latest dialog is an
        // older one that is already dismissed.
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void select(Dialog d, int spinner, int position) {
        Spinner s = (Spinner) d.findViewById(spinner);
        s.setSelection(position);
        // The listener is called directly after setSelection so the dialog reacts at once; the
        // position is passed as the row id too, with a null view, so a listener needing the row
        // view gets none.
        s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
        idle();
    }

    /** Taps the value field, picks 08:05 in the time dialog it opens. */
    private void pickTime(Dialog d) {
        d.findViewById(R.id.et_paramValue).performClick();
        // The cast holds only if the value field opened a TimePickerDialog; choosing 8 and 5 and
        // confirming must produce the two-digit text 08:05 checked below.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("08:05", text(d, R.id.et_paramValue));
    }

    private void ok(Dialog d, String toast) {
        // Resetting first means a toast with the same text from an earlier step cannot satisfy the
        // wait.
        ShadowToast.reset();
        d.findViewById(R.id.btn_ok).performClick();
        waitForToast(toast);
    }

    private OfflineInstruction[] records(int carId) {
        // Queries the protocol object by car id, so the counts reflect what that query returns and
        // not what any list shows.
        return app().tbitPt.queryOfflineIns(String.valueOf(carId));
    }

    private static void assertRecord(OfflineInstruction r, String name, int type, int times, String value) {
        // One joined string is compared so that a failure shows all four fields at once; for
        // example VIB, type 2, times 1, value 5 becomes "VIB 2 1 5".
        assertEquals(name + " " + type + " " + times + " " + value,
                r.getParamName() + " " + r.getParamType() + " " + r.getParamTimes() + " " + r.getParamValue());
    }

    @Test
    public void aNormalTrackerAddsANamedInstructionAsASet() throws Exception {
        OfflineInstructionsActivity a = open(0);
        Dialog d = click(a, R.id.text_vib);
        assertEquals("VIB", text(d, R.id.et_paramName));
        // Spinner position 1 is stored as type 2, and in the next test position 0 is stored as
        // type 1, so the saved type is the position plus one.
        select(d, R.id.spinner_type, 1);
        ((EditText) d.findViewById(R.id.et_paramValue)).setText("5");
        ok(d, "添加成功");
        OfflineInstruction[] r = records(1001);
        // Car 1001 starts with one record (the no-server test asserts this), so the new record is
        // at index 1.
        assertEquals(2, r.length);
        assertRecord(r[1], "VIB", 2, 1, "5");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_normal).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_k5).getVisibility());
    }

    @Test
    public void theInstructionDialogChecksNameAndValueAndShowsTheRefusal() throws Exception {
        OfflineInstructionsActivity a = open(0);
        Dialog d = click(a, R.id.text_more);
        ok(d, "指令名称不能为空");
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_paramName)).setText("SPEED");
        select(d, R.id.spinner_type, 1);
        // A value is required with type position 1; switching back to position 0 lets the empty
        // value through, so the value check depends on the chosen type.
        ok(d, "指令数值不能为空");
        assertTrue(d.isShowing());
        select(d, R.id.spinner_type, 0);
        ok(d, "添加成功");
        assertFalse(d.isShowing());
        assertRecord(records(1001)[1], "SPEED", 1, 1, "");

        // Once the session is logged out, OK in a freshly opened dialog answers with the
        // please-login toast.
        app().tbitPt.tbitHttpClient.logout();
        ok(click(a, R.id.text_pof), "请先登录");
    }

    @Test
    public void aK5TrackerShowsCurrentValuesAndSendsASetOnce() throws Exception {
        final OfflineInstructionsActivity a = open(1);
        // The K5 list is waited for rather than asserted, because it becomes visible only after
        // open has returned.
        waitUntil("the K5 list", new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.ll_k5).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, a.findViewById(R.id.ll_normal).getVisibility());
        Dialog d = click(a, R.id.text_xhkj);
        // Opening an item fills both its fixed key and its current value, here XHKJ with 60.
        assertEquals("XHKJ 60", text(d, R.id.et_paramName) + " " + text(d, R.id.et_paramValue));
        d.findViewById(R.id.btn_cancel).performClick();
        d = click(a, R.id.text_kqtrace);
        // KQTRACE takes its value from spinner_value instead of the text field, so the field stays
        // empty while the spinner already sits at position 2.
        assertEquals("", text(d, R.id.et_paramValue));
        assertEquals(View.VISIBLE, d.findViewById(R.id.spinner_value).getVisibility());
        assertEquals(2, ((Spinner) d.findViewById(R.id.spinner_value)).getSelectedItemPosition());
        d.findViewById(R.id.btn_cancel).performClick();

        d = click(a, R.id.text_ddkj);
        assertEquals("30", text(d, R.id.et_paramValue));
        // DDKJ shows 30 at first but takes its new value from the time picker.
        pickTime(d);
        ok(d, "添加成功");

        d = click(a, R.id.text_gpskg);
        Spinner values = (Spinner) d.findViewById(R.id.spinner_value);
        // Spinner entries show a value with a label, but the record stores only the value, 1, as
        // the GPSKG assertion below shows.
        assertEquals("1 开启GPS", values.getAdapter().getItem(1).toString());
        select(d, R.id.spinner_value, 1);
        ok(d, "添加成功");
        OfflineInstruction[] r = records(1002);
        // Car 1002 starts with five records (openRecords waits for five), so the two sends make
        // seven, at indexes 5 and 6.
        assertEquals(7, r.length);
        assertRecord(r[5], "DDKJ", 2, 1, "08:05");
        assertRecord(r[6], "GPSKG", 2, 1, "1");
    }

    private String row(ListView list, int i) {
        // A null convertView builds a fresh row on every call, so the text comes from the
        // adapter's data and not from a recycled row.
        View v = list.getAdapter().getView(i, null, list);
        StringBuilder sb = new StringBuilder();
        // Fields are joined with a trailing bar in the order type, times, name, value, completed,
        // result; the expected strings in the tests follow this order.
        for (int id : new int[] {R.id.text_type, R.id.text_times, R.id.text_paramName, R.id.text_paramValue,
                R.id.text_completed, R.id.text_result})
            sb.append(((TextView) v.findViewById(id)).getText()).append('|');
        return sb.toString();
    }

    private void waitForRows(final ListView list, final int n) {
        waitUntil(n + " records", new Callable<Boolean>() {
            public Boolean call() {
                // Only the adapter count is compared, so the wait passes once the adapter has been
                // given the new rows, whatever the server holds.
                return list.getAdapter().getCount() == n;
            }
        });
    }

    /** Opens the records screen from the instructions screen and waits for car 1002's five records. */
    private InstructionRecordActivity openRecords(OfflineInstructionsActivity a) throws Exception {
        a.findViewById(R.id.text_record).performClick();
        InstructionRecordActivity r = follow(waitForStarted(a));
        waitForRows((ListView) r.findViewById(R.id.lv_record), 5);
        return r;
    }

    @Test
    public void recordsListPendingFirstAndAreEditedAndDeleted() throws Exception {
        OfflineInstructionsActivity a = open(1);
        InstructionRecordActivity r = openRecords(a);
        final ListView list = (ListView) r.findViewById(R.id.lv_record);
        // Pending records come first: the two not-yet-effective sets are rows 0 and 1, and a
        // delivered query is row 3.
        assertEquals("设置|一次|DDKJ|07:30|未生效|未生效|", row(list, 0));
        assertEquals("设置|循环|REBOOTTIMES|5|未生效|未生效|", row(list, 1));
        assertEquals("查询|一次|KDAYT|30|2025-01-18 09:00:05|已下发|", row(list, 3));

        // Row 1 (a looping set) and row 3 (a delivered query) are both refused, while row 0, a
        // pending once-only set, opens the edit dialog below.
        for (int i : new int[] {1, 3}) {
            ShadowToast.reset();
            list.performItemClick(list, i, i);
            assertEquals("禁止编辑", ShadowToast.getTextOfLatestToast());
        }

        list.performItemClick(list, 0, 0);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("DDKJ", text(d, R.id.et_paramName));
        // When editing, the key is fixed and only the value can change.
        assertFalse(d.findViewById(R.id.et_paramName).isEnabled());
        pickTime(d);
        ok(d, "编辑成功");
        // The list reloads after the edit, so the wait is on the row text rather than on the
        // toast.
        waitUntil("reload", new Callable<Boolean>() {
            public Boolean call() {
                return row(list, 0).contains("08:05");
            }
        });
        assertEquals("设置|一次|DDKJ|08:05|未生效|未生效|", row(list, 0));

        // The long-click listener is called directly with a null view, and the confirm dialog's
        // positive button then deletes row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitForToast("删除成功");
        waitForRows(list, 4);
        // Four remain both in the list and in the protocol query.
        assertEquals(4, records(1002).length);
    }

    private void waitForK5(final OfflineInstructionsActivity a) {
        waitUntil("the K5 list", new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.ll_k5).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void anInstructionTheServerNeverGotIsShownAsAFailure() throws Exception {
        OfflineInstructionsActivity a = open(0);
        Dialog d = click(a, R.id.text_vib);
        // Whatever noServer returns is written back to TbitHttpClient.host in finally, even when
        // the toast wait fails, so later tests still have a server.
        String host = noServer();
        try {
            ok(d, a.getString(R.string.login_connFail));
        } finally {
            TbitHttpClient.host = host;
        }
        // The failed send added nothing: car 1001 still has only its starting record.
        assertEquals(1, records(1001).length);
    }

    @Test
    public void anEditOrDeleteTheServerNeverGotIsShownAsAFailure() throws Exception {
        OfflineInstructionsActivity a = open(1);
        InstructionRecordActivity r = openRecords(a);
        ListView list = (ListView) r.findViewById(R.id.lv_record);
        list.performItemClick(list, 0, 0);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        pickTime(d);
        String host = noServer();
        try {
            ok(d, r.getString(R.string.login_connFail));
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            ShadowToast.reset();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            waitForToast(r.getString(R.string.login_connFail));
        } finally {
            TbitHttpClient.host = host;
        }
        // Index 4 still holds 07:30, so neither the failed edit nor the failed delete changed the
        // stored records; the DDKJ row shown first in the list is last in query order.
        assertRecord(records(1002)[4], "DDKJ", 2, 1, "07:30");
    }

    @Test
    public void recordsReloadedInTheBackgroundKeepTheShownRowsUntilTheListIsTold() throws Exception {
        OfflineInstructionsActivity a = open(1);
        InstructionRecordActivity r = openRecords(a);
        ListView list = (ListView) r.findViewById(R.id.lv_record);
        // Record 6 is deleted outside the screen, then GetRecordRunnable runs to completion on its
        // own thread.
        app().tbitPt.delOfflineIns("6");
        Thread reload = new Thread(r.new GetRecordRunnable());
        reload.start();
        reload.join();
        ShadowToast.reset();
        // Right after the reload, row 4 still exists and still refuses editing, so the adapter
        // keeps the five rows it had; the count drops to four only once the main thread has passed
        // the new rows on.
        list.performItemClick(list, 4, 4);
        assertEquals("禁止编辑", ShadowToast.getTextOfLatestToast());
        waitForRows(list, 4);
    }

    @Test
    public void aFailedRecordQueryEndsTheProgressAndK5ValuesReadEmpty() throws Exception {
        OfflineInstructionsActivity a = open(1);
        waitForK5(a);
        // Logging out and calling onResume makes the screen query again and fail; the progress
        // dialog must still close, and the K5 values then read as empty.
        app().tbitPt.tbitHttpClient.logout();
        a.onResume();
        waitUntil("the query to fail", new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("", text(click(a, R.id.text_xhkj), R.id.et_paramValue));
    }

    @Test
    public void aRecordWithoutTypeTimesOrResultShowsItsOwnLabelsOnAReusedRow() {
        // done sets a type, a result and a completion time; bare sets only a completion time, so
        // its row must show default labels.
        OfflineInstruction done = new OfflineInstruction(), bare = new OfflineInstruction();
        done.setParamType(2);
        done.setCompleteDt("2025-01-15 10:12:30");
        done.setParamRet(1);
        bare.setCompleteDt("2025-01-16 08:00:00");
        InstructionAdapter adapter = new InstructionAdapter(Arrays.asList(done, bare), app());
        View v = adapter.getView(0, null, null);
        assertEquals("已下发,成功", ((TextView) v.findViewById(R.id.text_result)).getText().toString());
        // bare reuses done's row as convertView, so each label must be rewritten and not left over
        // from done.
        adapter.getView(1, v, null);
        assertEquals("设置 循环 已下发", ((TextView) v.findViewById(R.id.text_type)).getText() + " "
                + ((TextView) v.findViewById(R.id.text_times)).getText() + " "
                + ((TextView) v.findViewById(R.id.text_result)).getText());
    }

    @Test
    public void theK5DialogKeepsItsKeyWhenTheScreenIsRecreated() throws Exception {
        OfflineInstructionsActivity a = open(1);
        waitForK5(a);
        click(a, R.id.text_xhkj);
        // recreate rebuilds the activity; the dialog found afterwards must still show the XHKJ key
        // and its 60 value.
        a.recreate();
        idle();
        Dialog d = null;
        // Searches every shown dialog for one that is still showing and has the instruction
        // layout, since the latest dialog may be another one after recreation; if none matches, d
        // stays null.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && shown.findViewById(R.id.et_paramName) != null)
                d = shown;
        assertEquals("XHKJ 60", text(d, R.id.et_paramName) + " " + text(d, R.id.et_paramValue));
    }
}
