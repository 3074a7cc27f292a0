package com.welteza.watch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.db.SqliteOpenHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import watchserver.Backend;

/** Test support: drive the app's screens the way a user does, and wait for the server's replies. */
public final class Ui {

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    private Ui() {
    }

    /** Runs the main looper for a moment (replies arrive from OkHttp's threads, polls are timed). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits (up to 20 s) until the condition holds, running the main looper meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds, starts and shows the activity for the intent, as the system would. In a new test, the
     * activities of the earlier one are destroyed first (their timers would poll this test's server)
     * and the app's SQLite database, which SqliteOpenHelper keeps in statics, is closed.
     */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        LAUNCHED.add(c);
        idle();
        return c.get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the app to start an activity of the class, then launches it from that intent. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i = nextStarted();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
                i = nextStarted();
            }
            next[0] = i;
            return i != null;
        });
        return launch(cls, next[0]);
    }

    /**
     * A registered account, logged in through the API, with the session stored where the login
     * screen stores it; returns {sid, userkey}.
     */
    public static String[] signedIn(Backend backend, String username) throws Exception {
        backend.register(username, "secret1");
        String[] session = backend.login(username, "secret1");
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "key_SID", session[0]);
        SPUtils.put(c, "key_Userkey", session[1]);
        SPUtils.put(c, "key_username", username);
        return session;
    }

    /**
     * Binds the watch to the session's account and makes it the current one the way HomeFragment
     * does (device and wearer ids, the main-controller flag); returns the bind reply's data.
     */
    public static JSONObject watch(Backend backend, String sid, String imei, String wearer) throws Exception {
        JSONObject d = backend.bind(sid, imei, wearer);
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "key_current_device_id", d.getString("device_id"));
        SPUtils.put(c, "key_current_user_info_id", d.getString("deviceuser_id"));
        for (Object o : backend.post("device/devicelist", sid).getJSONObject("data").getJSONArray("data")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("device_id").equals(d.getString("device_id"))) {
                Util.SetIsMainControl(c, "1".equals(row.getString("current_master")));
            }
        }
        return d;
    }

    /** Hands the finished activity's result to the activity that started it for a result, as the system does. */
    public static void result(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Clicks a button (DialogInterface.BUTTON_*) of the alert dialog on show. */
    public static void dialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Waits until the requests the app sent through its HTTP client are answered and the replies handled. */
    public static void settle() {
        okhttp3.Dispatcher d = com.android.huangl.myokhttp.HttpClientUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the app's requests", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        idle();
    }

    /**
     * Destroys the activities the test launched, so that their timers (HomeFragment polls the
     * battery every 10 s) and subscriptions do not reach into the next test; Backend.stop calls it.
     */
    public static void closeAll() {
        if (LAUNCHED.isEmpty()) {
            return;
        }
        idle();
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            try {
                LAUNCHED.get(i).destroy();
            } catch (RuntimeException e) {
                // an activity that fails on its way out does not keep the others alive
            }
        }
        LAUNCHED.clear();
        if (SqliteOpenHelper.instance != null) {
            SqliteOpenHelper.instance.closeConnection();
            SqliteOpenHelper.instance.clearDate();
            SqliteOpenHelper.instance = null;
        }
    }

    /** Brings a launched activity back to the front after the one it started closed: it pauses and resumes, as under the system. */
    public static void returnTo(Activity a) {
        for (ActivityController<?> c : LAUNCHED) {
            if (c.get() == a) {
                c.pause().resume();
            }
        }
        idle();
    }

    /** The launched activity goes to the background (another screen in front) for a while, then comes back. */
    public static void away(Activity a, Duration d) {
        for (ActivityController<?> c : LAUNCHED) {
            if (c.get() == a) {
                c.pause();
                shadowOf(Looper.getMainLooper()).idleFor(d);
                c.resume();
            }
        }
        idle();
    }

    /**
     * Home for a signed-in account with the watch bound (wearer "Grandpa"), once Home has picked
     * the wearer, switched to the Me tab (Robolectric's TabHost takes no taps on its tabs) once
     * that has loaded.
     */
    public static HomeActivity meTab(Backend backend, String username) throws Exception {
        backend.bind(signedIn(backend, username)[0], Backend.IMEI1, "Grandpa");
        HomeActivity home = launch(HomeActivity.class);
        waitFor("the wearer", () -> !SPUtils.getStrInfo(home, "key_current_user_info_id", "").isEmpty());
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor("the Me tab", () -> !text(home, R.id.tv_nickname).isEmpty());
        return home;
    }

    /** A small PNG file on the phone's storage, where the image picker looks. */
    public static File picture(String name) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Opens the image picker the activity started, ticks the file, taps OK and hands the result back. */
    public static void pick(Activity from, File file) {
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = launch(ImageGridActivity.class, open);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (int i = 0; i < grid.getCount(); i++) {
            if (file.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(from).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Whether the picture view was given that address to show (Robolectric's graphics let Fresco decode nothing). */
    public static boolean shows(View picture, String url) {
        DraweeController c = ((SimpleDraweeView) picture).getController();
        return c instanceof PipelineDraweeController
                && ((PipelineDraweeController) c).isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build());
    }

    /** A finger put on the view at (x, y), moved by (dx, dy) in a few steps and lifted; (0, 0) is a tap. */
    public static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x + dx * i / 5, y + dy * i / 5, 0));
        }
        idle();
    }

    /** Shows the home screen's tab of that title; returns its indicator (Robolectric's TabHost keeps them off screen). */
    public static View showTab(Activity home, int titleId) {
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        String tag = home.getString(titleId);
        tabs.setCurrentTabByTag(tag);
        idle();
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView();
    }

    /** The view of a list row (of the first screenful), laid out as the screen would show it. */
    public static View row(ViewGroup list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Waits until the latest loading spinner is gone (the reply of its request is then handled). */
    public static void settled() {
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Sets the app's language as its language switch does: the saved key, applied to the resources. */
    public static void language(String lang) {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "key_app_language", lang);
        Util.applyLanguage(c);
    }

    /** Home, once its watch list has loaded, switched to the Safety tab through the home page's address line. */
    public static HomeActivity safetyTab() {
        HomeActivity home = launch(HomeActivity.class);
        waitFor("the watch list", () -> !SPUtils.get(home, "key_current_device_id", "").equals("")
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(home, R.id.tv_address);
        return home;
    }

    /** Drags a finger across v by (dx, dy) px, starting at the centre of from (v or a view inside it). */
    public static void drag(View v, View from, float dx, float dy) {
        int[] a = new int[2], b = new int[2];
        v.getLocationInWindow(a);
        from.getLocationInWindow(b);
        float x = b[0] - a[0] + from.getWidth() / 2f, y = b[1] - a[1] + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** Opens the calendar's page of the day and taps the day. */
    public static void pickDay(View calendar, Calendar day) {
        ((MaterialCalendarView) calendar).setCurrentDate(CalendarDay.from(day), false);
        idle();
        View d = find(calendar, v -> v instanceof CheckedTextView && v.isShown() && v.getGlobalVisibleRect(new Rect())
                && ((TextView) v).getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
        assertNotNull("no day " + day.getTime(), d);
        d.performClick();
        idle();
    }

    /** The first view in the tree of v that matches, or null. */
    public static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view in the tree of v that shows the text, or null. */
    public static View withText(View v, String text) {
        return find(v, t -> t instanceof TextView && ((TextView) t).getText().toString().equals(text));
    }
}
