/*
 * Tests the health report screens reached from the Me tab: the monthly list and its month picker,
 * adding a report with photos, the detail view, swipe to delete, and the add screen's checks.
 * Reports are created or read through the backend API with the session and wearer that Home stored
 * in shared preferences, so each test sets the shared home field before calling the helpers. The
 * list screen is reached through a helper that also asserts how many rows it shows.
 */
package com.welteza.watch.hl.activity.me.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lvfq.pickerview.lib.WheelView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import watchserver.Backend;

/** Health report jobs: browse by month, add with photos, view, delete. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationTest {

    private Backend backend;
    /**
     * Set by each test before it calls the helpers, since both read shared preferences through
     * this activity.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Calls the API with the session and wearer that Home picked. */
    private JSONObject api(String path, String... params) throws Exception {
        // For example, six params give an array of eight: the wearer key and its id first, then
        // the caller's pairs copied from index 2.
        String[] all = new String[params.length + 2];
        all[0] = "deviceuser";
        all[1] = SPUtils.getStrInfo(home, "key_current_user_info_id", "");
        System.arraycopy(params, 0, all, 2, params.length);
        return backend.post(path, SPUtils.getStrInfo(home, "key_SID", ""), all);
    }

    /** Me > health reports, once the list has come. */
    private ExaminationActivity reports(int rows) {
        Ui.click(home, R.id.llt_txt_examination);
        ExaminationActivity list = Ui.follow(ExaminationActivity.class);
        Ui.settled();
        // Counts laid-out child rows, so it holds only while every report fits on screen.
        assertEquals(rows, rows(list).getChildCount());
        return list;
    }

    private static RecyclerView rows(ExaminationActivity list) {
        return list.findViewById(R.id.rlv);
    }

    private static String title(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void reportsAreListedByMonth() throws Exception {
        home = Ui.meTab(backend, "ann@example.com");
        api("appuser/healthreportsave", "title", "Blood test", "content", "", "imgs", "");
        api("appuser/healthreportsave", "title", "Eye check", "content", "", "imgs", "");
        ExaminationActivity list = reports(2);
        // Newest first: the report saved second is listed at the top.
        assertEquals("Eye check", title(rows(list), 0));
        assertEquals("Blood test", title(rows(list), 1));
        assertEquals("This month", Ui.text(list, R.id.tv_month));

        Ui.click(list, R.id.img_date);
        // Walks the picker dialog's views by position: the content's first child holds the confirm
        // button at index 0 and, at index 1, a group whose first child is the year wheel.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        WheelView year = (WheelView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        // Moving the year wheel back one keeps the month, so the label should read this month one
        // year earlier.
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.getChildAt(0).performClick();
        Ui.settled();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(lastYear.getTime()), Ui.text(list, R.id.tv_month));
        // Both reports were saved this month, so last year's same month has none.
        assertEquals(0, rows(list).getChildCount());
    }

    @Test
    public void aReportIsAddedWithItsPhoto() throws Exception {
        home = Ui.meTab(backend, "bob@example.com");
        ExaminationActivity list = reports(0);
        Ui.click(list, R.id.he_ri2);
        AddExaminationActivity add = Ui.follow(AddExaminationActivity.class);
        Ui.type(add, R.id.edit_title, "Blood test");
        Ui.type(add, R.id.edit_content, "Cholesterol a little high");
        RecyclerView grid = add.findViewById(R.id.rlv);
        // The grid's first cell starts as the add tile; tapping it starts the image picker.
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        Ui.pick(add, Ui.picture("report.png"));
        Ui.settled();
        // One picked photo plus the add tile gives two cells.
        assertEquals(2, grid.getChildCount());
        Ui.click(add, R.id.he_ri2);
        Ui.waitFor("the save", add::isFinishing);

        Ui.settled();
        assertEquals("Blood test", title(rows(list), 0));
        JSONObject saved = api("appuser/healthreportlist", "month", "", "page", "1").getJSONObject("data").getJSONArray("data").getJSONObject(0);
        JSONObject report = api("appuser/healthreportdetail", "id", saved.getString("id")).getJSONObject("data");
        assertEquals("Cholesterol a little high", report.getString("content"));
        // Exactly one image URL is stored, since the pattern allows no comma, and it points at an
        // uploaded png under the backend's files path.
        assertTrue(report.getString("imgs").matches("http://[^,]+/files/[^,]+\\.png"));
    }

    @Test
    public void aReportShowsItsTextAndImages() throws Exception {
        home = Ui.meTab(backend, "cat@example.com");
        // Two images served by the backend are stored as one comma-separated string.
        String img1 = backend.url() + "/images/avatar.png", img2 = backend.url() + "/images/logo.png";
        api("appuser/healthreportsave", "title", "X-ray", "content", "All clear", "imgs", img1 + "," + img2);
        RecyclerView rows = rows(reports(1));
        View row = rows.getChildAt(0);
        // A drag with zero distance at the row's center works as a tap and opens the detail
        // screen.
        Ui.drag(rows, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0, 0);
        ExaminationDetialActivity detail = Ui.follow(ExaminationDetialActivity.class);
        Ui.settled();
        assertEquals("X-ray", Ui.text(detail, R.id.tv_title));
        assertEquals("All clear", Ui.text(detail, R.id.tv_content));
        RecyclerView images = detail.findViewById(R.id.rlv);
        assertEquals(2, images.getChildCount());
        assertTrue(Ui.shows(images.getChildAt(0).findViewById(R.id.img), img1));
        assertTrue(Ui.shows(images.getChildAt(1).findViewById(R.id.img), img2));
    }

    @Test
    public void swipingAReportOpensItsDeleteButton() throws Exception {
        home = Ui.meTab(backend, "dan@example.com");
        api("appuser/healthreportsave", "title", "Blood test", "content", "", "imgs", "");
        api("appuser/healthreportsave", "title", "Eye check", "content", "", "imgs", "");
        RecyclerView rows = rows(reports(2));
        View row = rows.getChildAt(0), delete = row.findViewById(R.id.delete);
        float y = row.getTop() + row.getHeight() / 2f;
        // Dragging left by half the row's width, starting ten pixels from its right edge, uncovers
        // the delete button.
        Ui.drag(rows, row.getWidth() - 10, y, -row.getWidth() / 2f, 0);
        // A zero-distance drag on the uncovered button's center taps it, deleting the top row,
        // which is the newest report.
        Ui.drag(rows, delete.getLeft() + delete.getWidth() / 2f, y, 0, 0);
        Ui.settled();
        assertEquals(1, rows.getChildCount());
        assertEquals("Blood test", title(rows, 0));
        // The backend's total drops from two to one, confirming the delete reached the server.
        assertEquals("1", api("appuser/healthreportlist", "month", "", "page", "1").getJSONObject("data").getString("total"));
    }

    @Test
    public void theAddScreenWantsATitleAndAtMostNineImages() throws Exception {
        home = Ui.meTab(backend, "eve@example.com");
        Ui.click(reports(0), R.id.he_ri2);
        AddExaminationActivity add = Ui.follow(AddExaminationActivity.class);
        Ui.click(add, R.id.he_ri2);
        // Saving with no title is refused by a toast before anything is sent.
        assertEquals("Please enter a title", Ui.toast());

        RecyclerView grid = add.findViewById(R.id.rlv);
        ImageItem item = new ImageItem();
        item.path = Ui.picture("scan.png").getPath();
        // The same single picked image is returned for every launch of the picker.
        Intent picked = new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
        for (int i = 0; i < 10; i++) {
            // Scrolls to the last cell, the add tile, before tapping it, since the grid grows with
            // each pick.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            Ui.idle();
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img).performClick();
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS, picked);
            Ui.settled();
        }
        // The tenth pick is refused with this toast.
        assertEquals("最多选择9张图片", Ui.toast());
        // Ten cells are nine images plus the add tile; after one delete nine cells remain, so
        // eight images are saved.
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.img_delete).performClick();
        Ui.settled();
        assertEquals(9, grid.getAdapter().getItemCount());
        Ui.type(add, R.id.edit_title, "Scans");
        Ui.click(add, R.id.he_ri2);
        Ui.waitFor("the save", add::isFinishing);
        String id = api("appuser/healthreportlist", "month", "", "page", "1").getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals(8, api("appuser/healthreportdetail", "id", id).getJSONObject("data").getString("imgs").split(",").length);
    }

    @Test
    public void reportsNeedAWearerAndOnlyTheMainAccountAddsThem() throws Exception {
        Ui.signedIn(backend, "fay@example.com");
        Ui.launch(ExaminationActivity.class);
        // An account with no bound device is refused as soon as the list opens.
        assertEquals("Please bind a device first", Ui.toast());

        // The watch is bound under another account's session, so the third account is not the main
        // account and its press of add is refused.
        backend.bind(Ui.signedIn(backend, "gus@example.com")[0], Backend.IMEI1, "Grandpa");
        home = Ui.meTab(backend, "hal@example.com");
        Ui.click(reports(0), R.id.he_ri2);
        assertEquals("Only the main account can do this", Ui.toast());
    }
}
