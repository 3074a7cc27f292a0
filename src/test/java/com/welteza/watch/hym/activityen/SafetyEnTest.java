/*
 * Robolectric tests of the English safety screens against a fresh Backend started for each test.
 * setUp signs in and keeps the session id. Most tests then bind watch IMEI1 as "Grandpa" through
 * safety(), which also fills deviceId. They drive the screens through Ui and compare what the
 * screens show with what backend.post returns for the same device. location() and the backend
 * calls that pass deviceId need it set first, so they only work after safety(), bind or Ui.watch.
 */
package com.welteza.watch.hym.activityen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.activity.EnclosureActivity;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.dialog.UrgentCallDialog;

import java.text.SimpleDateFormat;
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

/** Safety jobs in English (Google screens): the watch on the map, locate, call, urgent call, trail, geofences. */
@RunWith(RobolectricTestRunner.class)
public class SafetyEnTest {

    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's accounts, watches
     * or geofences.
     */
    private Backend backend;
    /**
     * deviceId stays null until safety(), a direct bind or Ui.watch sets it.
     */
    private String sid, deviceId;

    @Before
    public void setUp() throws Exception {
        // Must come before the Ui calls, because Backend.start sets the watch.server property that
        // sends the app to this server.
        backend = Backend.start();
        Ui.language("en");
        // Only element 0 is used; it is the session id passed to every backend.post below.
        sid = Ui.signedIn(backend, "sam@example.com")[0];
    }

    @After
    public void tearDown() {
        // Backend.stop closes open screens through Ui.closeAll before it stops the server and
        // clears watch.server.
        backend.stop();
        // System properties outlive the test instance, so a position or place list set by one test
        // would otherwise leak into the next.
        System.clearProperty("watch.location");
        System.clearProperty("watch.places");
    }

    /**
     * Binds first so the tab opens with a watch; bind throws AssertionError unless the reply's
     * result is "1".
     */
    private HomeActivity safety() throws Exception {
        deviceId = backend.bind(sid, Backend.IMEI1, "Grandpa").getString("device_id");
        return Ui.safetyTab();
    }

    /**
     * Takes element 0 of the reply's data array as the watch's current fix.
     */
    private JSONObject location() {
        try {
            return backend.post("devicesecurity/location", sid, "device_id", deviceId).getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            // Turning the checked IOException into an AssertionError fails the test on a broken
            // call and lets the waitFor lambdas below call this method.
            throw new AssertionError(e);
        }
    }

    private static GoogleMap map(FragmentActivity a) {
        // A one-element array, because the callback lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map through the callback, so this polls until it has arrived.
        Ui.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static Marker marker(GoogleMap map, int icon) {
        // Finds the first marker drawn with the given icon resource; get() throws
        // NoSuchElementException if there is none, which fails the test.
        return map.getMarkers().stream().filter(m -> m.getIcon().getResId() == icon).findFirst().get();
    }

    private static String day(Calendar c) {
        // Locale.US keeps the digits ASCII whatever the default locale. The same string is
        // compared with tv_date and sent as the path request's "date".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void theMapShowsTheWatchAndThePhone() throws Exception {
        // Set before the tab opens, so the phone's first position fix already reads "lat,lng" from
        // this property.
        System.setProperty("watch.location", "51.5007,-0.1246");
        // Granted before the screen starts, so the app may turn on the map's location layer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = safety();
        GoogleMap map = map(home);
        // The info window appears once the watch's fix is on the map.
        Ui.waitFor("the watch's window", () -> map.getInfoWindow() != null);
        JSONObject fix = location();
        // The marker showing the info window must sit exactly at the fix the backend holds.
        assertEquals(new LatLng(fix.getDoubleValue("lat"), fix.getDoubleValue("lng")), map.getInfoWindowMarker().getPosition());
        assertEquals("Name: Grandpa", Ui.text(home, R.id.map_info_title));
        assertEquals("Phone: 13800000011\nAddress: 广东省深圳市南山区滨海大道深圳湾段\nTime: " + fix.getString("createtime"),
                Ui.text(home, R.id.map_info_snippet));

        // The phone's own position comes from the property set above, not from the watch.
        assertEquals(51.5007, map.getMyLocation().getLatitude(), 1e-9);
        home.findViewById(R.id.sdv_current_location).performClick();
        // Tapping the current-location button centres on the phone (51.5007, -0.1246), not on the
        // watch.
        assertEquals(new LatLng(51.5007, -0.1246), map.getCameraPosition().target);
    }

    @Test
    public void locatingNowPutsTheNewFixOnTheMap() throws Exception {
        HomeActivity home = safety();
        GoogleMap map = map(home);
        Ui.waitFor("the watch's window", () -> map.getInfoWindow() != null);
        // The fix time before the request, used to tell when a newer fix has arrived.
        String before = location().getString("createtime");
        Ui.click(home, R.id.sdv_device_location);
        // The toast is expected right after the click, before any reply from the watch.
        assertEquals("Location request sent", Ui.toast());
        // Polls the backend until the watch has reported a fix with another createtime.
        Ui.waitFor("the new fix", () -> !location().getString("createtime").equals(before));
        String now = location().getString("createtime");
        // The snippet ends with the fix time, so a matching ending shows the map has taken the new
        // fix.
        Ui.waitFor("the new fix on the map", () -> map.getInfoWindow() != null && Ui.text(home, R.id.map_info_snippet).endsWith(now));
    }

    @Test
    public void callingTheWatchDialsItsNumber() throws Exception {
        HomeActivity home = safety();
        GoogleMap map = map(home);
        Ui.waitFor("the watch's window", () -> map.getInfoWindow() != null);
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_call);
        CallDialog call = Ui.follow(CallDialog.class);
        assertEquals("Call: 13800000011", Ui.text(call, R.id.tvContext));
        Ui.click(call, R.id.btnConfirm);
        // Confirm must start ACTION_DIAL, which opens the dialer with the number rather than
        // placing the call.
        Intent dial = Ui.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());
    }

    @Test
    public void anUrgentCallMakesTheWatchCallTheEmergencyNumber() throws Exception {
        HomeActivity home = safety();
        // Set through the API before the menu opens, so the dialog loads this number. This path
        // takes "deviceid", not "device_id".
        backend.post("device/editHomePhone", sid, "deviceid", deviceId, "emergency_phone", "13900000009");
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_urgent);
        UrgentCallDialog dialog = Ui.follow(UrgentCallDialog.class);
        Ui.waitFor("the number", () -> Ui.text(dialog, R.id.tv_phone_num).equals("Call: 13900000009"));
        Ui.click(dialog, R.id.tv_call);
        // The dialog closes once the server has answered the command.
        Ui.waitFor("the reply", dialog::isFinishing);
        // The backend records the number the watch was told to call, so this checks the command
        // reached the watch.
        Ui.waitFor("the watch's call", () -> "13900000009".equals(backend.watchCalled(Backend.IMEI1)));
    }

    @Test
    public void aDaysTrailShowsAndReplays() throws Exception {
        HomeActivity home = safety();
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_trail);
        TrailActivityEn trail = Ui.follow(TrailActivityEn.class);
        GoogleMap map = map(trail);
        // The trail screen opens on today.
        Ui.waitFor("today's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(Calendar.getInstance())));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // he_ri2 opens the month view; pickDay then chooses the day in it.
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), yesterday);
        Ui.waitFor("yesterday's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(yesterday)));
        // The same day's path, fetched from the backend as the expected data.
        JSONObject path = backend.post("devicesecurity/path", sid, "device_id", deviceId, "date", day(yesterday)).getJSONObject("data");
        JSONArray fixes = path.getJSONArray("list");
        assertEquals("Distance: " + path.getString("mileage") + " km", Ui.text(trail, R.id.tv_km));
        LatLng first = new LatLng(fixes.getJSONObject(0).getDoubleValue("lat"), fixes.getJSONObject(0).getDoubleValue("lng"));
        JSONObject end = fixes.getJSONObject(fixes.size() - 1);
        // One polyline point per fix, so no fix is dropped or duplicated.
        assertEquals(fixes.size(), map.getPolylines().get(0).getPoints().size());
        assertEquals(first, marker(map, R.drawable.security_icon_start_en).getPosition());
        assertEquals(new LatLng(end.getDoubleValue("lat"), end.getDoubleValue("lng")), marker(map, R.drawable.security_icon_end_en).getPosition());
        // The end marker's snippet is the last fix's time.
        assertEquals(end.getString("time"), marker(map, R.drawable.security_icon_end_en).getSnippet());

        // Taps the first trail-point marker found; its title should become the address looked up
        // for it.
        map.performMarkerClick(marker(map, R.drawable.icon_trail_point));
        Ui.waitFor("the point's address", () -> map.getInfoWindow() != null
                && Ui.text(trail, R.id.map_info_title).equals("广东省深圳市南山区滨海大道深圳湾段"));

        Ui.click(trail, R.id.sdv_play);
        Marker moving = marker(map, R.drawable.icon_middle);
        // Once playing, the moving marker should leave the first fix.
        Ui.waitFor("the moving marker", () -> !moving.getPosition().equals(first));
        assertNotEquals(0, ((ProgressBar) trail.findViewById(R.id.progressBar)).getProgress());
        // Picks the day before while the replay may still run; the new date must still load.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), yesterday);
        Ui.waitFor("the day before's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(yesterday)));
    }

    @Test
    public void leavingAPausedReplayEndsIt() throws Exception {
        // Sets up the watch without the home screen, so the trail screen is launched directly.
        Ui.watch(backend, sid, Backend.IMEI1, "Grandpa");
        TrailActivityEn trail = Ui.launch(TrailActivityEn.class);
        map(trail);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), yesterday);
        Ui.waitFor("yesterday's trail", () -> Ui.text(trail, R.id.tv_date).equals(day(yesterday)));
        Ui.click(trail, R.id.sdv_play);
        // The second click on play pauses the replay.
        Ui.click(trail, R.id.sdv_play);
        // The replay's thread, read from the private field mThread so its end can be checked.
        Thread move = ReflectionHelpers.getField(trail, "mThread");
        Ui.closeAll();
        // Closing the screens must end even a paused replay thread.
        Ui.waitFor("the replay's end", () -> !move.isAlive());
    }

    @Test
    public void aGeofenceIsSetEditedAndDeleted() throws Exception {
        HomeActivity home = safety();
        Ui.click(home, R.id.sdv_menu);
        Ui.click(home, R.id.rl_enclosure);
        EnclosureActivity list = Ui.follow(EnclosureActivity.class);
        // A fresh account has no geofences, so the empty view shows.
        Ui.waitFor("the empty list", () -> list.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
        Ui.click(list, R.id.he_ri2);
        SetEnclosureActivityEn set = Ui.follow(SetEnclosureActivityEn.class);
        GoogleMap setMap = map(set);
        // The centre field is filled from the watch's place before any search.
        Ui.waitFor("the watch's place", () -> !Ui.text(set, R.id.tv_enclosure_center).isEmpty());
        set.findViewById(R.id.et_search_en).requestFocus();
        Ui.type(set, R.id.et_search_en, "Tower");
        ListView found = set.findViewById(R.id.lv_search_result);
        Ui.waitFor("the place found", () -> Ui.withText(found, "Tower of London") != null);
        Ui.withText(found, "Tower of London").performClick();
        // Choosing the result must leave exactly one marker, at the place's coordinates.
        Ui.waitFor("the place on the map", () -> setMap.getMarkers().size() == 1
                && setMap.getMarkers().get(0).getPosition().equals(new LatLng(51.5081, -0.0759)));
        assertEquals("Tower of London, Tower Hill, London EC3N 4AB, UK", Ui.text(set, R.id.tv_enclosure_center));
        Ui.type(set, R.id.tv_enclosure_name, "Tower");
        Ui.type(set, R.id.et_meter, "500");
        // The typed radius sets the circle's radius directly, here 500.
        assertEquals(500, setMap.getCircles().get(0).getRadius(), 0);
        Ui.click(set, R.id.he_ri2);
        Ui.waitFor("the saved geofence", set::isFinishing);
        JSONObject fence = backend.post("smartrail/records", sid, "device_id", deviceId, "start", "0", "limit", "10")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The fields are joined with "|" so that one assertion checks name, address, coordinates
        // and radius together.
        assertEquals("Tower|Tower of London, Tower Hill, London EC3N 4AB, UK|51.5081|-0.0759|500", fence.getString("name") + "|"
                + fence.getString("address") + "|" + fence.getString("latitude") + "|" + fence.getString("longitude") + "|" + fence.getString("radius"));

        ListView rows = list.findViewById(R.id.swipe_menu_listview);
        View refresh = list.findViewById(R.id.refreshLayout);
        // Drags the refresh layout down by 300, so the list reloads with the geofence saved on the
        // other screen.
        Ui.drag(refresh, refresh, 0, 300);
        Ui.waitFor("the row", () -> rows.getChildCount() == 1 && Ui.text(list, R.id.tv_name).equals("Tower"));
        // A left drag of 300 on the row brings out its Edit and Delete buttons.
        Ui.drag(rows, rows.getChildAt(0), -300, 0);
        Ui.withText(rows, "Edit").performClick();
        SetEnclosureActivityEn edit = Ui.follow(SetEnclosureActivityEn.class);
        map(edit);
        Ui.waitFor("the geofence's form", () -> Ui.text(edit, R.id.tv_enclosure_name).equals("Tower"));
        // Waits one second of wall time, so any lookup of the watch's address finishes before the
        // edit.
        long later = System.currentTimeMillis() + 1000;
        Ui.waitFor("a lookup of the watch's address, if any", () -> System.currentTimeMillis() > later);
        Ui.type(edit, R.id.et_meter, "800");
        Ui.click(edit, R.id.he_ri2);
        Ui.waitFor("the edited geofence", edit::isFinishing);
        fence = backend.post("smartrail/records", sid, "device_id", deviceId, "start", "0", "limit", "10")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // Address and latitude must stay as saved; only the radius changes, to 800.
        assertEquals("Tower of London, Tower Hill, London EC3N 4AB, UK|51.5081|800", fence.getString("address") + "|"
                + fence.getString("latitude") + "|" + fence.getString("radius"));

        Ui.drag(rows, rows.getChildAt(0), -300, 0);
        Ui.withText(rows, "Delete").performClick();
        Ui.waitFor("the empty list", () -> list.findViewById(R.id.rl_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutAWatchTheToolsAskForOne() throws Exception {
        // No watch is bound, so the tab opens without one.
        HomeActivity home = Ui.safetyTab();
        // The server's answer shows this toast when the tab opens.
        Ui.waitFor("the server's answer", () -> "Please bind a device first".equals(Ui.toast()));
        for (int id : new int[]{R.id.sdv_device_location, R.id.rl_call, R.id.rl_trail, R.id.rl_enclosure}) {
            // Clears earlier toasts, so each click's toast is checked on its own.
            ShadowToast.reset();
            Ui.click(home, id);
            assertEquals("Please bind a device first", Ui.toast());
        }
    }

    @Test
    public void anEmptyDayHasNoTrailToPlay() throws Exception {
        deviceId = backend.bind(sid, Backend.IMEI1, "Grandpa").getString("device_id");
        // The trail screen is launched directly, so the current device and the phone position are
        // written to preferences first.
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_current_device_id", deviceId);
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_app_lat", "22.54012");
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_app_lng", "113.93498");
        TrailActivityEn trail = Ui.launch(TrailActivityEn.class);
        GoogleMap map = map(trail);
        Calendar old = Calendar.getInstance();
        // Forty days back, a day this test expects to have no fixes.
        old.add(Calendar.DAY_OF_MONTH, -40);
        Ui.click(trail, R.id.he_ri2);
        Ui.pickDay(trail.findViewById(R.id.month_view), old);
        Ui.waitFor("the empty day", () -> Ui.text(trail, R.id.tv_date).equals(day(old)));
        assertTrue(map.getPolylines().isEmpty());
        // With no trail, the camera centres on the phone position saved above.
        assertEquals(new LatLng(22.54012, 113.93498), map.getCameraPosition().target);
        Ui.click(trail, R.id.sdv_play);
        assertEquals("No track for this day", Ui.toast());
    }

    @Test
    public void aGeofenceIsNotSavedWithoutItsPlacesCoordinates() throws Exception {
        deviceId = Ui.watch(backend, sid, Backend.IMEI1, "Grandpa").getString("device_id");
        SetEnclosureActivityEn set = Ui.launch(SetEnclosureActivityEn.class);
        map(set);
        Ui.type(set, R.id.tv_enclosure_name, "Tower");
        Ui.type(set, R.id.et_meter, "500");
        set.findViewById(R.id.et_search_en).requestFocus();
        Ui.type(set, R.id.et_search_en, "Tower");
        ListView found = set.findViewById(R.id.lv_search_result);
        Ui.waitFor("the place found", () -> Ui.withText(found, "Tower of London") != null);
        // Set after the results show but before one is chosen, so only the lookup of the chosen
        // place's coordinates fails.
        System.setProperty("watch.places", "no-such-place-list");
        Ui.withText(found, "Tower of London").performClick();
        long later = System.currentTimeMillis() + 1000;
        // Waits one second so the failing lookup finishes before the save is tried.
        Ui.waitFor("the failed lookup of its place", () -> System.currentTimeMillis() > later);
        Ui.click(set, R.id.he_ri2);
        // Lets pending work run before the records are counted.
        Ui.settle();
        // A total of "0" means nothing was saved.
        assertEquals("0", backend.post("smartrail/records", sid, "device_id", deviceId, "start", "0", "limit", "10")
                .getJSONObject("data").getString("total"));
    }

    @Test
    public void theGeofenceFormAsksForANameAndARadius() {
        // Needs no watch: the form is checked before anything is sent, name first and then radius.
        SetEnclosureActivityEn set = Ui.launch(SetEnclosureActivityEn.class);
        Ui.click(set, R.id.he_ri2);
        assertEquals("Please enter a name", Ui.toast());
        Ui.type(set, R.id.tv_enclosure_name, "Tower");
        Ui.click(set, R.id.he_ri2);
        assertEquals("Please enter a radius", Ui.toast());
    }
}
