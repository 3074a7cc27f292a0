/*
 * Tests the system notice screens against a local backend that already holds three notices for the
 * signed-in account. They cover the list order and read marking, opening one notice, the
 * new-notice dot on the Me tab and its clearing, paging back to page one when the list is returned
 * to, and a network reply that arrives while the screen is being destroyed. Each test starts a
 * fresh backend and signs in the same account.
 */
package com.welteza.watch.hl.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.huangl.myokhttp.HttpClientUtils;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.activity.inform.DetailsActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.db.SqliteOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;
import watchserver.Backend;

/** System notices: the list, one notice, and the "new notice" dot. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Ui.signedIn(backend, "fay@example.com");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theNoticesAreListedNewestFirstReadAndOpened() {
        InformActivity notices = Ui.launch(InformActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rlv);
        // Three child rows are expected because the backend starts with three notices; the first
        // row is the newest and the third the oldest.
        Ui.waitFor("the notices", () -> list.getChildCount() == 3);
        assertEquals("Weekly report", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Welcome to the health watch", text(list.getChildAt(2), R.id.tv_title));
        for (String id : new String[]{"1", "2", "3"}) {
            // Listing the notices marks each of the three ids as read in the local database for
            // this account.
            assertTrue(SqliteOpenHelper.getInstance().isNoticeRead("fay@example.com", id));
        }

        // The middle row opens the second-newest notice, whose title and content are then awaited
        // in the details screen.
        list.getChildAt(1).performClick();
        DetailsActivity notice = Ui.follow(DetailsActivity.class);
        Ui.waitFor("the notice", () -> Ui.text(notice, R.id.tv_title).equals("Geofence alerts"));
        assertEquals("When the wearer leaves a geofence, an alert appears under Messages.", Ui.text(notice, R.id.tv_content));
    }

    @Test
    public void aNewNoticeDotsTheMeTabUntilTheNoticesAreOpened() {
        HomeActivity home = Ui.launch(HomeActivity.class);
        // Visiting the message tab and then the home tab comes before the first-open flag in
        // shared preferences, which the wait below depends on.
        Ui.showTab(home, R.string.message_list);
        Ui.showTab(home, R.string.txt_home_menu);
        Ui.waitFor("the first run's record", () -> (Boolean) SPUtils.get(home, "key_first_open", false));
        View me = Ui.showTab(home, R.string.txt_home_my);
        // With every notice already known after the first run, the Me tab's indicator starts
        // hidden.
        assertEquals(View.GONE, me.findViewById(R.id.icon).getVisibility());

        // Publishing a notice and returning to the home tab lets the app notice it and show the
        // indicator on the Me tab.
        backend.publishNotice("Firmware 2.0", "The watch updates itself tonight.");
        Ui.showTab(home, R.string.txt_home_menu);
        Ui.waitFor("the dot", () -> me.findViewById(R.id.icon).getVisibility() == View.VISIBLE);
        Ui.showTab(home, R.string.txt_home_my);
        View point = home.findViewById(R.id.iv_notice_red_point);
        assertEquals(View.VISIBLE, point.getVisibility());

        Ui.click(home, R.id.ll_notice);
        // Tapping the notices row hides both the tab indicator and the row's own red point before
        // the list has loaded.
        assertEquals(View.GONE, me.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, point.getVisibility());
        RecyclerView list = (RecyclerView) Ui.follow(InformActivity.class).findViewById(R.id.rlv);
        // The three seeded notices plus the one just published make four, with the new one first.
        Ui.waitFor("the new notice", () -> list.getAdapter().getItemCount() == 4 && text(list.getChildAt(0), R.id.tv_title).equals("Firmware 2.0"));
    }

    @Test
    public void backOnTheNoticesTheListStartsAgainFromPageOne() {
        // Nine more notices on top of the three seeded make twelve: page one holds ten and page
        // two the remaining two.
        for (int i = 4; i <= 12; i++) {
            backend.publishNotice("Notice " + i, "Text " + i);
        }
        InformActivity notices = Ui.launch(InformActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rlv);
        Ui.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the tenth item before dragging up on the list's parent triggers the load of
        // page two.
        list.scrollToPosition(9);
        Ui.idle();
        Ui.drag((View) list.getParent(), 100, 300, 0, -250);
        Ui.waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        Ui.returnTo(notices);
        Ui.settle();
        // After returning to the screen the list is reloaded from page one, so only ten items
        // remain.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyQueuedAsTheNoticesCloseIsDropped() throws Exception {
        ActivityController<InformActivity> screen = Robolectric.buildActivity(InformActivity.class).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rlv);
        Ui.waitFor("the notices", () -> list.getChildCount() == 3);
        // Pausing and resuming the screen starts another load of the notices.
        screen.pause().resume();
        Dispatcher calls = HttpClientUtils.getInstance().getOkHttpClient().dispatcher();
        // Polls the OkHttp dispatcher until no call is running, so the reply is back before the
        // screen is finished.
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        screen.get().finish();
        // The test passes only if running the queued work after the screen is destroyed throws
        // nothing.
        screen.pause().stop().destroy();
        Ui.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
