/*
 * Tests the settings screen opened from the Me tab against a local backend started fresh for each
 * test: the update check against the version the backend reports, and the About screen. The app
 * reports version 1.0.6; the backend is set to a newer one only in the test that expects an
 * update.
 */
package com.welteza.watch.hl.activity.set;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watchserver.Backend;

/** Settings jobs: check for an app update, About. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SetActivity settings() throws Exception {
        // Every test reaches settings through the Me tab as the same account.
        HomeActivity home = Ui.meTab(backend, "ann@example.com");
        Ui.click(home, R.id.llt_set);
        return Ui.follow(SetActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheRedDotAndOpensTheDownload() throws Exception {
        // A server version above the app's 1.0.6 should be found as an update.
        backend.version("1.0.7");
        SetActivity set = settings();
        assertEquals("1.0.6", Ui.text(set, R.id.tv_version));
        Ui.waitFor("the red dot", () -> set.findViewById(R.id.viewNewVersion).getVisibility() == View.VISIBLE);
        Ui.click(set, R.id.rl_update);
        assertEquals("New version found", Ui.toast());
        Intent browser = Ui.nextStarted();
        // Skips other started activities until the first VIEW intent, which opens the download
        // link.
        while (!Intent.ACTION_VIEW.equals(browser.getAction())) {
            browser = Ui.nextStarted();
        }
        assertEquals(backend.url() + "/api.php/download?sharetype=app", browser.getDataString());
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() throws Exception {
        SetActivity set = settings();
        Ui.waitFor("the check", () -> set.findViewById(R.id.viewNewVersion).getVisibility() == View.GONE);
        // Clicks again on each poll, since the check may not have answered by the first click.
        Ui.waitFor("the answer", () -> {
            Ui.click(set, R.id.rl_update);
            return "Already the latest version".equals(Ui.toast());
        });
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        Ui.click(settings(), R.id.rlt_about);
        AboutActivity about = Ui.follow(AboutActivity.class);
        // About adds a prefix to the same 1.0.6 version shown in settings.
        assertEquals("Version 1.0.6", Ui.text(about, R.id.tv_version));
    }
}
