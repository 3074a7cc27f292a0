/*
 * Robolectric tests drive the account screens end to end against a Backend that is started before
 * each test and stopped after it. Helpers read what the backend generated, the picture code and
 * the sent verification code, so tests can type them as a user would. Other helpers open Settings
 * or the Safety tab from Home and confirm dialogs. Each test drives one job, then checks toasts,
 * stored session values and whether the backend accepts the expected password. The later tests
 * feed blank or wrong input and check each prompt in the order the screens test their fields.
 */
package com.welteza.watch.hl.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.facebook.drawee.view.DraweeView;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.activity.set.ChangePwdActivity;
import com.welteza.watch.hl.activity.set.SetActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hym.activity.SafetyFragment;
import com.welteza.watch.hym.activityen.SafetyFragmentEn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** Account jobs: log in, resume a session, register, reset and change the password, language, log out, cancel, forced re-login. */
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

    /** The picture code the screen's image shows (Robolectric never shows a window, so the view is told it shows). */
    private String captcha(Activity a, int image, String username) {
        // The code from before the image loads is kept so the wait accepts only a new one.
        // Otherwise a code from an earlier image, such as one asked for by a preceding click,
        // could be returned.
        String before = backend.captcha(username);
        ((DraweeView<?>) a.findViewById(image)).getTopLevelDrawable().setVisible(true, false);
        // The null check covers a username with no code yet, so the wait works both for a first
        // image and for a replaced one.
        Ui.waitFor("the captcha image", () -> backend.captcha(username) != null && !backend.captcha(username).equals(before));
        return backend.captcha(username);
    }

    private String code(String username, String type) {
        // Waits for the code the backend recorded as sent to this username; in these tests type is
        // "1" for registration and "2" for the password reset.
        Ui.waitFor("the sent code", () -> backend.sentCode(username, type) != null);
        return backend.sentCode(username, type);
    }

    /** Signs the account in, opens Home, the Me tab and its Settings. */
    private SetActivity settings(String username) throws Exception {
        Ui.signedIn(backend, username);
        HomeActivity home = Ui.launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Ui.idle();
        Ui.click(home, R.id.llt_set);
        return Ui.follow(SetActivity.class);
    }

    /** Opens Home and its Safety tab; returns the tab's screen. */
    private Fragment safetyTab() {
        HomeActivity home = Ui.launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Ui.idle();
        // The Safety fragment is found by its tag, the localized txt_home_safety string, so the
        // lookup follows the current language.
        return home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.txt_home_safety));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
    }

    @Test
    public void logInWithTheCaptchaReachesTheHomeTabs() throws Exception {
        backend.register("ann@example.com", "secret1");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.type(login, R.id.edit_accout, "ann@example.com");
        Ui.type(login, R.id.edit_pwd, "secret1");
        // Account and password alone leave login disabled; typing the picture code enables it.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Ui.type(login, R.id.edit_code, captcha(login, R.id.img_code, "ann@example.com"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        Ui.click(login, R.id.btn_login);
        Ui.follow(HomeActivity.class);
        // A successful login stores the session id under key_SID and the account under
        // key_username, and finishes the login screen.
        assertFalse(SPUtils.getStrInfo(login, "key_SID", "").isEmpty());
        assertEquals("ann@example.com", SPUtils.getStrInfo(login, "key_username", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStoredSessionGoesStraightHome() throws Exception {
        // With a session already stored, the login screen is expected to forward to Home and
        // finish without any input.
        Ui.signedIn(backend, "cat@example.com");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.follow(HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByPhoneWithTheAreaCodeAndByEmail() throws Exception {
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.click(login, R.id.tv_reg);
        RegisterActivity reg = Ui.follow(RegisterActivity.class);
        Ui.click(reg, R.id.tv_agreement);
        Ui.follow(AgreementActivity.class);
        Ui.click(reg, R.id.tv_area);
        AreaActivity area = Ui.follow(AreaActivity.class);
        ((RecyclerView) area.findViewById(R.id.rlv)).getChildAt(1).performClick(); // Hong Kong
        // Robolectric does not deliver activity results, so the area list's result code and intent
        // are passed back to the register screen by hand.
        shadowOf(reg).receiveResult(new Intent(reg, AreaActivity.class), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+852", Ui.text(reg, R.id.tv_area));

        Ui.type(reg, R.id.edit_phone, "61234567");
        Ui.click(reg, R.id.btn_pic_code);
        // For phone sign-up, the picture code and sent code are keyed by the bare number, without
        // the +852 area code.
        Ui.type(reg, R.id.edit_pic_code, captcha(reg, R.id.btn_pic_code, "61234567"));
        Ui.type(reg, R.id.edit_pwd, "secret1");
        Ui.click(reg, R.id.btn_phone_code);
        Ui.type(reg, R.id.edit_code, code("61234567", "1"));
        Ui.click(reg, R.id.btn_login);
        Ui.waitFor("the registration", reg::isFinishing);
        assertEquals(reg.getString(R.string.txt_reg_success), Ui.toast());
        String sid = backend.login("61234567", "secret1")[0];
        // The chosen area code must be saved with the new account.
        assertEquals("+852", backend.post("appuser/userinfo", sid).getJSONObject("data").getString("area"));

        // The second registration starts again from the same login screen and uses the email tab.
        Ui.click(login, R.id.tv_reg);
        reg = Ui.follow(RegisterActivity.class);
        Ui.click(reg, R.id.tv_email);
        Ui.type(reg, R.id.edit_email, "dot@example.com");
        Ui.click(reg, R.id.btn_pic_email_code);
        Ui.type(reg, R.id.edit_pic_email_code, captcha(reg, R.id.btn_pic_email_code, "dot@example.com"));
        Ui.type(reg, R.id.edit_email_pwd, "secret2");
        Ui.click(reg, R.id.btn_email_code);
        Ui.type(reg, R.id.edit_email_code, code("dot@example.com", "1"));
        Ui.click(reg, R.id.btn_email_login);
        Ui.waitFor("the registration", reg::isFinishing);
        // backend.login fails with AssertionError on a refused login, as the cancellation test
        // relies on, so this call alone checks the new password.
        backend.login("dot@example.com", "secret2");
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        backend.register("eli@example.com", "secret1");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.click(login, R.id.tv_for_pwd);
        ForgetPwdActivity f = Ui.follow(ForgetPwdActivity.class);
        Ui.type(f, R.id.edit_accout, "eli@example.com");
        Ui.click(f, R.id.btn_pic_code);
        Ui.type(f, R.id.edit_pic_code, captcha(f, R.id.btn_pic_code, "eli@example.com"));
        Ui.click(f, R.id.btn_code);
        Ui.type(f, R.id.edit_code, code("eli@example.com", "2"));
        Ui.type(f, R.id.edit_pwd, "secret2");
        Ui.click(f, R.id.btn_submit);
        Ui.waitFor("the reset", f::isFinishing);
        // Logging in with the new password proves the reset took effect.
        backend.login("eli@example.com", "secret2");
    }

    @Test
    public void theLanguageSwitchChangesTheTextsAndTheSafetyTab() throws Exception {
        MainActivity login = Ui.launch(MainActivity.class);
        assertEquals("Register", Ui.text(login, R.id.tv_reg));
        Ui.click(login, R.id.img_la);
        // The language button brings up a new login screen, so the Chinese texts are read from the
        // newly followed MainActivity.
        MainActivity zh = Ui.follow(MainActivity.class);
        assertEquals("注册", Ui.text(zh, R.id.tv_reg));
        Ui.click(zh, R.id.tv_reg);
        RegisterActivity reg = Ui.follow(RegisterActivity.class);
        assertEquals("注册", Ui.text(reg, R.id.btn_login));
        Ui.signedIn(backend, "fin@example.com");
        // The Safety tab's class depends on the language: SafetyFragment while Chinese is set, and
        // SafetyFragmentEn after switching back.
        assertTrue(safetyTab() instanceof SafetyFragment);

        Ui.click(reg, R.id.img_la);
        assertEquals("Register", Ui.text(Ui.follow(MainActivity.class), R.id.tv_reg));
        assertTrue(safetyTab() instanceof SafetyFragmentEn);
    }

    @Test
    public void changeThePasswordInSettings() throws Exception {
        SetActivity set = settings("gus@example.com");
        Ui.click(set, R.id.rlt_change_pwd);
        ChangePwdActivity c = Ui.follow(ChangePwdActivity.class);
        // The test relies on the signed-in account having the password secret1.
        Ui.type(c, R.id.edit_original_password, "secret1");
        Ui.type(c, R.id.edit_new_pwd, "secret2");
        Ui.type(c, R.id.edit_sure_new_pwd, "secret2");
        Ui.click(c, R.id.he_ri2);
        Ui.waitFor("the change", c::isFinishing);
        assertEquals("Your password has been changed", Ui.toast());
        backend.login("gus@example.com", "secret2");
    }

    @Test
    public void logOutReturnsToTheLoginForGood() throws Exception {
        SetActivity set = settings("hal@example.com");
        Ui.click(set, R.id.tv_login_out);
        confirm();
        // After log out a login screen stays open, and launching another must not forward to Home,
        // so no session is left.
        assertFalse(Ui.follow(MainActivity.class).isFinishing());
        assertTrue(set.isFinishing());
        assertFalse(Ui.launch(MainActivity.class).isFinishing());
    }

    @Test
    public void cancelTheAccountInSettings() throws Exception {
        SetActivity set = settings("ivy@example.com");
        Ui.click(set, R.id.rlt_account_cancellation);
        confirm();
        Ui.follow(MainActivity.class);
        assertTrue(set.isFinishing());
        // A cancelled account can no longer log in with its password, so backend.login fails with
        // AssertionError.
        assertThrows(AssertionError.class, () -> backend.login("ivy@example.com", "secret1"));
    }

    @Test
    public void anEndedSessionReturnsToTheLoginWithTheNotice() {
        // An id the backend does not know still lets the login screen forward to Home. Home must
        // then find the session rejected, return to the login, show txt_out_des and clear key_SID
        // to an empty string.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "key_SID", "ended");
        Ui.launch(MainActivity.class);
        HomeActivity home = Ui.follow(HomeActivity.class);
        MainActivity login = Ui.follow(MainActivity.class);
        assertEquals(login.getString(R.string.txt_out_des), Ui.toast());
        assertTrue(home.isFinishing());
        assertEquals("", SPUtils.getStrInfo(login, "key_SID", ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        backend.register("bob@example.com", "secret1");
        MainActivity login = Ui.launch(MainActivity.class);
        Ui.type(login, R.id.edit_accout, "bob@example.com");
        Ui.type(login, R.id.edit_pwd, "nope");
        Ui.type(login, R.id.edit_code, captcha(login, R.id.img_code, "bob@example.com"));
        Ui.click(login, R.id.btn_login);
        // The toast text comes from the server's reply, so it is awaited; no session id may be
        // stored.
        Ui.waitFor("the refusal", () -> "Wrong account or password".equals(Ui.toast()));
        assertEquals("", SPUtils.getStrInfo(login, "key_SID", ""));
    }

    @Test
    public void loginAsksForEachBlankField() {
        MainActivity login = Ui.launch(MainActivity.class);
        // Single spaces count as blank, and the fields are asked for in the order account,
        // password, picture code.
        Ui.type(login, R.id.edit_accout, " ");
        Ui.type(login, R.id.edit_pwd, " ");
        Ui.type(login, R.id.edit_code, " ");
        Ui.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.txt_login_accout), Ui.toast());
        Ui.type(login, R.id.edit_accout, "bob@example.com");
        Ui.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.txt_login_pwd), Ui.toast());
        Ui.type(login, R.id.edit_pwd, "secret1");
        Ui.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.txt_login_code), Ui.toast());
    }

    @Test
    public void registerSendsNoCodeWithoutAccountAndPictureCode() {
        RegisterActivity reg = Ui.launch(RegisterActivity.class);
        Ui.click(reg, R.id.btn_phone_code);
        assertEquals(reg.getString(R.string.txt_login_accout), Ui.toast());
        Ui.type(reg, R.id.edit_phone, "61234567");
        Ui.click(reg, R.id.btn_phone_code);
        // The phone-code button checks the account first and then the picture code, each with its
        // own prompt.
        assertEquals(reg.getString(R.string.txt_reg_ip_code1), Ui.toast());
        Ui.type(reg, R.id.edit_pic_code, "0");
        Ui.type(reg, R.id.edit_pwd, "secret1");
        // Login stays disabled while the sent code is missing, even with the picture code and
        // password filled.
        assertFalse(reg.findViewById(R.id.btn_login).isEnabled());
        Ui.click(reg, R.id.btn_phone_code);
        // The server refuses a wrong picture code; the asserted label is what the code button
        // shows after that refusal.
        Ui.waitFor("the refusal", () -> "Wrong picture code".equals(Ui.toast()));
        assertEquals("重新获取", Ui.text(reg, R.id.btn_phone_code));
    }

    @Test
    public void resetAsksForEachBlankFieldAndShowsTheServersRefusal() {
        ForgetPwdActivity f = Ui.launch(ForgetPwdActivity.class);
        Ui.click(f, R.id.btn_submit);
        // Submit asks in turn for the account, the password and the sent code, while the code
        // button asks for the picture code.
        assertEquals(f.getString(R.string.txt_reg_ip_phone), Ui.toast());
        Ui.type(f, R.id.edit_accout, "nobody@example.com");
        Ui.click(f, R.id.btn_code);
        assertEquals(f.getString(R.string.txt_reg_ip_code1), Ui.toast());
        Ui.click(f, R.id.btn_submit);
        assertEquals(f.getString(R.string.txt_reg_ip_pwd), Ui.toast());
        Ui.type(f, R.id.edit_pwd, "secret2");
        Ui.click(f, R.id.btn_submit);
        assertEquals(f.getString(R.string.txt_reg_ip_code2), Ui.toast());
        Ui.type(f, R.id.edit_code, "123456");
        Ui.click(f, R.id.btn_submit);
        // With every field filled the server decides, and its refusal must leave the screen open.
        Ui.waitFor("the refusal", () -> "No such account".equals(Ui.toast()));
        assertFalse(f.isFinishing());
    }

    @Test
    public void changePasswordAsksForEachBlankFieldAndLeavesTheMatchToTheServer() throws Exception {
        Ui.signedIn(backend, "jo@example.com");
        ChangePwdActivity c = Ui.launch(ChangePwdActivity.class);
        Ui.click(c, R.id.he_ri2);
        assertEquals(c.getString(R.string.txt_original_password), Ui.toast());
        Ui.type(c, R.id.edit_original_password, "secret1");
        Ui.click(c, R.id.he_ri2);
        assertEquals(c.getString(R.string.txt_new_pwd), Ui.toast());
        Ui.type(c, R.id.edit_new_pwd, "secret2");
        Ui.click(c, R.id.he_ri2);
        assertEquals(c.getString(R.string.txt_sure_new_pwd), Ui.toast());
        Ui.type(c, R.id.edit_sure_new_pwd, "secret3");
        Ui.click(c, R.id.he_ri2);
        // Mismatched new passwords pass the screen's own checks and are rejected by the server,
        // whose message is awaited; the screen stays open.
        Ui.waitFor("the refusal", () -> "The new passwords do not match".equals(Ui.toast()));
        assertFalse(c.isFinishing());
    }
}
