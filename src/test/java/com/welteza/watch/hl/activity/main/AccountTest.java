package com.welteza.watch.hl.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Account jobs: log in, resume a session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void logInWithTheCaptchaReachesTheHomeTabs() throws Exception {
        backend.register("ann@example.com", "secret1");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.type(login, R.id.edit_accout, "ann@example.com");
        Ui.type(login, R.id.edit_pwd, "secret1");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Ui.waitFor("the captcha image", () -> backend.captcha("ann@example.com") != null);
        Ui.type(login, R.id.edit_code, backend.captcha("ann@example.com"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        Ui.click(login, R.id.btn_login);
        Ui.follow(HomeActivity.class);
        assertFalse(SPUtils.getStrInfo(login, "key_SID", "").isEmpty());
        assertEquals("ann@example.com", SPUtils.getStrInfo(login, "key_username", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        backend.register("bob@example.com", "secret1");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.type(login, R.id.edit_accout, "bob@example.com");
        Ui.type(login, R.id.edit_pwd, "nope");
        Ui.waitFor("the captcha image", () -> backend.captcha("bob@example.com") != null);
        Ui.type(login, R.id.edit_code, backend.captcha("bob@example.com"));
        Ui.click(login, R.id.btn_login);
        Ui.waitFor("the refusal", () -> "Wrong account or password".equals(Ui.toast()));
        assertEquals("", SPUtils.getStrInfo(login, "key_SID", ""));
    }

    @Test
    public void aStoredSessionGoesStraightHome() throws Exception {
        Ui.signedIn(backend, "cat@example.com");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.follow(HomeActivity.class);
        assertTrue(login.isFinishing());
    }
}
