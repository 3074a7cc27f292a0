/*
 * Tests the Me tab's profile summary and the personal profile editor against a local backend
 * started fresh for each test. Each test signs in through the Me tab, then compares what the
 * screens show with what the backend returns for the same session. Editing covers text fields, a
 * four-level region picker and an avatar pick; a cancelled pick must keep the default avatar.
 */
package com.welteza.watch.hl.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** Profile jobs: the Me tab's summary, editing the personal profile with a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JSONObject userinfo(HomeActivity home) throws Exception {
        // Uses the session id the app stored in shared preferences, so the backend is queried as
        // the same signed-in user.
        return backend.post("appuser/userinfo", SPUtils.getStrInfo(home, "key_SID", "")).getJSONObject("data");
    }

    @Test
    public void theMeTabShowsTheNicknameAndAvatar() throws Exception {
        HomeActivity home = Ui.meTab(backend, "ann@example.com");
        assertEquals("ann@example.com", Ui.text(home, R.id.tv_nickname));
        String avatar = userinfo(home).getString("avatar");
        // The avatar shown must be the one the backend reports for this user.
        assertTrue(Ui.shows(home.findViewById(R.id.img_head), avatar));
    }

    @Test
    public void editingTheProfileSavesItWithTheNewAvatar() throws Exception {
        HomeActivity home = Ui.meTab(backend, "bob@example.com");
        Ui.click(home, R.id.llt_edit);
        EditPersonalActivity edit = Ui.follow(EditPersonalActivity.class);
        assertEquals("bob@example.com", Ui.text(edit, R.id.tv_phone));
        Ui.type(edit, R.id.edit_nick_name, "Bobby");
        Ui.type(edit, R.id.edit_wechart, "bob_wx");
        // Input is allowed to settle before the region picker opens.
        Ui.settled();
        Ui.click(edit, R.id.rlt_region);
        // The region picker shows four wheel dialogs in turn; picking indexes 0, 0, 0 and 1 and
        // confirming each gives the four names joined without spaces.
        for (int i : new int[]{0, 0, 0, 1}) {
            Dialog wheel = ShadowDialog.getLatestDialog();
            ((WheelView) wheel.findViewById(R.id.wv_picker)).setCurrentItem(i);
            wheel.findViewById(R.id.tv_sure).performClick();
        }
        // The screen joins the region names with no separator, while the saved city below has them
        // separated by spaces.
        assertEquals("ChinaGuangdongShenzhenFutian", Ui.text(edit, R.id.tv_region));
        Ui.click(edit, R.id.img);
        Ui.pick(edit, Ui.picture("me.png"));
        Ui.click(edit, R.id.he_le);
        Ui.waitFor("the save", edit::isFinishing);

        JSONObject info = userinfo(home);
        assertEquals("Bobby", info.getString("nickname"));
        assertEquals("bob_wx", info.getString("wechat"));
        assertEquals("China Guangdong Shenzhen Futian", info.getString("city"));
        // An uploaded avatar is served under the backend's files path, unlike the default image.
        assertTrue(info.getString("avatar").contains("/files/"));
        // The Me tab refreshes asynchronously after the save, so the new nickname is awaited.
        Ui.waitFor("the new nickname", () -> "Bobby".equals(Ui.text(home, R.id.tv_nickname)));
        assertTrue(Ui.shows(home.findViewById(R.id.img_head), info.getString("avatar")));
    }

    @Test
    public void aCancelledPickKeepsTheOldAvatar() throws Exception {
        HomeActivity home = Ui.meTab(backend, "cat@example.com");
        Ui.click(home, R.id.llt_edit);
        EditPersonalActivity edit = Ui.follow(EditPersonalActivity.class);
        Ui.type(edit, R.id.edit_nick_name, "Kitty");
        Ui.click(edit, R.id.img);
        // The picker launch is answered with RESULT_CANCELED and no data, as if the user backed
        // out.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Ui.click(edit, R.id.he_le);
        Ui.waitFor("the save", edit::isFinishing);
        JSONObject info = userinfo(home);
        assertEquals("Kitty", info.getString("nickname"));
        // Without a new pick the avatar stays at the backend's default image while the nickname
        // still saves.
        assertEquals(backend.url() + "/images/avatar.png", info.getString("avatar"));
    }
}
