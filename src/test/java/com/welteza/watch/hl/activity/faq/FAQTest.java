/*
 * Tests the FAQ screens with Robolectric against a Backend that is started before each test and
 * stopped after it. Each test reaches the Me tab through Ui.meTab, taps the FAQ entry and follows
 * the FAQActivity the app starts. It then waits until the question list has rows. One test opens
 * the first question's answer. The other pulls up at the list's end to load another page.
 */
package com.welteza.watch.hl.activity.faq;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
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

/** The FAQ job: the question list, one answer, the next page. */
@RunWith(RobolectricTestRunner.class)
public class FAQTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RecyclerView questions(HomeActivity home) {
        Ui.click(home, R.id.llt_FAQ);
        RecyclerView list = Ui.follow(FAQActivity.class).findViewById(R.id.rlv);
        // Rows arrive with the server's reply, after the activity has started.
        Ui.waitFor("the questions", () -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void aQuestionOpensItsAnswer() throws Exception {
        RecyclerView list = questions(Ui.meTab(backend, "ann@example.com"));
        // The first page holds ten questions.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("How do I bind a watch?", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        list.getChildAt(0).performClick();
        FAQDetailActivity answer = Ui.follow(FAQDetailActivity.class);
        Ui.waitFor("the answer", () -> Ui.text(answer, R.id.tv_content).startsWith("In My devices tap +"));
        assertEquals("How do I bind a watch?", Ui.text(answer, R.id.tv_title));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        RecyclerView list = questions(Ui.meTab(backend, "bob@example.com"));
        // Scrolling to the tenth row first puts the list at its end, where a pull up asks for
        // more.
        list.scrollToPosition(9);
        Ui.idle();
        // The drag goes to the list's parent, from (100, 300) up by 250 px in five steps.
        Ui.drag((android.view.View) list.getParent(), 100, 300, 0, -250);
        // The second page adds one question, making 11.
        Ui.waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
    }
}
