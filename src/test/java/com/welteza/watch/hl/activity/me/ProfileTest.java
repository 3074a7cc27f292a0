package com.welteza.watch.hl.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Ui.closeAll();
        backend.stop();
    }

    private JSONObject userinfo(HomeActivity home) throws Exception {
        return backend.post("appuser/userinfo", SPUtils.getStrInfo(home, "key_SID", "")).getJSONObject("data");
    }

    @Test
    public void theMeTabShowsTheNicknameAndAvatar() throws Exception {
        HomeActivity home = Ui.meTab(backend, "ann@example.com");
        Ui.waitFor("the nickname", () -> "ann@example.com".equals(Ui.text(home, R.id.tv_nickname)));
        String avatar = userinfo(home).getString("avatar");
        assertTrue(Ui.shows(home, R.id.img_head, avatar));
    }

    @Test
    public void editingTheProfileSavesItWithTheNewAvatar() throws Exception {
        HomeActivity home = Ui.meTab(backend, "bob@example.com");
        Ui.waitFor("the nickname", () -> !Ui.text(home, R.id.tv_nickname).isEmpty());
        Ui.click(home, R.id.llt_edit);
        EditPersonalActivity edit = Ui.follow(EditPersonalActivity.class);
        assertEquals("bob@example.com", Ui.text(edit, R.id.tv_phone));
        Ui.type(edit, R.id.edit_nick_name, "Bobby");
        Ui.type(edit, R.id.edit_wechart, "bob_wx");
        Ui.click(edit, R.id.img);
        Ui.pick(edit, Ui.picture("me.png"));
        Ui.click(edit, R.id.he_le);
        Ui.waitFor("the save", edit::isFinishing);

        JSONObject info = userinfo(home);
        assertEquals("Bobby", info.getString("nickname"));
        assertEquals("bob_wx", info.getString("wechat"));
        assertTrue(info.getString("avatar").contains("/files/"));
        Ui.waitFor("the new nickname", () -> "Bobby".equals(Ui.text(home, R.id.tv_nickname)));
        assertTrue(Ui.shows(home, R.id.img_head, info.getString("avatar")));
    }
}
