/*
 * Tests the weekly health report, whose four charts are web pages fed by JavaScript calls. Each
 * test signs in a fresh account on a new local backend. With a watch bound, the test reads the
 * week's start date off the screen, asks the backend for that week's counts and compares them with
 * the arguments of each chart's latest createChart call. Without a watch, the screen asks for one
 * and the chart page is only loaded, never fed.
 */
package com.welteza.watch.hl.activity.me.weekly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watchserver.Backend;

/** The weekly health report. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTest {

    private Backend backend;
    private String sid;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sid = Ui.signedIn(backend, "ann@example.com")[0];
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The argument of the chart page's latest createChart call, or null. */
    private static JSONObject chart(WeeklyActivity weekly, int id) {
        String url = shadowOf((WebView) weekly.findViewById(id)).getLastLoadedUrl();
        // The prefix "javascript:createChart(" is 23 characters, and the last two characters close
        // the call, so what is left is the JSON argument; any other URL gives null.
        return url.startsWith("javascript:createChart(") ? JSON.parseObject(url.substring(23, url.length() - 2)) : null;
    }

    @Test
    public void theWeeklyReportChartsTheWeeksReadings() throws Exception {
        String wearer = backend.bind(sid, Backend.IMEI1, "Joe").getString("deviceuser_id");
        HomeActivity home = Ui.launch(HomeActivity.class);
        // The home tab must show its readings before the weekly report is opened.
        Ui.waitFor("the readings", () -> Ui.text(home, R.id.tv_heart_time).length() > 12);
        Ui.click(home, R.id.tv_weekly);
        WeeklyActivity weekly = Ui.follow(WeeklyActivity.class);
        // The range label holds two dates separated by a tilde; the first is sent to the backend
        // as the week's start.
        String monday = Ui.text(weekly, R.id.tv).split("~")[0];
        JSONObject week = backend.post("monitor/weekcount", sid, "deviceuser", wearer, "starttime", monday).getJSONObject("data");
        JSONObject series = week.getJSONObject("seriesData");
        // The wait polls only the sleep chart; the loop below then reads all four.
        Ui.waitFor("the charts", () -> chart(weekly, R.id.web_sleep_count) != null);
        for (int id : new int[]{R.id.web_heart_rate, R.id.web_blood, R.id.web_step_count, R.id.web_sleep_count}) {
            // Every chart shares the week's x axis from the backend.
            assertEquals(week.getJSONArray("xAxis"), chart(weekly, id).getJSONArray("xAxis"));
        }
        // The blood pressure chart takes two series, systolic and diastolic, while the other
        // charts take one.
        assertEquals(series.getJSONArray("heartrate"), chart(weekly, R.id.web_heart_rate).getJSONArray("yAxis"));
        assertEquals(series.getJSONArray("sbp"), chart(weekly, R.id.web_blood).getJSONArray("ySbpAxis"));
        assertEquals(series.getJSONArray("dbp"), chart(weekly, R.id.web_blood).getJSONArray("yDbpAxis"));
        assertEquals(series.getJSONArray("stepcount"), chart(weekly, R.id.web_step_count).getJSONArray("yAxis"));
        assertEquals(series.getJSONArray("sleep"), chart(weekly, R.id.web_sleep_count).getJSONArray("yAxis"));
    }

    @Test
    public void withNoWatchBoundTheWeeklyReportAsksForOne() throws Exception {
        HomeActivity home = Ui.launch(HomeActivity.class);
        Ui.waitFor("the unbound Home tab", () -> Ui.text(home, R.id.tv_bind).equals("No device bound"));
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Ui.idle();
        Ui.click(home, R.id.llt_weekly);
        WeeklyActivity weekly = Ui.follow(WeeklyActivity.class);
        assertEquals("Please bind a device first", Ui.toast());
        // The chart page is still the bare asset page, so no createChart call was made.
        assertEquals("file:///android_asset/echart/heart_rate.html", shadowOf((WebView) weekly.findViewById(R.id.web_heart_rate)).getLastLoadedUrl());
    }
}
