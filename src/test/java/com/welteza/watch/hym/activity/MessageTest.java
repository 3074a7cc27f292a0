/*
 * Robolectric tests of one watch's message feed, MessageActivity, against a Backend started fresh
 * per test, with one bound watch. The watch's reports are injected with backend.watchReports
 * before or after open launches the feed; rows flattens the laid-out rows into lines of text for
 * the checks. The class runs on a 2000dp-tall screen so every row is laid out and last really is
 * the newest row; one test overrides it with a 480dp screen. answerLate puts a delaying forwarder
 * between app and server to make address lookups return out of order, and the voice tests drive
 * AudioRecorderButton with synthetic touches and the main looper's clock.
 */
package com.welteza.watch.hym.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.weight.AudioRecorderButton;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import watchserver.Backend;

/** One watch's feed: its alerts, voice from the watch, voice to the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageTest {

    /**
     * The address texts expected for the two reported positions: WINDOW for the first and PARK for
     * the second.
     */
    private static final String WINDOW = "广东省深圳市南山区深南大道9037号", PARK = "广东省深圳市南山区滨海大道深圳湾段";
    private Backend backend;
    private String sid;
    private JSONObject watch;
    /**
     * Set only by answerLate; tearDown stops it if a test started it.
     */
    private HttpServer late;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sid = Ui.signedIn(backend, "eve@example.com")[0];
        watch = backend.bind(sid, Backend.IMEI1, "Grandpa");
    }

    @After
    public void tearDown() {
        backend.stop();
        if (late != null) {
            late.stop(0);
        }
    }

    @Test
    public void theFeedShowsEachAlertWithTheAddressOfItsOwnPosition() throws Exception {
        // A geofence named "Window" with a 300 radius around the first position, so moving to the
        // second position later raises a leave alert.
        backend.post("smartrail/add", sid, "device_id", watch.getString("device_id"), "name", "Window", "address", "",
                "latitude", "22.5364", "longitude", "113.9737", "radius", "300");
        // Order matters: a position inside the fence, a heart rate of 130, an SOS, a position
        // outside the fence, then a fall.
        backend.watchReports(Backend.IMEI1, "pos", "22.5364", "113.9737");
        backend.watchReports(Backend.IMEI1, "hr", "130");
        backend.watchReports(Backend.IMEI1, "sos");
        backend.watchReports(Backend.IMEI1, "pos", "22.5126", "113.9445");
        backend.watchReports(Backend.IMEI1, "fall");
        // Lookups for the first position are held back a second, so the second position's reply
        // comes back first.
        answerLate("22.5364");
        MessageActivity feed = open();
        ListView list = (ListView) feed.findViewById(R.id.listview);
        // Each alert still shows the address of its own position even though the replies arrive
        // out of order.
        Ui.waitFor("the alerts with their own address", () -> ownPlaces(list, "Location: "));
        // No SOS numbers are set on this watch, so the SOS and fall rows end with this result.
        String result = "\nResult: No SOS numbers set\n";
        // The heart-rate and geofence rows have no location line; the SOS row shows WINDOW and the
        // fall row PARK.
        assertTrue(rows(list).endsWith("Heart rate out of range: 130 (60~100)\nUser Grandpa needs help (SOS)\nLocation: " + WINDOW + result
                + "Left the geofence \"Window\"\nUser Grandpa may have fallen!\nLocation: " + PARK + result));
        // The feed's title is the wearer's name.
        assertEquals("Grandpa", Ui.text(feed, R.id.tv_title));
        View bubble = last(list);
        // The place line sits under the user line and the result under the place line, not
        // overlapping.
        assertTrue("the bubble's lines stand one under the other", bubble.findViewById(R.id.tv_place).getTop() >= bubble.findViewById(R.id.tv_user).getBottom()
                && bubble.findViewById(R.id.tv_processing_results).getTop() >= bubble.findViewById(R.id.tv_place).getBottom());

        // The same address check with the Chinese label, on a new feed.
        Ui.language("zh");
        ListView zh = (ListView) open().findViewById(R.id.listview);
        Ui.waitFor("the same in Chinese", () -> ownPlaces(zh, "位置："));
    }

    @Test
    public void anAlertWhoseAddressCannotBeFoundStaysInTheFeed() throws Exception {
        // The place list property names a list that does not exist; the feed must still show its
        // alerts.
        System.setProperty("watch.places", "no-such-place-list");
        try {
            Ui.language("zh");
            ListView list = (ListView) open().findViewById(R.id.listview);
            Ui.waitFor("the alerts", () -> list.getCount() > 0);
            Ui.settle();
        } finally {
            System.clearProperty("watch.places");
        }
    }

    /** Whether the alerts show, oldest first, the park (the day file's alerts), then the window, then the park again. */
    private static boolean ownPlaces(ListView list, String label) {
        // The (?m) replace deletes each line not starting with the label, leaving only location
        // lines, which must then match any PARK lines, one WINDOW, then one PARK.
        return rows(list).replaceAll("(?m)^(?!" + label + ").*\n", "").matches("(" + label + PARK + "\n)*" + label + WINDOW + "\n" + label + PARK + "\n");
    }

    /**
     * Points the app at a forwarder to the server that answers the Google address lookups of the
     * given position a second late, so that the lookups' replies come back in another order than asked.
     */
    private void answerLate(String position) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Port 0 on loopback lets the system pick a free port, read back below for the property.
        late = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets the delayed request sleep while other requests are forwarded, which
        // is what lets the replies change order.
        late.setExecutor(Executors.newCachedThreadPool());
        late.createContext("/", ex -> {
            Request.Builder req = new Request.Builder().url(backend.url() + ex.getRequestURI());
            if (ex.getRequestMethod().equals("POST")) {
                // POST bodies are forwarded with their own Content-Type.
                req.post(RequestBody.create(MediaType.parse(ex.getRequestHeaders().getFirst("Content-Type")), ex.getRequestBody().readAllBytes()));
            }
            // A request is delayed when its URI contains the position's text.
            if (ex.getRequestURI().toString().contains(position)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during the delay fails the exchange as an IOException.
                    throw new IOException(e);
                }
            }
            // try-with-resources closes the server's response after its body is copied.
            try (okhttp3.Response r = client.newCall(req.build()).execute()) {
                byte[] body = r.body().bytes();
                // The server's status code and body length are passed through.
                ex.sendResponseHeaders(r.code(), body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        late.start();
        // The app's server address is this forwarder; it is set before open, so the feed's
        // requests go through it.
        System.setProperty("watch.server", "http://127.0.0.1:" + late.getAddress().getPort());
    }

    @Test
    public void aVoiceMessageFromTheWatchIsFetchedPlayedAndMarked() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player the app creates is recorded, so the last one is the one playback used.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Each data source reports a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A 3-second voice message from the watch, shown as "3''".
        backend.watchReports(Backend.IMEI1, "voice", "3");
        ListView list = (ListView) open().findViewById(R.id.listview);
        Ui.waitFor("the voice row", () -> rows(last(list)).contains("3''"));
        // The unread dot shows before the message is played.
        assertEquals(View.VISIBLE, last(list).findViewById(R.id.sdv_unread).getVisibility());

        last(list).findViewById(R.id.rl_voice_other).performClick();
        Ui.waitFor("playback", () -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        // The app records the downloaded file's path under the key "ket_voice_path".
        String path = SPUtils.getStrInfo(list.getContext(), "ket_voice_path", "");
        assertEquals(DataSource.toDataSource(path), players.get(players.size() - 1).getDataSource());
        // ISO-8859-1 maps each byte to one character, so the first four bytes read back as "RIFF".
        assertTrue(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1).startsWith("RIFF"));
        // Playing hides the unread dot.
        assertEquals(View.GONE, last(list).findViewById(R.id.sdv_unread).getVisibility());

        // A reopened feed still shows it as read.
        ListView again = (ListView) open().findViewById(R.id.listview);
        Ui.waitFor("the voice row again", () -> rows(last(again)).contains("3''"));
        assertEquals(View.GONE, last(again).findViewById(R.id.sdv_unread).getVisibility());
    }

    @Test
    @Config(qualifiers = "h480dp")
    public void anAlertArrivingUnderOtherAlertsShowsItsResult() throws Exception {
        for (int i = 0; i < 4; i++) {
            backend.watchReports(Backend.IMEI1, "hr", "130");
        }
        ListView list = (ListView) open().findViewById(R.id.listview);
        Ui.waitFor("the feed", () -> list.getCount() > 0);
        // The SOS is reported while the feed is open.
        backend.watchReports(Backend.IMEI1, "sos");
        Ui.waitFor("the SOS row", () -> rows(last(list)).contains("needs help"));
        // The newest row shows its result line.
        assertTrue(rows(last(list)).endsWith("Result: No SOS numbers set\n"));
    }

    @Test
    public void holdingTheButtonSendsAVoiceMessageToTheWatch() throws Exception {
        MessageActivity feed = open();
        AudioRecorderButton button = (AudioRecorderButton) feed.findViewById(R.id.id_recorder_button);
        touch(button, MotionEvent.ACTION_DOWN);
        // Pressing the button switches it to recording.
        assertEquals("Release to send", button.getText().toString());
        // The recorder is read from the private field mRecorder, so its output file can be written
        // to.
        MediaRecorder recorder = ReflectionHelpers.getField(button, "mRecorder");
        // Three bytes give the recording a file to upload.
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[]{1, 2, 3});
        // Two seconds pass on the main looper, so the recording lasts 2 s, shown as "2''" and sent
        // as time "2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(button, MotionEvent.ACTION_UP);

        ListView list = (ListView) feed.findViewById(R.id.listview);
        assertTrue(rows(last(list)).contains("2''"));
        // The wait ends when the server's last message has sender_type "1".
        Ui.waitFor("the server's copy", () -> last(feedOnServer()).getString("sender_type").equals("1"));
        JSONObject sent = last(feedOnServer());
        assertEquals("voice", sent.getString("type"));
        assertEquals("2", sent.getString("time"));
        // The uploaded recording is stored as a .m4a file.
        assertTrue(sent.getString("content").endsWith(".m4a"));
    }

    @Test
    public void aFreshSosShowsABannerThatOnlyTheMainControllerAnswers() throws Exception {
        backend.watchReports(Backend.IMEI1, "sos");
        MessageActivity feed = open();
        // An SOS reported before opening shows the banner with the wearer's name.
        Ui.waitFor("the banner", () -> Ui.text(feed, R.id.tv_who_sos).equals("User Grandpa needs help (SOS)"));
        View banner = feed.findViewById(R.id.rl_sos_msg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Without main control, answering only shows a message and the banner stays.
        Ui.click(feed, R.id.tv_call);
        assertEquals("Only the main account can do this", Ui.toast());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Main control is set through Util before the second try.
        Util.SetIsMainControl(feed, true);
        Ui.click(feed, R.id.tv_call);
        Intent call = Ui.nextStarted();
        assertEquals(CallDialog.class.getName(), call.getComponent().getClassName());
        // The call dialog is opened with the number "13800000011" in its phone extra.
        assertEquals("13800000011", call.getStringExtra("phone"));
        // Answering hides the banner.
        assertEquals(View.GONE, banner.getVisibility());
        MessageActivity again = open();
        Ui.waitFor("the feed", () -> ((ListView) again.findViewById(R.id.listview)).getCount() > 0);
        // A reopened feed keeps the banner hidden.
        assertEquals(View.GONE, again.findViewById(R.id.rl_sos_msg).getVisibility());
    }

    @Test
    public void aTooShortOrCancelledRecordingSendsNothing() throws Exception {
        MessageActivity feed = open();
        ListView list = (ListView) feed.findViewById(R.id.listview);
        Ui.waitFor("the feed", () -> list.getCount() > 0);
        // Row count before recording, compared at the end.
        int rows = list.getCount();
        AudioRecorderButton button = (AudioRecorderButton) feed.findViewById(R.id.id_recorder_button);
        touch(button, MotionEvent.ACTION_DOWN);
        // Down then up with no time between is too short to send.
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("Recording too short", Ui.toast());

        touch(button, MotionEvent.ACTION_DOWN);
        // A move to y -200, above the button, switches it to cancel.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -200, 0));
        assertEquals("Release to cancel", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Releasing after 2 s while in cancel sends nothing, resets the label and adds no row.
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("Hold to talk", button.getText().toString());
        assertEquals(rows, list.getCount());
    }

    private JSONArray feedOnServer() {
        try {
            // Unchecked rethrow so the call can run inside the waitFor lambda.
            return backend.post("devicesecurity/message", sid, "device_id", watch.getString("device_id")).getJSONObject("data").getJSONArray("list");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JSONObject last(JSONArray a) {
        // An empty array throws here.
        return a.getJSONObject(a.size() - 1);
    }

    private static View last(ListView list) {
        // The last laid-out child, which is the newest row only when all rows fit on screen.
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static void touch(View v, int action) {
        // Touches land at (10,10) with down and event times 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        Ui.idle();
    }

    private MessageActivity open() {
        // The feed is opened for the bound watch via the deviceuserid and deviceid extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("deviceuserid", watch.getString("deviceuser_id")).putExtra("deviceid", watch.getString("device_id"));
        return Ui.launch(MessageActivity.class, i);
    }

    /** The texts the feed's rows show. */
    private static String rows(View v) {
        // Hidden views, INVISIBLE or GONE, and all their children add nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Any TextView, buttons included, adds its text and a newline.
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        // Children are read in order, so the text follows the row's view tree.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(rows(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
