/*
 * Robolectric tests that drive the safety screens in Chinese against an in-process Backend, which
 * is started before each test and stopped after it. Most tests sign in, bind one watch through
 * safety() and open the safety tab. They then work the AMap home map, the trail screen and the
 * geofence list and form through the Ui helpers, and compare what is shown with what the backend
 * returns for the same device id. The sid and deviceId fields carry the session and the bound
 * device from setUp and the helpers into each test. The system properties watch.location and
 * watch.places steer the fix position and the address lookup, and tearDown clears them so they
 * don't carry into later tests.
 */
package com.welteza.watch.hym.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.activity.set.device_function.EmergencyCallActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.dialog.UrgentCallDialog;
import com.welteza.watch.hym.model.ModelRecordsItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import watchserver.Backend;

/** Safety jobs in Chinese (AMap screens): the watch on the map, locate, call, urgent call, trail, geofences. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    private Backend backend;
    /**
     * sid is set in setUp for every test; deviceId stays null until a test binds a watch, so
     * location() and fence() only work after a bind.
     */
    private String sid, deviceId;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before the sign-in below, which talks to it.
        backend = Backend.start();
        Ui.language("zh");
        // Ui.signedIn returns an array whose first element is used as the session id for every
        // backend post in this class.
        sid = Ui.signedIn(backend, "sam@example.com")[0];
    }

    @After
    public void tearDown() {
        backend.stop();
        // Both properties are read at run time, so leaving them set would change the fixes or
        // addresses that later tests see.
        System.clearProperty("watch.location");
        System.clearProperty("watch.places");
    }

    /**
     * Binds IMEI1 under the name Grandpa before opening the safety tab, so the tab loads with a
     * bound device; deviceId is recorded for later server queries.
     */
    private HomeActivity safety() throws Exception {
        deviceId = backend.bind(sid, Backend.IMEI1, "Grandpa").getString("device_id");
        return Ui.safetyTab();
    }

    private JSONObject location() {
        // Wraps checked exceptions in an AssertionError so the method can be called inside the
        // waitFor lambdas below.
        try {
            return backend.post("devicesecurity/location", sid, "device_id", deviceId).getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static AMap map(HomeActivity home) {
        AMap map = ((MapView) home.findViewById(R.id.map_gao_de)).getMap();
        // Waiting for exactly one marker lets callers treat marker 0 as the watch.
        Ui.waitFor("the watch marker", () -> map.getMapScreenMarkers().size() == 1);
        return map;
    }

    private static Marker marker(AMap map, int icon) {
        // get() throws if no marker has that icon, which fails the calling test.
        return map.getMapScreenMarkers().stream().filter(m -> m.getIcon().getResId() == icon).findFirst().get();
    }

    private static String day(Calendar c) {
        // Locale.US keeps the digits ASCII even though the app language is set to zh, so results
        // match the date label on the trail screen.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void theMapShowsTheWatchAndThePhone() throws Exception {
        // Set before binding, so the watch's first fix is already at this position.
        System.setProperty("watch.location", "22.5431,114.0579");
        HomeActivity home = safety();
        AMap map = map(home);
        JSONObject fix = location();
        Marker watch = map.getMapScreenMarkers().get(0);
        assertEquals(new LatLng(fix.getDoubleValue("lat"), fix.getDoubleValue("lng")), watch.getPosition());
        map.performMarkerClick(watch);
        // The info window title joins the name and phone labels with the bound name and the
        // watch's number, separated by a newline.
        assertEquals(home.getString(R.string.tv_name) + "Grandpa\n" + home.getString(R.string.tv_phone) + "13800000011",
                Ui.text(home, R.id.map_info_title));
        assertEquals(home.getString(R.string.tv_address) + "广东省深圳市南山区滨海大道深圳湾段\n" + home.getString(R.string.time)
                + fix.getString("createtime"), Ui.text(home, R.id.map_info_snippet));

        // The phone's own location on the map comes out at the same latitude as the watch.
        assertEquals(22.5431, map.getMyLocation().getLatitude(), 1e-9);
        // The current-location button moves the camera to that spot.
        home.findViewById(R.id.sdv_current_location).performClick();
        assertEquals(new LatLng(22.5431, 114.0579), map.getCameraPosition().target);
    }

    @Test
    public void locatingNowPutsTheNewFixOnTheMap() throws Exception {
        HomeActivity home = safety();
        AMap map = map(home);
        // The time of the current fix is saved so the wait below can tell when a newer fix has
        // arrived on the server.
        String before = location().getString("createtime");
        Ui.click(home, R.id.sdv_device_location);
        assertEquals(home.getString(R.string.location_request_was_sent), Ui.toast());
        Ui.waitFor("the new fix", () -> !location().getString("createtime").equals(before));
        String now = location().getString("createtime");
        // The map must still show a single marker, and its snippet must end with the new fix's
        // time.
        Ui.waitFor("the new fix on the map", () -> map.getMapScreenMarkers().size() == 1
                && map.getMapScreenMarkers().get(0).getSnippet().endsWith(now));
    }

    @Test
    public void theWatchStaysOnTheMapWhenItsAddressCannotBeFound() throws Exception {
        HomeActivity home = safety();
        AMap map = map(home);
        // Set only after the first marker is up, so just the next fix goes without an address.
        System.setProperty("watch.places", "/dev/null");
        String before = location().getString("createtime");
        Ui.click(home, R.id.sdv_device_location);
        Ui.waitFor("the new fix", () -> !location().getString("createtime").equals(before));
        // With no address, the snippet keeps the address label followed directly by the newline
        // and the time.
        String empty = home.getString(R.string.tv_address) + "\n" + home.getString(R.string.time) + location().getString("createtime");
        Ui.waitFor("the new fix without an address", () -> map.getMapScreenMarkers().size() == 1
                && map.getMapScreenMarkers().get(0).getSnippet().equals(empty));
    }

    @Test
    public void leavingWhileLocatingEndsTheResultPolls() throws Exception {
        HomeActivity home = safety();
        map(home);
        Ui.click(home, R.id.sdv_device_location);
        Fragment page = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SafetyFragment).findFirst().get();
        // A non-null commandid means the fragment has a pending location command whose result it
        // is polling for.
        Ui.waitFor("the command id", () -> ReflectionHelpers.getField(page, "commandid") != null);
        home.finish();
        Ui.closeAll();
        // Five minutes of main-looper time run any queued polls after the activity is gone; the
        // test passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    @Test
    public void callingTheWatchDialsItsNumber() throws Exception {
        HomeActivity home = safety();
        map(home);
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_call);
        CallDialog call = Ui.follow(CallDialog.class);
        // The confirm dialog shows the watch's number after the call prompt text.
        assertEquals(call.getString(R.string.pickerview_tocall) + "13800000011", Ui.text(call, R.id.tvContext));
        Ui.click(call, R.id.btnConfirm);
        Intent dial = Ui.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());
    }

    @Test
    public void anUrgentCallMakesTheWatchCallTheEmergencyNumber() throws Exception {
        HomeActivity home = safety();
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_urgent);
        UrgentCallDialog none = Ui.follow(UrgentCallDialog.class);
        // No emergency number is set yet, so the dialog shows the no-number text, and tapping call
        // opens EmergencyCallActivity instead.
        Ui.waitFor("no number", () -> Ui.text(none, R.id.tv_phone_num).equals(none.getString(R.string.pickerview_no_call)));
        Ui.click(none, R.id.tv_call);
        assertEquals(EmergencyCallActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        backend.post("device/editHomePhone", sid, "deviceid", deviceId, "emergency_phone", "13900000009");
        Ui.click(home, R.id.rl_urgent);
        UrgentCallDialog dialog = Ui.follow(UrgentCallDialog.class);
        Ui.waitFor("the number", () -> Ui.text(dialog, R.id.tv_phone_num).endsWith("13900000009"));
        // The number is cleared on the server after the dialog has already shown it, so the tap
        // below is refused even though the dialog still shows a number.
        backend.post("device/editHomePhone", sid, "deviceid", deviceId, "emergency_phone", "");
        Ui.click(dialog, R.id.tv_call);
        Ui.waitFor("the refusal", () -> "未设置紧急呼叫号码".equals(Ui.toast()));
        // After a refusal the dialog stays open.
        assertFalse(dialog.isFinishing());
        backend.post("device/editHomePhone", sid, "deviceid", deviceId, "emergency_phone", "13900000009");
        Ui.click(dialog, R.id.tv_call);
        // With the number restored, the call goes through: the dialog closes, a success toast
        // shows, and the backend records that the watch dialed that number.
        Ui.waitFor("the reply", dialog::isFinishing);
        assertEquals(dialog.getString(R.string.successful_operation), Ui.toast());
        Ui.waitFor("the watch's call", () -> "13900000009".equals(backend.watchCalled(Backend.IMEI1)));
    }

    @Test
    public void aDaysTrailShowsAndReplays() throws Exception {
        HomeActivity home = safety();
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_trail);
        TrailActivity trail = Ui.follow(TrailActivity.class);
        // The trail screen opens on today's date.
        Ui.waitFor("today's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(Calendar.getInstance())));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // he_ri2 opens the month view used to pick another day.
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), yesterday);
        Ui.waitFor("yesterday's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(yesterday)));
        // The same day's path is fetched from the server to check the screen against it.
        JSONObject path = backend.post("devicesecurity/path", sid, "device_id", deviceId, "date", day(yesterday)).getJSONObject("data");
        JSONArray fixes = path.getJSONArray("list");
        assertEquals(trail.getString(R.string.txt_meters) + path.getString("mileage") + trail.getString(R.string.txt_km), Ui.text(trail, R.id.tv_km));
        AMap map = ((MapView) trail.findViewById(R.id.map_gao_de)).getMap();
        LatLng first = new LatLng(fixes.getJSONObject(0).getDoubleValue("lat"), fixes.getJSONObject(0).getDoubleValue("lng"));
        JSONObject end = fixes.getJSONObject(fixes.size() - 1);
        LatLng last = new LatLng(end.getDoubleValue("lat"), end.getDoubleValue("lng"));
        // The polyline holds one point for each fix, with start and end markers on the first and
        // last fixes.
        assertEquals(fixes.size(), map.getPolylines().get(0).getPoints().size());
        assertEquals(first, marker(map, R.drawable.security_icon_start).getPosition());
        assertEquals(last, marker(map, R.drawable.security_icon_end).getPosition());
        assertEquals(end.getString("time"), marker(map, R.drawable.security_icon_end).getSnippet());

        Marker point = marker(map, R.drawable.icon_trail_point);
        map.performMarkerClick(point);
        // Tapping a trail point looks up its address and shows it as the info title.
        Ui.waitFor("the point's address", () -> Ui.text(trail, R.id.map_info_title).equals("广东省深圳市南山区滨海大道深圳湾段"));
        // With an unusable place list, the same tap only has to finish without throwing.
        System.setProperty("watch.places", "no-such-place-list");
        map.performMarkerClick(point);
        Ui.idle();
        System.clearProperty("watch.places");

        Ui.click(trail, R.id.sdv_play);
        Marker moving = marker(map, R.drawable.icon_middle);
        // After 30 seconds of playback the progress lies between 25 and 35, and the moving marker
        // sits somewhere between the ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int progress = ((ProgressBar) trail.findViewById(R.id.progressBar)).getProgress();
        assertTrue(progress > 25 && progress < 35);
        assertFalse(moving.getPosition().equals(first) || moving.getPosition().equals(last));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After 61 seconds in all the progress reads 60, and the watch marker rests on the last
        // fix with its time.
        assertEquals(60, ((ProgressBar) trail.findViewById(R.id.progressBar)).getProgress());
        Marker watch = marker(map, R.drawable.icon_watch);
        assertEquals(last.latitude, watch.getPosition().latitude, 1e-9);
        assertEquals(end.getString("time"), watch.getSnippet());

        // Play is tapped again and the day before is picked; after 61 more seconds the progress is
        // still 0, so changing the day leaves playback reset.
        Ui.click(trail, R.id.sdv_play);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), yesterday);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Ui.waitFor("the day before's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(yesterday)));
        assertEquals(0, ((ProgressBar) trail.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void aGeofenceIsSetEditedAndDeleted() throws Exception {
        HomeActivity home = safety();
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_enclosure);
        EnclosureActivity list = Ui.follow(EnclosureActivity.class);
        // rl_none becomes visible when the device has no geofences.
        Ui.waitFor("the empty list", () -> list.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
        Ui.click(list, R.id.he_ri2);
        SetEnclosureActivity set = Ui.follow(SetEnclosureActivity.class);
        // The form starts from the watch's place, so the wait ends once the centre text is filled.
        Ui.waitFor("the watch's place", () -> !Ui.text(set, R.id.tv_enclosure_center).isEmpty());
        // The search box needs focus before typing so that the search runs and fills the result
        // list.
        set.findViewById(R.id.et_search).requestFocus();
        Ui.type(set, R.id.et_search, "世界之窗");
        ListView found = set.findViewById(R.id.lv_search_result);
        Ui.waitFor("the place found", () -> Ui.withText(found, "世界之窗") != null);
        Ui.withText(found, "世界之窗").performClick();
        Ui.idle();
        assertEquals("广东省深圳市南山区深南大道9037号", Ui.text(set, R.id.tv_enclosure_center));
        Ui.type(set, R.id.tv_enclosure_name, "公园");
        Ui.type(set, R.id.et_meter, "500");
        com.amap.api.maps2d.AMap setMap = ((com.amap.api.maps2d.MapView) set.findViewById(R.id.map_gao_de)).getMap();
        // The circle follows the typed radius right away and is centred on the picked place.
        assertEquals(500, setMap.getCircles().get(0).getRadius(), 0);
        assertEquals(22.5364, setMap.getCircles().get(0).getCenter().latitude, 1e-9);
        Ui.click(set, R.id.he_ri2);
        Ui.waitFor("the saved geofence", set::isFinishing);
        JSONObject fence = backend.post("smartrail/records", sid, "device_id", deviceId, "start", "0", "limit", "10")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The server stores exactly what the form held: name, address, latitude, longitude and
        // radius.
        assertEquals("公园|广东省深圳市南山区深南大道9037号|22.5364|113.9737|500", fence.getString("name") + "|" + fence.getString("address")
                + "|" + fence.getString("latitude") + "|" + fence.getString("longitude") + "|" + fence.getString("radius"));

        ListView rows = list.findViewById(R.id.swipe_menu_listview);
        View refresh = list.findViewById(R.id.refreshLayout);
        // A pull-down refresh is needed before the saved fence shows up as a row.
        Ui.drag(refresh, refresh, 0, 300);
        Ui.waitFor("the row", () -> rows.getChildCount() == 1 && Ui.text(list, R.id.tv_name).equals("公园"));
        // A left swipe on the row reveals the edit and delete actions.
        Ui.drag(rows, rows.getChildAt(0), -300, 0);
        Ui.withText(rows, list.getString(R.string.txt_edit)).performClick();
        SetEnclosureActivity edit = Ui.follow(SetEnclosureActivity.class);
        assertEquals("公园", Ui.text(edit, R.id.tv_enclosure_name));
        Ui.type(edit, R.id.et_meter, "800");
        Ui.click(edit, R.id.he_ri2);
        Ui.waitFor("the edited geofence", edit::isFinishing);
        fence = backend.post("smartrail/records", sid, "device_id", deviceId, "start", "0", "limit", "10")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("广东省深圳市南山区深南大道9037号|22.5364|800", fence.getString("address") + "|"
                + fence.getString("latitude") + "|" + fence.getString("radius"));

        Ui.drag(rows, rows.getChildAt(0), -300, 0);
        Ui.withText(rows, list.getString(R.string.txt_delete)).performClick();
        Ui.waitFor("the empty list", () -> list.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
        // After the delete the server's total is 0, not just the list on screen.
        assertEquals("0", backend.post("smartrail/records", sid, "device_id", deviceId, "start", "0", "limit", "10")
                .getJSONObject("data").getString("total"));
    }

    @Test
    public void theGeofenceListPagesWithRefreshAndLoadMore() throws Exception {
        deviceId = backend.bind(sid, Backend.IMEI1, "Grandpa").getString("device_id");
        // Twelve fences are more than the ten rows loaded by the first page, so a second load-more
        // page is needed.
        for (int i = 0; i < 12; i++) {
            fence(i);
        }
        // EnclosureActivity is launched directly, so the current device id is stored where the
        // activity reads it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_current_device_id", deviceId);
        EnclosureActivity list = Ui.launch(EnclosureActivity.class);
        ListView rows = list.findViewById(R.id.swipe_menu_listview);
        View refresh = list.findViewById(R.id.refreshLayout);
        Ui.waitFor("the first page", () -> rows.getCount() == 10);
        // Scrolling to the last row and then dragging up triggers load-more.
        rows.setSelection(9);
        Ui.idle();
        Ui.drag(refresh, refresh, 0, -200);
        Ui.waitFor("the second page", () -> rows.getCount() == 12);

        // A thirteenth fence is added; a refresh must go back to the first ten rows, and load-more
        // must then fetch the remaining three.
        fence(12);
        rows.setSelection(0);
        Ui.idle();
        Ui.drag(refresh, refresh, 0, 300);
        Ui.waitFor("the first page again", () -> rows.getCount() == 10);
        rows.setSelection(9);
        Ui.idle();
        Ui.drag(refresh, refresh, 0, -200);
        Ui.waitFor("the new second page", () -> rows.getCount() == 13);
        // The new fence F12 comes last, at index 12.
        assertEquals("F12", ((ModelRecordsItem) rows.getItemAtPosition(12)).getName());

        // Coming back to the list reloads the first page, and paging starts over from there.
        Ui.returnTo(list);
        Ui.waitFor("the first page on coming back", () -> rows.getCount() == 10);
        rows.setSelection(9);
        Ui.idle();
        Ui.drag(refresh, refresh, 0, -200);
        Ui.waitFor("the second page once more", () -> rows.getCount() == 13);
    }

    @Test
    public void aFailedRefreshStopsItsSpinner() throws Exception {
        deviceId = backend.bind(sid, Backend.IMEI1, "Grandpa").getString("device_id");
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_current_device_id", deviceId);
        EnclosureActivity list = Ui.launch(EnclosureActivity.class);
        Ui.waitFor("the empty list", () -> list.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
        // Unbinding the device makes the next refresh fail on the server.
        backend.post("device/unbind", sid, "device_id", deviceId);
        View refresh = list.findViewById(R.id.refreshLayout);
        Ui.drag(refresh, refresh, 0, 300);
        // The refresh spinner must be hidden even though the request failed.
        Ui.waitFor("the spinner's end", () -> Ui.find(refresh, v -> v instanceof ProgressBar && v.isShown()) == null);
    }

    private void fence(int i) throws Exception {
        // Every fence shares the same address, position and a radius of 100, and differs only by
        // its name F and the index.
        backend.post("smartrail/add", sid, "device_id", deviceId, "name", "F" + i, "address", "A", "longitude", "113.9", "latitude", "22.5", "radius", "100");
    }

    @Test
    public void withoutAWatchTheToolsAskForOne() throws Exception {
        HomeActivity home = Ui.safetyTab();
        String bind = home.getString(R.string.please_bind_device);
        // Without a bound watch the server's reply shows the bind prompt as a toast.
        Ui.waitFor("the server's answer", () -> bind.equals(Ui.toast()));
        for (int id : new int[]{R.id.sdv_device_location, R.id.rl_call, R.id.rl_trail, R.id.rl_enclosure}) {
            // Resetting clears the earlier toast, so each tool has to show the prompt again on its
            // own.
            ShadowToast.reset();
            Ui.click(home, id);
            assertEquals(bind, Ui.toast());
        }
    }

    @Test
    public void anEmptyDayHasNoTrailToPlay() throws Exception {
        deviceId = backend.bind(sid, Backend.IMEI1, "Grandpa").getString("device_id");
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_current_device_id", deviceId);
        // The phone's saved position is what the map falls back to when the day has no trail.
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_app_lat", "22.54012");
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_app_lng", "113.93498");
        TrailActivity trail = Ui.launch(TrailActivity.class);
        Calendar old = Calendar.getInstance();
        // Forty days back is used as a day that has no recorded fixes.
        old.add(Calendar.DAY_OF_MONTH, -40);
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), old);
        Ui.waitFor("the empty day", () -> Ui.text(trail, R.id.tv_date).equals(day(old)));
        AMap map = ((MapView) trail.findViewById(R.id.map_gao_de)).getMap();
        assertTrue(map.getPolylines().isEmpty());
        // With no polyline, the camera centres on the saved phone position.
        assertEquals(new LatLng(22.54012, 113.93498), map.getCameraPosition().target);
        Ui.click(trail, R.id.sdv_play);
        // Play refuses an empty day with a toast.
        assertEquals(trail.getString(R.string.there_is_no_active_track_of_the_day), Ui.toast());
    }

    @Test
    public void theGeofenceFormAsksForANameAndARadius() {
        SetEnclosureActivity set = Ui.launch(SetEnclosureActivity.class);
        // The form checks the name first and the radius second, so each tap shows just one of the
        // two prompts.
        Ui.click(set, R.id.he_ri2);
        assertEquals(set.getString(R.string.input_name), Ui.toast());
        Ui.type(set, R.id.tv_enclosure_name, "公园");
        Ui.click(set, R.id.he_ri2);
        assertEquals(set.getString(R.string.input_radius), Ui.toast());
    }
}
