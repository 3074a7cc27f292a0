/*
 * Robolectric tests of the health history screens against a Backend started fresh per test, with
 * one bound wearer. The history helper opens a Home card, follows it to StatisticsActivity and
 * picks a day in the title's calendar dialog by setting its wheels; the tests then fetch the same
 * day from the server's monitor endpoints and compare the header text, the list rows and the
 * argument passed to the chart page's createChart call. The share helper goes one step further,
 * from the first heart-rate row to ShareActivity, for the share and save-picture tests, which
 * drive the storage permission result by hand.
 */
package com.welteza.watch.hl.activity.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.activity.home.ShareActivity;
import com.welteza.watch.hl.ui.Circle.CircularProgressView;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import watchserver.Backend;

/** Health history jobs: a day's heart rate, blood pressure and steps (list and chart), sharing a reading. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Both storage permissions, passed in the same order to grantPermissions and to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The day most tests pick; the server's readings are fetched for the same date so the screen
     * and the server are compared on one day.
     */
    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);
    private Backend backend;
    private String sid, wearer;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sid = Ui.signedIn(backend, "ann@example.com")[0];
        // The monitor endpoints take this deviceuser_id, not the device_id.
        wearer = backend.bind(sid, Backend.IMEI1, "Joe").getString("deviceuser_id");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the Home card, follows to the history screen and picks the day in its title calendar. */
    private StatisticsActivity history(int card, LocalDate day) {
        HomeActivity home = Ui.launch(HomeActivity.class);
        // A heart time longer than 12 characters means the Home card has its reading, so the card
        // is clicked only once data is shown.
        Ui.waitFor("the readings", () -> Ui.text(home, R.id.tv_heart_time).length() > 12);
        Ui.click(home, card);
        StatisticsActivity history = Ui.follow(StatisticsActivity.class);
        Ui.click(history, R.id.he_ri2);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Wheels and buttons are collected in tree order; index 0 is the OK button and 1 to 3 the
        // year, month and day wheels.
        List<View> wheels = views(calendar.getWindow().getDecorView(), new ArrayList<>());
        ((WheelView) wheels.get(1)).setCurrentItem(day.getYear() - 1900);
        ((WheelView) wheels.get(2)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) wheels.get(3)).setCurrentItem(day.getDayOfMonth() - 1);
        // The OK button applies the wheels' values and makes the screen load that day.
        wheels.get(0).performClick();
        Ui.idle();
        return history;
    }

    /** The OK button and the wheels of the calendar. */
    private static List<View> views(View root, List<View> out) {
        // Depth-first pre-order: a view is added before its children, so the order follows the
        // view tree.
        if (root instanceof WheelView || root instanceof android.widget.Button) {
            out.add(root);
        }
        // The instanceof test is in the loop condition, so a view that is not a ViewGroup ends the
        // walk at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    /** The argument of the chart page's createChart call. */
    private static JSONObject chart(StatisticsActivity history) {
        // The chart page gets its data as the last loaded javascript: URL of the WebView.
        String url = shadowOf((WebView) history.findViewById(R.id.web)).getLastLoadedUrl();
        // The URL is the failure message, so an unexpected page load shows what was loaded.
        assertTrue(url, url.startsWith("javascript:createChart("));
        // "javascript:createChart(" is 23 characters, and the last two characters are dropped, so
        // what is left must be exactly the JSON object.
        return JSON.parseObject(url.substring(23, url.length() - 2));
    }

    @Test
    public void theHeartCardShowsADaysHeartRates() throws Exception {
        StatisticsActivity history = history(R.id.lly_heart, YESTERDAY);
        JSONObject day = backend.post("monitor/heartrate", sid, "deviceuser", wearer, "date", YESTERDAY.toString()).getJSONObject("data");
        // The header reads "<date>: low~high" with the server's low and high for that day.
        Ui.waitFor("the day's range", () -> Ui.text(history, R.id.tv_today_heart_rate).equals(YESTERDAY + ": " + day.getString("low") + "~" + day.getString("high")));
        RecyclerView list = history.findViewById(R.id.rlv_info);
        // One list row per reading the server returns for the day.
        assertEquals(day.getJSONArray("list").size(), list.getAdapter().getItemCount());
        JSONObject first = day.getJSONArray("list").getJSONObject(0);
        assertEquals(first.getString("value") + "bpm", ((TextView) Ui.row(list, 0).findViewById(R.id.tv1)).getText().toString());
        JSONObject chart = chart(history);
        // The server's xAxis passes through as is, while its seriesData becomes the chart's yAxis.
        assertEquals(day.getJSONArray("xAxis"), chart.getJSONArray("xAxis"));
        assertEquals(day.getJSONArray("seriesData"), chart.getJSONArray("yAxis"));
    }

    @Test
    public void theBloodPressureCardShowsADaysPressures() throws Exception {
        StatisticsActivity history = history(R.id.lly_blood, YESTERDAY);
        JSONObject day = backend.post("monitor/bloodpressure", sid, "deviceuser", wearer, "date", YESTERDAY.toString()).getJSONObject("data");
        // The systolic line uses low_sbp and high_sbp; the diastolic line on the next line uses
        // low_dbp and high_dbp.
        Ui.waitFor("the day's ranges", () -> Ui.text(history, R.id.tv_shrinkage).equals("Systolic: " + day.getString("low_sbp") + "~" + day.getString("high_sbp")));
        assertEquals("Diastolic: " + day.getString("low_dbp") + "~" + day.getString("high_dbp"), Ui.text(history, R.id.tv_diastolic));
        RecyclerView list = history.findViewById(R.id.rlv_info);
        assertEquals(day.getJSONArray("list").size(), list.getAdapter().getItemCount());
        JSONObject first = day.getJSONArray("list").getJSONObject(0);
        // A row shows diastolic before systolic, e.g. dbp 80 and sbp 120 read "80~120mmHg".
        assertEquals(first.getString("dbp") + "~" + first.getString("sbp") + "mmHg", ((TextView) Ui.row(list, 0).findViewById(R.id.tv1)).getText().toString());
        JSONObject chart = chart(history);
        assertEquals(day.getJSONArray("xAxis"), chart.getJSONArray("xAxis"));
        // The server's seriesData is an object here, and its sbp and dbp arrays become the chart's
        // ySbpAxis and yDbpAxis.
        assertEquals(day.getJSONObject("seriesData").getJSONArray("sbp"), chart.getJSONArray("ySbpAxis"));
        assertEquals(day.getJSONObject("seriesData").getJSONArray("dbp"), chart.getJSONArray("yDbpAxis"));
    }

    @Test
    public void theStepsCardShowsADaysStepsAgainstTheTarget() throws Exception {
        StatisticsActivity history = history(R.id.lly_step, YESTERDAY);
        JSONObject day = backend.post("monitor/stepcount", sid, "deviceuser", wearer, "date", YESTERDAY.toString()).getJSONObject("data");
        // The wait is on the chart's data, which shows the screen has loaded the picked day, not
        // today.
        Ui.waitFor("the day's chart", () -> day.getJSONArray("seriesData").equals(chart(history).getJSONArray("yAxis")));
        assertEquals(day.getJSONArray("xAxis"), chart(history).getJSONArray("xAxis"));
        // The ring's progress is the day's total steps.
        assertEquals(day.getIntValue("total"), ((CircularProgressView) history.findViewById(R.id.progress_bar)).getProgress());
        // The step target is shown on its own, not the day's total.
        assertEquals("8000", Ui.text(history, R.id.tv_step_count));
    }

    @Test
    public void withNoStepTargetTheStepsCardStillShowsTheDay() throws Exception {
        // The device list is nested as data.data; the first entry's device_id is the one
        // EditDevice needs.
        String device = backend.post("device/devicelist", sid).getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("device_id");
        // An empty moving_target leaves the watch with no step target; truename is sent along with
        // it.
        backend.post("device/EditDevice", sid, "device_id", device, "truename", "Joe", "moving_target", "");
        StatisticsActivity history = history(R.id.lly_step, YESTERDAY);
        JSONObject day = backend.post("monitor/stepcount", sid, "deviceuser", wearer, "date", YESTERDAY.toString()).getJSONObject("data");
        Ui.waitFor("the day's steps", () -> ((CircularProgressView) history.findViewById(R.id.progress_bar)).getProgress() == day.getIntValue("total"));
        // A non-zero total keeps the wait above from passing on a progress of 0 that was never
        // set.
        assertTrue(day.getIntValue("total") > 0);
    }

    @Test
    public void aFutureDayIsNotShown() throws Exception {
        // Tomorrow is picked; the screen refuses it and keeps showing today.
        StatisticsActivity history = history(R.id.lly_heart, LocalDate.now().plusDays(1));
        assertEquals("Cannot pick a future date", Ui.toast());
        Ui.waitFor("today's range", () -> Ui.text(history, R.id.tv_today_heart_rate).startsWith("Today: "));
    }

    /** The share screen of yesterday's first heart rate, from its row on the history screen; returns {value, time}. */
    private ShareActivity share(String[] reading) throws Exception {
        StatisticsActivity history = history(R.id.lly_heart, YESTERDAY);
        JSONObject first = backend.post("monitor/heartrate", sid, "deviceuser", wearer, "date", YESTERDAY.toString())
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The header must show the picked date before row 0 is tapped, so the row belongs to that
        // day and matches first.
        Ui.waitFor("the day's range", () -> Ui.text(history, R.id.tv_today_heart_rate).startsWith(YESTERDAY.toString()));
        Ui.row((RecyclerView) history.findViewById(R.id.rlv_info), 0).findViewById(R.id.img_share).performClick();
        ShareActivity share = Ui.follow(ShareActivity.class);
        // reading is an out-parameter: index 0 gets the value and index 1 the time.
        reading[0] = first.getString("value");
        reading[1] = first.getString("time");
        return share;
    }

    @Test
    public void aReadingIsSharedAndSavedAsAPicture() throws Exception {
        // External storage is set as mounted so saving the picture has somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] reading = new String[2];
        ShareActivity share = share(reading);
        // The share screen loads the wearer name given at bind.
        Ui.waitFor("the wearer's name", () -> Ui.text(share, R.id.tv_nickname).equals("Joe"));
        assertEquals(reading[0], Ui.text(share, R.id.tv_num));
        Ui.click(share, R.id.llt_wechart);
        // The share action is checked through the log entries under the ShareAction tag; the last
        // one belongs to this click.
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertTrue(shared.get(shared.size() - 1).msg, shared.get(shared.size() - 1).msg.startsWith("WEIXIN: "));
        // The link carries the wearer id, sharetype heartrate, the value with "bpm", the date and
        // the reading's time joined by a space, and lang en_US.
        assertTrue(shared.get(shared.size() - 1).msg.contains("<http://share.example/api.php/download?deviceuser=" + wearer
                + "&sharetype=heartrate&data=" + reading[0] + "bpm&datetime=" + YESTERDAY + " " + reading[1] + "&lang=en_US>"));

        Ui.click(share, R.id.llt_save_pic);
        // The click asks for storage access; the grant and its result with request code 100 are
        // delivered by hand.
        shadowOf(share.getApplication()).grantPermissions(STORAGE);
        share.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Picture saved", Ui.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "watch/image").listFiles();
        // Exactly one picture is saved under watch/image, as a non-empty .png.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void savingAPictureWithoutStorageAccessIsRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareActivity share = share(new String[2]);
        Ui.click(share, R.id.llt_save_pic);
        // Both permissions are denied in the result.
        share.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is required", Ui.toast());
        // listFiles returns null for a directory that does not exist, so nothing was written, not
        // even the folder.
        assertEquals(null, new File(Environment.getExternalStorageDirectory(), "watch/image").listFiles());
    }
}
