/*
 * Robolectric tests that feed push payloads to the app and check which screen opens. setUp binds a
 * watch, starts the app through MainActivity to HomeActivity and drains the service starts and
 * activity starts queued so far, so later checks see only what a push causes. push hands the
 * payload to PushManager, then builds and runs DemoIntentService with the service intent that
 * delivery queued.
 */
package com.welteza.watch.hl.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.activity.inform.DetailsActivity;
import com.welteza.watch.hl.activity.main.MainActivity;
import com.welteza.watch.hym.activity.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watchserver.Backend;

/** A push notification opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Backend backend;
    /**
     * Holds the bound watch's device_id and deviceuser_id, which the payloads carry.
     */
    private JSONObject watch;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        watch = backend.bind(Ui.signedIn(backend, "gus@example.com")[0], Backend.IMEI1, "Grandpa");
        Ui.launch(MainActivity.class);
        Ui.follow(HomeActivity.class);
        // The empty loop keeps taking queued starts until both queues are empty; the condition
        // itself does the work.
        while (shadowOf(app).getNextStartedService() != null || Ui.nextStarted() != null) {
            // the push service's start and client id, the permission request
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPushedAlertOpensTheWatchsFeedAndAPushedNoticeTheNotice() throws Exception {
        // The watch reports an SOS first so the feed has an alert to show.
        backend.watchReports(Backend.IMEI1, "sos");
        // An sos payload names the wearer and the device, and opens that watch's feed.
        push("{\"deviceuser\":\"" + watch.getString("deviceuser_id") + "\",\"messageid\":\"9\",\"messagetype\":\"sos\",\"deviceid\":\""
                + watch.getString("device_id") + "\"}");
        MessageActivity feed = Ui.follow(MessageActivity.class);
        Ui.waitFor("the wearer's feed", () -> Ui.text(feed, R.id.tv_who_sos).equals("User Grandpa needs help (SOS)"));

        // A notice payload has only its message id and opens the notice details loaded from the
        // server.
        push("{\"messageid\":\"2\",\"messagetype\":\"notice\"}");
        DetailsActivity notice = Ui.follow(DetailsActivity.class);
        Ui.waitFor("the notice", () -> Ui.text(notice, R.id.tv_title).equals("Geofence alerts"));
    }

    @Test
    public void aGarbledPushOpensNothingAndAGoneNoticeSaysSo() {
        push("not json");
        // A payload that is not JSON starts no screen.
        assertNull(Ui.nextStarted());
        push("{\"messageid\":\"99\",\"messagetype\":\"notice\"}");
        Ui.follow(DetailsActivity.class);
        // An unknown notice id still opens the details screen, which then shows the server's
        // answer.
        Ui.waitFor("the server's answer", () -> "No such notice".equals(Ui.toast()));
    }

    /** Hands the payload over as the push service does, and runs the app's receiver with it. */
    private void push(String payload) {
        // The payload is delivered as UTF-8 bytes.
        PushManager.deliverPayload(app, payload.getBytes(UTF_8));
        // create then startCommand with flags 0 and start id 1 runs the service as a start would.
        Robolectric.buildService(DemoIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Ui.idle();
    }
}
