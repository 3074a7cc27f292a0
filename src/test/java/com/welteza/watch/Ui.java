package com.welteza.watch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        T a = c.get();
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

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Closes every activity launched here, so that no screen of a test runs on into the next (Home polls on a timer). */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).close();
        }
        OPEN.clear();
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

    /** Waits until the latest loading spinner is gone (the reply of its request is then handled). */
    public static void settled() {
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
