package com.welteza.watch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import watchserver.Backend;

/** Test support: drive the app's screens the way a user does, and wait for the server's replies. */
public final class Ui {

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

    /** Builds, starts and shows the activity for the intent, as the system would. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        LAUNCHED.add(c);
        T a = c.setup().get();
        idle();
        return a;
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

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /**
     * Runs what is queued (ButterKnife re-enables clicks by a posted task), then destroys the screens
     * the test launched, so their timers and polls end with the test.
     */
    public static void closeAll() {
        idle();
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            LAUNCHED.get(i).destroy();
        }
        LAUNCHED.clear();
    }
}
