/*
 * Tests sharing a watch with other accounts, driving the Android screens against a local backend
 * started before each test and stopped after it. The main test opens the sharing list from the Me
 * tab, adds a registered account, checks its row, then deletes it and asks the backend whether any
 * other user remains. The second test checks that the add screen refuses an empty account and an
 * unknown one.
 */
package com.welteza.watch.hl.activity.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watchserver.Backend;

/** Sharing the watch with other accounts ("attachment numbers"): list, add, remove. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentNumberTest {

    private Backend backend;
    private String sid, id;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Bob is registered up front so he is a known account when the main test adds him; Ann
        // signs in and binds the watch herself.
        backend.register("bob@example.com", "secret1");
        sid = Ui.signedIn(backend, "ann@example.com")[0];
        // The device id is kept so the test can later ask the backend directly for the watch's
        // other users.
        id = Ui.watch(backend, sid, Backend.IMEI1, "Grandpa").getString("device_id");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theMainControllerSharesTheWatchAndStopsSharingIt() throws Exception {
        HomeActivity home = Ui.launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Switching to tab index 3 must settle before the sharing row's visibility can be checked.
        Ui.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_Attachment_number_setting).getVisibility());
        Ui.click(home, R.id.ll_Attachment_number_setting);
        AttachmentNumberSettingActivity list = Ui.follow(AttachmentNumberSettingActivity.class);
        Ui.click(list, R.id.he_ri2);
        AddAttachmentNumberActivity add = Ui.follow(AddAttachmentNumberActivity.class);
        Ui.type(add, R.id.edit_accout, "bob@example.com");
        Ui.click(add, R.id.he_ri2);
        // The add screen closing is the sign that the backend accepted the account, so the list is
        // only checked after it.
        Ui.waitFor("the add to close", add::isFinishing);
        Ui.returnTo(list);
        ListView rows = list.findViewById(R.id.listview);
        // The list fills asynchronously, so the test waits for exactly one row instead of
        // asserting at once.
        Ui.waitFor("bob's row", () -> rows.getChildCount() == 1);
        assertEquals("bob@example.com", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.fl_delete).performClick();
        // The adapter count, not the child count, is polled because the removed row's view may
        // linger until the next layout.
        Ui.waitFor("no row", () -> rows.getAdapter().getCount() == 0);
        // The backend's own answer confirms the removal went beyond the screen: an empty JSON
        // array of other users.
        assertEquals("[]", backend.post("device/otherUser", sid, "deviceid", id).getString("data"));
    }

    @Test
    public void addingAnAccountNeedsAKnownOne() {
        AddAttachmentNumberActivity add = Ui.launch(AddAttachmentNumberActivity.class);
        Ui.click(add, R.id.he_ri2);
        // An empty account is rejected locally with a toast from string resources, before any
        // request.
        assertEquals(add.getString(R.string.txt_login_accout), Ui.toast());
        Ui.type(add, R.id.edit_accout, "nobody@example.com");
        Ui.click(add, R.id.he_ri2);
        // An unknown account is refused by the backend, so its toast is awaited rather than read
        // straight away.
        Ui.waitFor("the refusal", () -> "No such account".equals(Ui.toast()));
    }
}
