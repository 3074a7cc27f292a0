/*
 * Robolectric tests of the Home screen's Messages tab run against a Backend that is started before
 * each test and stopped after it. setUp signs an account in and binds one watch, Grandpa, so every
 * test starts with that row. Tests make a watch report an event through the backend. They then
 * check the tab's list rows, each row's new-message mark and the dot on the tab, and follow taps
 * into MessageActivity. Because new data arrives by polling, checks on it wait for a condition
 * rather than asserting at once.
 */
package com.welteza.watch.hl.activity.inform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.activity.MessageActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** The Messages tab: which watches have new messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    private Backend backend;
    /**
     * Session id of the signed-in account, used by setUp and by tests that bind a further watch.
     */
    private String sid;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sid = Ui.signedIn(backend, "dan@example.com")[0];
        backend.bind(sid, Backend.IMEI1, "Grandpa");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aWatchWithNewMessagesIsMarkedUntilItsFeedIsOpened() throws Exception {
        backend.watchReports(Backend.IMEI1, "sos");
        HomeActivity home = Ui.launch(HomeActivity.class);
        View tab = Ui.showTab(home, R.string.message_list);
        ListView list = (ListView) home.findViewById(R.id.listview);
        Ui.waitFor("the watch's row", () -> list.getChildCount() == 1);
        assertEquals("Grandpa", text(list, 0, R.id.tv_name));
        assertEquals("SOS alert", text(list, 0, R.id.tv_content));
        // im_icon is the per-row new-message mark, while the icon inside the tab view is the tab's
        // dot.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.im_icon).getVisibility());
        Ui.waitFor("the tab's dot", () -> tab.findViewById(R.id.icon).getVisibility() == View.VISIBLE);

        list.getChildAt(0).findViewById(R.id.rl_click).performClick();
        Ui.follow(MessageActivity.class);
        // Opening the feed must clear both marks straight away, before any further poll.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.im_icon).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.icon).getVisibility());

        // A later report must bring both marks back, which shows the tab keeps polling after
        // returning from the feed.
        backend.watchReports(Backend.IMEI1, "fall");
        Ui.waitFor("the next poll's mark", () -> "Fall alert".equals(text(list, 0, R.id.tv_content))
                && tab.findViewById(R.id.icon).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.im_icon).getVisibility());
    }

    @Test
    public void anAlertOfAnotherWatchSwitchesToItAndShowsTheSafetyTab() throws Exception {
        String other = backend.bind(sid, Backend.IMEI2, "Grandma").getString("device_id");
        HomeActivity home = Ui.launch(HomeActivity.class);
        Ui.waitFor("the current watch", () -> !SPUtils.getStrInfo(home, "key_current_device_id", "").isEmpty());
        // Right after launch the stored current device is the first watch, with id "1" from this
        // backend; the alert on the second watch must change it.
        assertEquals("1", SPUtils.getStrInfo(home, "key_current_device_id", ""));
        backend.watchReports(Backend.IMEI2, "sos");
        Ui.showTab(home, R.string.message_list);
        ListView list = (ListView) home.findViewById(R.id.listview);
        Ui.waitFor("Grandma's alert", () -> list.getChildCount() == 2 && "Grandma".equals(text(list, 1, R.id.tv_name)));
        list.getChildAt(1).findViewById(R.id.rl_click).performClick();
        MessageActivity feed = Ui.follow(MessageActivity.class);
        ListView alerts = (ListView) feed.findViewById(R.id.listview);
        // The test taps the last visible row, so it first waits until the feed's last item is on
        // screen.
        Ui.waitFor("the alert", () -> alerts.getCount() > 0 && alerts.getLastVisiblePosition() == alerts.getCount() - 1);
        alerts.getChildAt(alerts.getChildCount() - 1).findViewById(R.id.rl_msg_sos).performClick();
        Ui.idle();
        // Confirming with the dialog's tv_right must make the alerting watch current and close the
        // feed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Ui.waitFor("the switch", feed::isFinishing);
        assertEquals(other, SPUtils.getStrInfo(home, "key_current_device_id", ""));

        // The feed's result code is handed back to Home by hand; with it, Home must move to tab 1,
        // the Safety tab.
        shadowOf(home).receiveResult(feed.getIntent(), shadowOf(feed).getResultCode(), null);
        Ui.idle();
        assertEquals(1, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void theTabKeepsPollingAfterTheAppWasAwayForAWhile() throws Exception {
        backend.watchReports(Backend.IMEI1, "sos");
        HomeActivity home = Ui.launch(HomeActivity.class);
        Ui.showTab(home, R.string.message_list);
        ListView list = (ListView) home.findViewById(R.id.listview);
        Ui.waitFor("the watch's row", () -> list.getChildCount() == 1);
        // The second report comes only after the six-second absence, so the assertion needs a poll
        // that runs once the screen is back.
        Ui.away(home, Duration.ofSeconds(6));
        backend.watchReports(Backend.IMEI1, "fall");
        Ui.waitFor("the next poll", () -> "Fall alert".equals(text(list, 0, R.id.tv_content)));
    }

    /**
     * Row counts visible child views, so it equals the list position only while the list is
     * unscrolled, as in these one- and two-row lists.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
