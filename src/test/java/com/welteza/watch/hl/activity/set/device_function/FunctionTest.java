/*
 * Robolectric tests that drive the watch's device-function screens against a Backend started fresh
 * before each test and stopped after it, with one signed-in session and one watch registered under
 * it. Each test works a screen: the function menu, the SOS list and its editor, the white list and
 * its add screen, the alarm list and its add screen, the emergency number or the factory reset.
 * Many tests then read the server's copy of the setting back through held and compare its raw JSON
 * text. Tests that need existing data write it to the server with hold before launching the
 * screen, so the screen's first load already sees it.
 */
package com.welteza.watch.hl.activity.set.device_function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.activity.set.device_function.clock.ClockActivity;
import com.welteza.watch.hl.activity.set.device_function.clock.ClockAddActivity;
import com.welteza.watch.hl.activity.set.device_function.sos.SosActivity;
import com.welteza.watch.hl.activity.set.device_function.sos.SosEditActivity;
import com.welteza.watch.hl.activity.set.device_function.white_list.WhiteListActivity;
import com.welteza.watch.hl.activity.set.device_function.white_list.WhiteListAddActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.dialog.UrgentCallDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** Device-function jobs: the menu, SOS numbers, white list, alarm clocks, emergency number, factory reset. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTest {

    /**
     * A new server per test, so settings written by one test never reach the next.
     */
    private Backend backend;
    /**
     * sid is the session passed to every backend.post here; id is the device_id of the watch
     * registered in setUp.
     */
    private String sid, id;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Only the first element of what Ui.signedIn returns is kept, as the session.
        sid = Ui.signedIn(backend, "ann@example.com")[0];
        // The watch is registered with the wearer name "Grandpa"; its device_id is what the held
        // and hold calls send.
        id = Ui.watch(backend, sid, Backend.IMEI1, "Grandpa").getString("device_id");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The setting the server holds for the watch (e.g. "device/getSosList", "sos_list"). */
    private String held(String path, String key) {
        // IOException is rethrown unchecked so held can sit inside assertEquals in tests that
        // declare no throws, such as sosNumbersAreEditedAndCompletePairsKept.
        try {
            // The value comes back as the server's raw JSON text, so the assertions also depend on
            // its key order and spacing, e.g. {"contacts":...,"phone":...} with no spaces.
            return backend.post(path, sid, "device_id", id).getJSONObject("data").getString(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void hold(String path, String key, String value) throws IOException {
        // The response is not checked; a server rejection would show up only as a later assertion
        // failure.
        backend.post(path, sid, "device_id", id, key, value);
    }

    /**
     * row is a child index of the RecyclerView, i.e. a laid-out row, not an adapter position.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView rv, int row, int id) {
        // Clicks the view inside that laid-out row, then lets queued work run before the test
        // checks anything.
        rv.getChildAt(row).findViewById(id).performClick();
        Ui.idle();
    }

    @Test
    public void theMeTabsFunctionMenuLeadsToEachSetting() {
        HomeActivity home = Ui.launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Ui.idle();
        Ui.click(home, R.id.llt_function_info);
        FunctionActivity menu = Ui.follow(FunctionActivity.class);
        // rows and screens are paired by index; a new menu row needs its screen class added at the
        // same position.
        int[] rows = {R.id.rlt_sos, R.id.rlt_white_list, R.id.rlt_alarm_manager, R.id.rlt_emergency_call};
        Class<?>[] screens = {SosActivity.class, WhiteListActivity.class, ClockActivity.class, EmergencyCallActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Ui.click(menu, rows[i]);
            // Only the class name of the started intent's component is compared, so one started
            // intent is checked per click.
            assertEquals(screens[i].getName(), Ui.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void sosNumbersAreEditedAndCompletePairsKept() {
        SosActivity sos = Ui.launch(SosActivity.class);
        // The header's edit text must be visible before he_ri2 is clicked, so the click comes only
        // once the list screen shows its edit button.
        Ui.waitFor("the edit button", () -> sos.findViewById(R.id.he_ri_text2).getVisibility() == View.VISIBLE);
        Ui.click(sos, R.id.he_ri2);
        SosEditActivity edit = Ui.follow(SosEditActivity.class);
        // Three name slots are filled: Son with a phone, Daughter with a name only, Doctor with a
        // phone.
        Ui.type(edit, R.id.edit_name1, "Son");
        Ui.type(edit, R.id.edit_phone1, "13800000001");
        Ui.type(edit, R.id.edit_name2, "Daughter");
        Ui.type(edit, R.id.edit_name3, "Doctor");
        Ui.type(edit, R.id.edit_phone3, "13800000003");
        Ui.click(edit, R.id.he_ri2);
        RecyclerView rv = sos.findViewById(R.id.rlv);
        // Two rows, not three: Daughter's entry has no phone and is dropped, so only complete
        // name-and-phone pairs are saved.
        Ui.waitFor("the reloaded list", () -> rv.getChildCount() == 2);
        assertTrue(edit.isFinishing());
        // Doctor moves up to row 1 because the incomplete second pair leaves no gap.
        assertEquals("Doctor", text(rv, 1, R.id.tv_name));
        // The server keeps the two complete pairs in slot order, Son first.
        assertEquals("[{\"contacts\":\"Son\",\"phone\":\"13800000001\"},{\"contacts\":\"Doctor\",\"phone\":\"13800000003\"}]",
                held("device/getSosList", "sos_list"));
    }

    @Test
    public void deletingAnSosNumberRemovesItOnTheServer() throws Exception {
        // The write key is jsonlist while the read key is sos_list; two entries are seeded so the
        // delete leaves one behind.
        hold("device/editSosList", "jsonlist", "[{\"contacts\":\"Son\",\"phone\":\"1\"},{\"contacts\":\"Doctor\",\"phone\":\"3\"}]");
        SosActivity sos = Ui.launch(SosActivity.class);
        RecyclerView rv = sos.findViewById(R.id.rlv);
        Ui.waitFor("two rows", () -> rv.getChildCount() == 2);
        // Row 0 is Son, the first seeded entry.
        tap(rv, 0, R.id.btnDelete);
        Ui.waitFor("one row", () -> rv.getChildCount() == 1);
        assertEquals("Doctor", text(rv, 0, R.id.tv_name));
        // After the delete the server's list holds only the surviving entry, not an empty slot.
        assertEquals("[{\"contacts\":\"Doctor\",\"phone\":\"3\"}]", held("device/getSosList", "sos_list"));
    }

    @Test
    public void whiteListNumbersAreAddedEditedAndDeleted() {
        WhiteListActivity list = Ui.launch(WhiteListActivity.class);
        Ui.click(list, R.id.he_ri2);
        WhiteListAddActivity add = Ui.follow(WhiteListAddActivity.class);
        Ui.type(add, R.id.edit_name, "Son");
        Ui.type(add, R.id.edit_phone, "13800000001");
        // Saving on the add screen; the list picks up the new number only after the result is
        // handed back to it on the next line.
        Ui.click(add, R.id.he_ri2);
        Ui.result(list, add);
        RecyclerView rv = list.findViewById(R.id.rlv);
        Ui.waitFor("the new row", () -> rv.getChildCount() == 1);
        assertEquals("[{\"contacts\":\"Son\",\"phone\":\"13800000001\"}]", held("device/getWhiteList", "white_list"));

        tap(rv, 0, R.id.tv_edit);
        WhiteListAddActivity edit = Ui.follow(WhiteListAddActivity.class);
        assertEquals("Son", Ui.text(edit, R.id.edit_name));
        Ui.type(edit, R.id.edit_phone, "13800000002");
        Ui.click(edit, R.id.he_ri2);
        Ui.result(list, edit);
        // The wait is on the row's phone text because the row count stays at one through an edit.
        Ui.waitFor("the changed row", () -> text(rv, 0, R.id.tv_phone).equals("13800000002"));
        assertEquals("[{\"contacts\":\"Son\",\"phone\":\"13800000002\"}]", held("device/getWhiteList", "white_list"));

        tap(rv, 0, R.id.tv_delete);
        // The delete asks for confirmation; the negative button is the one that goes ahead here,
        // as the empty list on the next lines shows.
        Ui.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        Ui.waitFor("no row", () -> rv.getChildCount() == 0);
        assertEquals("[]", held("device/getWhiteList", "white_list"));
    }

    @Test
    public void whiteListMistakesShowTheirMessages() throws Exception {
        // Builds ten entries C0..C9 with phones 0..9; the comma is skipped only for i == 0, giving
        // [{"contacts":"C0","phone":"0"},{"contacts":"C1",...}].
        StringBuilder ten = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            ten.append(i == 0 ? "" : ",").append("{\"contacts\":\"C").append(i).append("\",\"phone\":\"").append(i).append("\"}");
        }
        // The white list is written under the key white_list, unlike the SOS list's jsonlist.
        hold("device/editWhiteList", "white_list", ten.append("]").toString());
        WhiteListActivity list = Ui.launch(WhiteListActivity.class);
        // Counts adapter items rather than child views, so the check does not depend on how many
        // of the ten rows are laid out.
        Ui.waitFor("ten rows", () -> ((RecyclerView) list.findViewById(R.id.rlv)).getAdapter().getItemCount() == 10);
        Ui.click(list, R.id.he_ri2);
        // With ten numbers held, adding is refused with the number-limit message and, per the next
        // line, no screen is started.
        assertEquals(list.getString(R.string.txt_number_restrictions), Ui.toast());
        assertNull(Ui.nextStarted());

        // The add screen is launched on its own to check its input rules with both fields empty.
        WhiteListAddActivity add = Ui.launch(WhiteListAddActivity.class);
        Ui.click(add, R.id.he_ri2);
        // The name is checked first: with both fields empty only the name message shows.
        assertEquals(add.getString(R.string.txt_ip_linkman_name), Ui.toast());
        Ui.type(add, R.id.edit_name, "Son");
        Ui.click(add, R.id.he_ri2);
        // With a name but no phone the phone message follows.
        assertEquals(add.getString(R.string.txt_ip_linkman_phone), Ui.toast());
    }

    private static void chooseDays(ClockAddActivity add, int... days) {
        // Opens the week dialog; the latest dialog is taken as that one.
        Ui.click(add, R.id.rl_select_show_dialog);
        Dialog week = ShadowDialog.getLatestDialog();
        ListView rows = week.findViewById(R.id.listview);
        // Each day is a ListView child index; index 0 is Monday, as the "Mon Wed " result for 0
        // and 2 shows.
        for (int day : days) {
            rows.getChildAt(day).findViewById(R.id.fl_select).performClick();
            Ui.idle();
        }
        // fl_sure confirms the choice and closes the dialog.
        week.findViewById(R.id.fl_sure).performClick();
        Ui.idle();
    }

    @Test
    public void anAlarmIsSetWithItsTimeAndDaysThenDeleted() {
        ClockActivity clocks = Ui.launch(ClockActivity.class);
        Ui.click(clocks, R.id.he_ri2);
        ClockAddActivity add = Ui.follow(ClockAddActivity.class);
        ((WheelView) add.findViewById(R.id.wv_hour)).setCurrentItem(7);
        ((WheelView) add.findViewById(R.id.wv_minute)).setCurrentItem(30);
        Ui.type(add, R.id.tv_des, "Pills");
        chooseDays(add, 0, 2);
        // Each chosen day name is followed by a space, hence the trailing space.
        assertEquals("Mon Wed ", Ui.text(add, R.id.tv_week_day));
        Ui.click(add, R.id.he_ri2);
        Ui.result(clocks, add);
        RecyclerView rv = clocks.findViewById(R.id.rlv);
        Ui.waitFor("the alarm row", () -> rv.getChildCount() == 1);
        assertEquals("07:30", text(rv, 0, R.id.tv_time));
        // Day indices 0 and 2 reach the server as the 1-based "1,3", and eachday is "0" because
        // not all seven days are chosen.
        assertEquals("[{\"name\":\"Pills\",\"time\":\"07:30\",\"week\":\"1,3\",\"eachday\":\"0\"}]", held("device/getAlarmClock", "alarm_clock"));

        tap(rv, 0, R.id.tv_delete);
        Ui.waitFor("no row", () -> rv.getChildCount() == 0);
        assertEquals("[]", held("device/getAlarmClock", "alarm_clock"));
    }

    @Test
    public void anAlarmNeedsANameAndAllSevenDaysMeanEveryDay() {
        ClockAddActivity add = Ui.launch(ClockAddActivity.class);
        Ui.click(add, R.id.he_ri2);
        // Saving with no description is refused first with the alarm-name message.
        assertEquals(add.getString(R.string.txt_alarm_des), Ui.toast());
        chooseDays(add, 0, 1, 2, 3, 4, 5, 6);
        // Choosing all seven days shows the every-day text instead of a list of day names.
        assertEquals(add.getString(R.string.everyday), Ui.text(add, R.id.tv_week_day));
        Ui.type(add, R.id.tv_des, "Walk");
        Ui.click(add, R.id.he_ri2);
        // With every day chosen the result intent carries four_param "1".
        assertEquals("1", org.robolectric.Shadows.shadowOf(add).getResultIntent().getStringExtra("four_param"));
    }

    @Test
    public void theUrgentCallDialogSetsTheMissingEmergencyNumber() {
        UrgentCallDialog dialog = Ui.launch(UrgentCallDialog.class);
        // "确定" is the label the dialog's call button shows while the server holds no emergency
        // number.
        Ui.waitFor("no number yet", () -> "确定".equals(Ui.text(dialog, R.id.tv_call)));
        Ui.click(dialog, R.id.tv_call);
        EmergencyCallActivity call = Ui.follow(EmergencyCallActivity.class);
        Ui.settle();
        Ui.type(call, R.id.edit, "13800000009");
        Ui.click(call, R.id.he_ri2);
        Ui.waitFor("the save", call::isFinishing);
        assertEquals(call.getString(R.string.txt_ip_emergency_set_success), Ui.toast());
        // The number typed on the emergency screen is what the server now holds as
        // emergency_phone.
        assertEquals("13800000009", held("device/getHomePhone", "emergency_phone"));
        Ui.result(dialog, call);
        // Once the result is handed back, the dialog shows the new number with the "Call: "
        // prefix.
        assertEquals("Call: 13800000009", Ui.text(dialog, R.id.tv_phone_num));
    }

    @Test
    public void emergencyNumberMistakes() throws Exception {
        // Seeds a number so the screen has something to load.
        hold("device/editHomePhone", "emergency_phone", "110");
        EmergencyCallActivity call = Ui.launch(EmergencyCallActivity.class);
        Ui.waitFor("the number", () -> Ui.text(call, R.id.edit).equals("110"));
        // A single space is refused like an empty field, so the input is judged after trimming.
        Ui.type(call, R.id.edit, " ");
        Ui.click(call, R.id.he_ri2);
        assertEquals(call.getString(R.string.txt_ip_emergency_call), Ui.toast());
        Ui.type(call, R.id.edit, "110");
        Ui.click(call, R.id.he_ri2);
        // A valid save finishes the screen and shows the success message.
        assertTrue(call.isFinishing());
        assertEquals(call.getString(R.string.txt_ip_emergency_set_success), Ui.toast());

        // Clearing the stored current device id leaves a newly launched screen with no watch, so
        // it asks the user to bind one.
        SPUtils.put(call, "key_current_device_id", "");
        Ui.launch(EmergencyCallActivity.class);
        assertEquals(call.getString(R.string.please_bind_device), Ui.toast());
    }

    @Test
    public void aConfirmedFactoryResetClearsTheWatchsSettings() throws Exception {
        // One SOS entry is seeded so the reset has something to clear.
        hold("device/editSosList", "jsonlist", "[{\"contacts\":\"Son\",\"phone\":\"1\"}]");
        FunctionActivity menu = Ui.launch(FunctionActivity.class);
        Ui.click(menu, R.id.rlt_data_reset);
        // The negative button of the confirmation dialog is the one that runs the reset.
        Ui.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        Ui.waitFor("the reset", () -> menu.getString(R.string.txt_have_been_restored).equals(Ui.toast()));
        // The reset empties the server's SOS list.
        assertEquals("[]", held("device/getSosList", "sos_list"));
    }

    @Test
    public void onlyTheMainControllerMayResetTheWatch() throws Exception {
        // A second account registers the same watch before the menu is opened.
        String other = Ui.signedIn(backend, "bob@example.com")[0];
        Ui.watch(backend, other, Backend.IMEI1, "Grandpa");
        FunctionActivity menu = Ui.launch(FunctionActivity.class);
        Ui.click(menu, R.id.rlt_data_reset);
        assertEquals(menu.getString(R.string.txt_only_main_control), Ui.toast());
        // The reset is refused before any confirmation dialog is built.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
