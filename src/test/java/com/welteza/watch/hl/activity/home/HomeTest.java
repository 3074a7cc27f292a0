/*
 * Tests HomeActivity with Robolectric against a Backend started before each test, with ann signed
 * in. Most tests call home(), which binds IMEI1 to wearer Joe, launches Home and waits for the
 * readings. They then compare what the screen shows with what the server returns through
 * backend.post. Others cover choosing between two watches, measuring, calibration and their
 * refusals, the no-watch prompt, tab dots, leaving mid-measurement and a failed address lookup.
 */
package com.welteza.watch.hl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.device.BindDeviceActivity;
import com.welteza.watch.hl.activity.home.device.MyDeviceActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.activityen.SafetyFragmentEn;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** Home tab jobs: the wearer's readings, battery, address, choosing the watch, measuring, calibrating; the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Backend backend;
    /**
     * sid is ann's session from setUp; wearer is set only by home(), and lastinfo needs it.
     */
    private String sid, wearer;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sid = Ui.signedIn(backend, "ann@example.com")[0];
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The Home tab with the watch of IMEI1 (wearer Joe) bound, once its readings show. */
    private HomeActivity home() throws Exception {
        wearer = backend.bind(sid, Backend.IMEI1, "Joe").getString("deviceuser_id");
        HomeActivity home = Ui.launch(HomeActivity.class);
        // The time line counts as loaded once it is longer than 12 characters; a full line from
        // time() has 29.
        Ui.waitFor("the readings", () -> Ui.text(home, R.id.tv_heart_time).length() > 12);
        return home;
    }

    /** The wearer's latest readings on the server. */
    private JSONObject lastinfo() {
        try {
            return backend.post("monitor/lastinfo", sid, "deviceuser", wearer).getJSONObject("data");
        } catch (IOException e) {
            // Wrapping the IOException lets lastinfo be called inside waitFor's BooleanSupplier,
            // which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String time(JSONObject reading) {
        // The server's time is in seconds, multiplied by 1000 for Date, and formatted in the
        // default time zone as the screen shows it.
        return "Measured: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(reading.getLong("time") * 1000));
    }

    /** Taps the calibration link, turns the two wheels to the list indexes and saves. */
    private static void calibrate(HomeActivity home, int low, int high) {
        Ui.click(home, R.id.tv_blood_scope_calibration);
        // The latest popup of the application is the one the calibration tap opened; its two
        // wheels take list indexes, not pressures.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((WheelView) popup.getContentView().findViewById(R.id.wv_option1)).setCurrentItem(low);
        ((WheelView) popup.getContentView().findViewById(R.id.wv_option2)).setCurrentItem(high);
        // The expected texts pair index 35 with 65 and index 105 with 135.
        popup.getContentView().findViewById(R.id.tv_save).performClick();
    }

    /** The views of the id under the root, in layout order. */
    private static List<View> all(View root, int id, List<View> out) {
        // The root is checked before its children, depth first by child index, so the result
        // follows layout order.
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    @Test
    public void theHomeTabShowsTheWearersLatestReadings() throws Exception {
        HomeActivity home = home();
        JSONObject last = lastinfo(), hr = last.getJSONObject("heartrate"), bp = last.getJSONObject("bloodpressure");
        assertEquals("Joe", Ui.text(home, R.id.tv_bind));
        assertEquals(hr.getString("value"), Ui.text(home, R.id.tv_heart_num));
        assertEquals(time(hr), Ui.text(home, R.id.tv_heart_time));
        assertEquals("Normal: 60~100bpm", Ui.text(home, R.id.tv_heart_scope));
        assertEquals(bp.getString("value"), Ui.text(home, R.id.tv_blood_num));
        assertEquals(last.getJSONObject("stepcount").getString("value"), Ui.text(home, R.id.tv_step_num));
        assertEquals(last.getJSONObject("sleep").getString("value"), Ui.text(home, R.id.tv_sleep_num));
        // standardvalue picks the label: 1 Good, 2 Fair, 3 Poor, and 0 an empty one.
        String quality = new String[]{"", "Good", "Fair", "Poor"}[last.getJSONObject("sleep").getIntValue("standardvalue")];
        assertEquals("Sleep quality:" + quality, Ui.text(home, R.id.tv_sleep_quality));
        String status = hr.getString("statusvalue") + bp.getString("statusvalue");
        // The heart and blood status values are joined: "11" means Healthy, "22" Warning, and any
        // other pair, e.g. "12", At risk.
        assertEquals(status.equals("11") ? "Healthy" : status.equals("22") ? "Warning" : "At risk", Ui.text(home, R.id.tv_stauts));
    }

    @Test
    public void theHomeTabShowsTheWatchsBattery() throws Exception {
        HomeActivity home = home();
        String device = (String) SPUtils.get(home, "key_current_device_id", "");
        JSONObject electric = backend.post("device/getElectric", sid, "deviceid", device).getJSONObject("data");
        assertEquals("1", electric.getString("isonline"));
        // The battery line is waited for because it fills in separately from the readings.
        Ui.waitFor("the battery", () -> Ui.text(home, R.id.tv_kwh).equals("Battery: " + electric.getString("electric") + "%"));
    }

    @Test
    public void theAddressLineShowsWhereTheWatchWasAndOpensTheSafetyTab() throws Exception {
        HomeActivity home = home();
        Ui.waitFor("the address", () -> Ui.text(home, R.id.tv_address).startsWith("Address: 广东省深圳市南山区"));
        Ui.click(home, R.id.tv_address);
        // Index 1 is Safety, matching the title order checked in the dots test.
        assertEquals(1, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Safety") instanceof SafetyFragmentEn);
    }

    @Test
    public void theWearersNameAndMyDevicesChooseTheWatchToMonitor() throws Exception {
        // IMEI2 goes to Amy before home() binds IMEI1 to Joe, yet Joe is shown first.
        backend.bind(sid, Backend.IMEI2, "Amy");
        HomeActivity home = home();
        assertEquals("Joe", Ui.text(home, R.id.tv_bind));
        Ui.click(home, R.id.llt_bind);
        // Ui.row lays the list out first, so row 1 exists as a child to click.
        Ui.row((ViewGroup) home.findViewById(R.id.rlv), 1).performClick();
        Ui.waitFor("Amy's readings", () -> Ui.text(home, R.id.tv_bind).equals("Amy"));
        // The server marks the chosen wearer with is_click "1"; userlist entry 1 is Amy's here.
        assertEquals("1", backend.post("appuser/userlist", sid).getJSONArray("data").getJSONObject(1).getString("is_click"));

        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Ui.idle();
        // The Me tab (index 3) was switched to directly, and the idle lets it load before this
        // tap.
        Ui.click(home, R.id.llt_add_device);
        MyDeviceActivity devices = Ui.follow(MyDeviceActivity.class);
        RecyclerView list = devices.findViewById(R.id.rlv);
        Ui.waitFor("the watches", () -> list.getAdapter().getItemCount() == 2);
        // The set control on row 0 makes Joe's watch current again; Home, still alive behind
        // MyDeviceActivity, updates.
        Ui.row(list, 0).findViewById(R.id.tv_set).performClick();
        Ui.waitFor("Joe again", () -> Ui.text(home, R.id.tv_bind).equals("Joe"));
        assertEquals("1", backend.post("appuser/userlist", sid).getJSONArray("data").getJSONObject(0).getString("is_click"));
    }

    @Test
    public void measureNowShowsTheWatchsNewReadings() throws Exception {
        HomeActivity home = home();
        String before = Ui.text(home, R.id.tv_heart_time);
        Ui.click(home, R.id.btn_measure);
        // The measuring overlay shows at once on the tap, before any reply.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_measureing).getVisibility());
        Ui.waitFor("the measurement", () -> home.findViewById(R.id.rlt_measureing).getVisibility() == View.GONE);
        JSONObject hr = lastinfo().getJSONObject("heartrate");
        // hr is read only after the overlay hides, then the screen must catch up to that reading's
        // time.
        Ui.waitFor("the new heart rate", () -> Ui.text(home, R.id.tv_heart_time).equals(time(hr)));
        // Comparing strings works because the yyyy-MM-dd HH:mm:ss form sorts in time order.
        assertTrue(time(hr).compareTo(before) > 0);
        assertEquals(hr.getString("value"), Ui.text(home, R.id.tv_heart_num));
    }

    @Test
    public void calibratingSetsTheBloodPressureRange() throws Exception {
        HomeActivity home = home();
        calibrate(home, 35, 105);
        // The range text changes on save without waiting; the server's stored range is then polled
        // until it matches.
        assertEquals("Normal: 65~135mmHg", Ui.text(home, R.id.tv_blood_scope));
        Ui.waitFor("the server's range", () -> lastinfo().getJSONObject("bloodpressure").getString("standard").equals("65~135mmHg"));
    }

    @Test
    public void withNoWatchBoundHomeOffersToBindOne() throws Exception {
        HomeActivity home = Ui.launch(HomeActivity.class);
        Ui.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt comes once the empty watch list reply is handled.
        assertEquals("No watch is bound. Bind one now?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No device bound", Ui.text(home, R.id.tv_bind));
        // button2 is the dialog's negative-button slot, which here leads to binding a watch.
        prompt.findViewById(android.R.id.button2).performClick();
        Ui.follow(BindDeviceActivity.class);
    }

    @Test
    public void theFourTabsShowDotsForUnreadMessagesAndNotices() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_first_open", true);
        HomeActivity home = home();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        List<String> titles = new ArrayList<>();
        for (View v : all(tabs, R.id.tab_title, new ArrayList<>())) {
            titles.add(((TextView) v).getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Safety", "Messages", "Me"), titles);
        // Dots are indexed like the tabs: 0 Home, 1 Safety, 2 Messages, 3 Me.
        List<View> dots = all(tabs, R.id.icon, new ArrayList<>());
        assertEquals(View.GONE, dots.get(2).getVisibility());

        tabs.setCurrentTab(2);
        Ui.waitFor("the Messages dot", () -> dots.get(2).getVisibility() == View.VISIBLE);
        // Opening the first message clears the Messages dot.
        Ui.row((ViewGroup) home.findViewById(R.id.listview), 0).findViewById(R.id.rl_click).performClick();
        Ui.waitFor("the Messages dot to go", () -> dots.get(2).getVisibility() == View.GONE);

        tabs.setCurrentTab(0);
        Ui.waitFor("the Me dot", () -> dots.get(3).getVisibility() == View.VISIBLE);
        tabs.setCurrentTab(3);
        Ui.idle();
        Ui.click(home, R.id.ll_notice);
        // Opening the notices clears the Me dot at once, without waiting for a reply.
        assertEquals(View.GONE, dots.get(3).getVisibility());
    }

    @Test
    public void onlyTheMainControllerMayMeasureOrCalibrate() throws Exception {
        backend.bind(sid, Backend.IMEI1, "Joe");
        // bob binds the same IMEI1 with an empty wearer name. signedIn stored bob's session last,
        // so Home runs as bob, who is not the main controller.
        backend.bind(Ui.signedIn(backend, "bob@example.com")[0], Backend.IMEI1, "");
        HomeActivity home = Ui.launch(HomeActivity.class);
        Ui.waitFor("the readings", () -> Ui.text(home, R.id.tv_heart_time).length() > 12);
        Ui.click(home, R.id.btn_measure);
        assertEquals("Only the main account can do this", Ui.toast());
        assertEquals(View.GONE, home.findViewById(R.id.rlt_measureing).getVisibility());
        Ui.click(home, R.id.tv_blood_scope_calibration);
        // No popup ever opened, so the calibration tap did nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aCalibrationWithTheLowAboveTheHighIsRefused() throws Exception {
        HomeActivity home = home();
        // The low index is above the high one, so the server keeps its range of 60~140mmHg.
        calibrate(home, 105, 35);
        Ui.waitFor("the refusal", () -> "Invalid calibration range".equals(Ui.toast()));
        assertEquals("60~140mmHg", lastinfo().getJSONObject("bloodpressure").getString("standard"));
    }

    @Test
    public void measuringAWatchUnboundMeanwhileShowsTheServersMessage() throws Exception {
        HomeActivity home = home();
        // The unbind goes straight to the server, so the app still holds the device id it measures
        // with.
        backend.post("device/unbind", sid, "device_id", (String) SPUtils.get(home, "key_current_device_id", ""));
        Ui.click(home, R.id.btn_measure);
        Ui.waitFor("the refusal", () -> "No such watch among yours".equals(Ui.toast()));
        assertEquals(View.GONE, home.findViewById(R.id.rlt_measureing).getVisibility());
    }

    @Test
    public void leavingHomeDuringAMeasurementDropsItsPollsAndTimeout() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_measure).performClick();
        Ui.closeAll();
        // Six minutes of main-looper time pass after Home is destroyed; the test passes if no
        // leftover poll or timeout throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
    }

    @Test
    public void aFailedAddressLookupLeavesTheAddressLineEmpty() throws Exception {
        // Points the watch.places property at a place list that does not exist, so the address
        // lookup fails.
        System.setProperty("watch.places", "no-such-place-list");
        try {
            HomeActivity home = home();
            // settle waits for the app's HTTP calls to finish, so the empty address is final
            // rather than not yet loaded.
            Ui.settle();
            assertEquals("Address: ", Ui.text(home, R.id.tv_address));
        } finally {
            // Cleared in finally so later tests see the property unset.
            System.clearProperty("watch.places");
        }
    }
}
