/*
 * Tests the feedback screen with Robolectric against a Backend started per test. One test sends
 * text from the Me tab and checks two things: the screen finishes, and the server records the
 * account name and the text as one line. The other test first checks that empty text gives a toast
 * and keeps the screen open. It then checks that an account with no watch bound sends nothing and
 * shows no toast, with or without text.
 */
package com.welteza.watch.hl.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import watchserver.Backend;

/** The feedback job. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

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
    public void feedbackReachesTheServer() throws Exception {
        HomeActivity home = Ui.meTab(backend, "ann@example.com");
        Ui.click(home, R.id.llt_feedback);
        FeedBackActivity feedback = Ui.follow(FeedBackActivity.class);
        Ui.type(feedback, R.id.edit_content, "The strap is too short");
        Ui.click(feedback, R.id.he_ri2);
        Ui.waitFor("the screen to close", feedback::isFinishing);
        // The server stores each feedback as "account: text".
        assertEquals(Collections.singletonList("ann@example.com: The strap is too short"), backend.feedback());
    }

    @Test
    public void nothingIsSentWithoutTextOrWithoutAWearer() throws Exception {
        HomeActivity home = Ui.meTab(backend, "bob@example.com");
        Ui.click(home, R.id.llt_feedback);
        FeedBackActivity feedback = Ui.follow(FeedBackActivity.class);
        // he_ri2 is the send control; it is tapped here with the text field empty.
        Ui.click(feedback, R.id.he_ri2);
        assertEquals("Please enter your feedback", Ui.toast());
        assertFalse(feedback.isFinishing());

        // Destroys the first account's screens and closes the app's database before the second
        // part, so nothing from it carries over.
        Ui.closeAll();
        // cat gets an account and session but no watch.
        Ui.signedIn(backend, "cat@example.com");
        FeedBackActivity alone = Ui.launch(FeedBackActivity.class);
        // Counting toasts now means an unchanged count after both taps proves neither tap showed
        // one.
        int toasts = ShadowToast.shownToastCount();
        Ui.click(alone, R.id.he_ri2);
        Ui.type(alone, R.id.edit_content, "Hello");
        Ui.click(alone, R.id.he_ri2);
        // Neither the empty tap nor the one with text reached the server.
        assertTrue(backend.feedback().isEmpty());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(alone.isFinishing());
    }
}
