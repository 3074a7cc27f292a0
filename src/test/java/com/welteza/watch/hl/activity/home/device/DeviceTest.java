/*
 * Robolectric tests drive the watch list, unbind and bind screens against a Backend that is
 * started before each test and stopped after it. Each test signs an account in and often binds
 * watches straight through the backend. It then launches a screen and acts on its views. Finally
 * it checks both the views and what the backend's device/devicelist reply now holds. The swipe
 * tests feed raw MotionEvents to the RecyclerView, while the bind tests go from BindDeviceActivity
 * into InfoDeviceActivity and answer its wheel pickers through the latest dialog.
 */
package com.welteza.watch.hl.activity.home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lvfq.pickerview.lib.WheelView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** Device jobs: list my watches, unbind one by swiping its row, bind one by IMEI (typed or scanned). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the account's watches from the backend by unwrapping the nested data.data array of the
     * device/devicelist reply, so a test can check the server side after acting in the UI.
     */
    private JSONArray watches(String sid) throws Exception {
        return backend.post("device/devicelist", sid).getJSONObject("data").getJSONArray("data");
    }

    /**
     * Index i counts the RecyclerView's attached child views, not adapter positions; it matches
     * list order only while every row is on screen, as with the one or two rows used here.
     */
    private static String row(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void myWatchesAreListed() throws Exception {
        String sid = Ui.signedIn(backend, "ann@example.com")[0];
        backend.bind(sid, Backend.IMEI1, "Grandpa");
        backend.bind(sid, Backend.IMEI2, "Grandma");
        MyDeviceActivity a = Ui.launch(MyDeviceActivity.class);
        RecyclerView rv = a.findViewById(R.id.rlv);
        Ui.waitFor("two rows", () -> rv.getChildCount() == 2);
        assertEquals("Grandpa", row(rv, 0));
        assertEquals("Grandma", row(rv, 1));
        // With watches present, the empty-list panel must stay hidden;
        // bindingMistakesShowTheirMessages checks the opposite case.
        assertEquals(View.GONE, a.findViewById(R.id.llt_no_device).getVisibility());
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both the current uptime, so each call sends a standalone
        // event; it is recycled after dispatch to return it to MotionEvent's pool.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        Ui.idle();
    }

    @Test
    public void swipingARowAndTappingDeleteUnbindsTheWatch() throws Exception {
        String sid = Ui.signedIn(backend, "ann@example.com")[0];
        backend.bind(sid, Backend.IMEI1, "Grandpa");
        MyDeviceActivity a = Ui.launch(MyDeviceActivity.class);
        RecyclerView rv = a.findViewById(R.id.rlv);
        Ui.waitFor("the row", () -> rv.getChildCount() == 1);
        // y is the middle of the first row, so every touch lands on it; right sits 5 px inside the
        // list's right edge, where the row's delete control is tapped after the swipe. Example: a
        // 1080 px wide list gives right = 1075, and the drag ends at 675.
        float y = rv.getChildAt(0).getHeight() / 2f, right = rv.getWidth() - 5;
        // A leftward drag of 400 px in two moves opens the row's hidden action; the second DOWN/UP
        // pair is a tap back at the starting point, on the revealed delete control.
        touch(rv, MotionEvent.ACTION_DOWN, right, y);
        touch(rv, MotionEvent.ACTION_MOVE, right - 100, y);
        touch(rv, MotionEvent.ACTION_MOVE, right - 400, y);
        touch(rv, MotionEvent.ACTION_UP, right - 400, y);
        touch(rv, MotionEvent.ACTION_DOWN, right, y);
        touch(rv, MotionEvent.ACTION_UP, right, y);
        // Unbinding the only watch is expected to close the list screen, after which the backend
        // must report no watches.
        Ui.waitFor("the page to close", a::isFinishing);
        assertEquals(0, watches(sid).size());
    }

    @Test
    public void eachReplyActsOnTheWatchItWasSentFor() throws Exception {
        String sid = Ui.signedIn(backend, "ann@example.com")[0];
        backend.bind(sid, Backend.IMEI1, "Grandpa");
        // Keeps the second watch's deviceuser_id to compare with the stored current-user id at the
        // end.
        String amy = backend.bind(sid, Backend.IMEI2, "Amy").getString("deviceuser_id");
        MyDeviceActivity a = Ui.launch(MyDeviceActivity.class);
        RecyclerView rv = a.findViewById(R.id.rlv);
        Ui.waitFor("two rows", () -> rv.getChildCount() == 2);
        float y = rv.getChildAt(0).getHeight() / 2f, right = rv.getWidth() - 5;
        touch(rv, MotionEvent.ACTION_DOWN, right, y);
        touch(rv, MotionEvent.ACTION_MOVE, right - 100, y);
        touch(rv, MotionEvent.ACTION_MOVE, right - 400, y);
        touch(rv, MotionEvent.ACTION_UP, right - 400, y);
        // Unlike touch(), these two events are sent with no wait after them and before the click
        // on row 1's tv_set, so the delete request for Grandpa and the tv_set action for Amy are
        // in flight together; the assertions then require each reply to act on its own row.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, right, y, 0));
        rv.getChildAt(1).findViewById(R.id.tv_set).performClick();
        Ui.settle();
        Ui.waitFor("one row", () -> rv.getChildCount() == 1);
        assertEquals("Amy", row(rv, 0));
        // Amy's row must be the one that set the stored key_current_user_info_id, even though
        // Grandpa's delete request was sent first.
        assertEquals(amy, SPUtils.get(a, "key_current_user_info_id", ""));
    }

    /**
     * Turns the wv_picker wheel of the most recent dialog to index and confirms with tv_sure;
     * because only the latest dialog is read, call it right after the click that opens the picker.
     */
    private static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_picker)).setCurrentItem(index);
        d.findViewById(R.id.tv_sure).performClick();
        Ui.idle();
    }

    @Test
    public void bindingByTypedImeiDescribesTheWearer() throws Exception {
        String sid = Ui.signedIn(backend, "ann@example.com")[0];
        BindDeviceActivity bind = Ui.launch(BindDeviceActivity.class);
        Ui.type(bind, R.id.btn_serial, Backend.IMEI1);
        Ui.click(bind, R.id.btn_next);
        InfoDeviceActivity info = Ui.follow(InfoDeviceActivity.class);
        // The IMEI typed on the bind screen must reach the info screen, shown with an IMEI:
        // prefix.
        assertEquals("IMEI:" + Backend.IMEI1, Ui.text(info, R.id.tv_mei));
        Ui.type(info, R.id.edit_name, "Grandpa");
        Ui.click(info, R.id.rlt_sex);
        // Index 1 of the sex picker is stored as "sex":"0", as the final assertion checks.
        pick(1);
        Ui.click(info, R.id.rlt_age);
        Dialog date = ShadowDialog.getLatestDialog();
        // The date dialog is walked by position: the content's first child is the root, whose
        // child 1 holds the wheels and whose child 0 confirms. Setting the first wheel to index 50
        // is expected to give a birthday starting with 1950.
        ViewGroup root = (ViewGroup) ((ViewGroup) date.findViewById(android.R.id.content)).getChildAt(0);
        ((WheelView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setCurrentItem(50);
        root.getChildAt(0).performClick();
        Ui.idle();
        assertEquals("1950", Ui.text(info, R.id.tv_age).substring(0, 4));
        Ui.type(info, R.id.edit_height, "172");
        // Height alone does not enable saving; weight and blood type are also needed, as the
        // asserts on either side show.
        assertFalse(info.findViewById(R.id.btn_success).isEnabled());
        Ui.type(info, R.id.edit_weight, "70");
        Ui.click(info, R.id.rlt_abo);
        // Index 3 of the blood-type picker is stored as "bloodtype":"O".
        pick(3);
        assertTrue(info.findViewById(R.id.btn_success).isEnabled());
        Ui.click(info, R.id.btn_success);
        // A successful bind finishes both the info screen and the bind screen beneath it.
        Ui.waitFor("both screens to close", () -> info.isFinishing() && bind.isFinishing());
        assertEquals("Grandpa", watches(sid).getJSONObject(0).getString("truename"));
        String d = backend.post("device/deviceinfo", sid, "device_id", watches(sid).getJSONObject(0).getString("device_id")).toString();
        // The deviceinfo reply is checked as raw JSON text; passing it as the message shows the
        // whole reply if the match fails.
        assertTrue(d, d.contains("\"sex\":\"0\"") && d.contains("\"bloodtype\":\"O\"") && d.contains("\"birthday\":\"1950-"));
    }

    @Test
    public void scanningAKnownWatchSharesItsWearer() throws Exception {
        String first = Ui.signedIn(backend, "ann@example.com")[0];
        backend.bind(first, Backend.IMEI1, "Grandpa");
        String sid = Ui.signedIn(backend, "bob@example.com")[0];
        // Camera and storage are granted up front, so the scan button is expected to start the
        // capture screen rather than ask for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        BindDeviceActivity bind = Ui.launch(BindDeviceActivity.class);
        Ui.click(bind, R.id.ibt_scan);
        // Robolectric does not run the started activity, so the capture screen is launched by hand
        // from the recorded intent, and its result is passed back with receiveResult.
        Intent scan = shadowOf(bind).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Ui.launch(CaptureActivity.class, scan);
        // The capture screen's form is reached by position: its child 0 takes the code text and
        // child 1 submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(Backend.IMEI1);
        form.getChildAt(1).performClick();
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        InfoDeviceActivity info = Ui.follow(InfoDeviceActivity.class);
        // The first account already bound this IMEI to Grandpa, so the info screen comes filled
        // with that wearer, locks the name and can be saved at once.
        assertEquals("Grandpa", Ui.text(info, R.id.edit_name));
        assertFalse(info.findViewById(R.id.edit_name).isEnabled());
        assertTrue(info.findViewById(R.id.btn_success).isEnabled());
        Ui.click(info, R.id.btn_success);
        Ui.waitFor("the binding", info::isFinishing);
        // The second account's binding of the shared watch is asserted to have current_master "0".
        assertEquals("0", watches(sid).getJSONObject(0).getString("current_master"));
    }

    @Test
    public void bindingMistakesShowTheirMessages() throws Exception {
        Ui.signedIn(backend, "ann@example.com");
        BindDeviceActivity bind = Ui.launch(BindDeviceActivity.class);
        Ui.click(bind, R.id.btn_next);
        // Pressing next with the IMEI field empty must show the local prompt straight away.
        assertEquals(bind.getString(R.string.txt_ip_serial), Ui.toast());
        Ui.type(bind, R.id.btn_serial, "123");
        Ui.click(bind, R.id.btn_next);
        // A wrong IMEI is refused by the server, so the test waits for that message instead of
        // asserting at once.
        Ui.waitFor("the refusal", () -> "Unknown watch, please check the IMEI".equals(Ui.toast()));
        Ui.click(bind, R.id.ibt_scan);
        // The permission answer is fed straight to the activity with request code 100, the code
        // the screen is expected to use for its camera request; a denial must give the toast
        // below.
        bind.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限不足,请到手机设置界面通过相机相关权限", Ui.toast());
        // This account has no watches, so the list screen must show its no-device panel.
        MyDeviceActivity list = Ui.launch(MyDeviceActivity.class);
        Ui.waitFor("the no-device page", () -> list.findViewById(R.id.llt_no_device).getVisibility() == View.VISIBLE);
    }
}
