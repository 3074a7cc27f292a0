/*
 * Robolectric tests of the wearer's device-info screen against a Backend started fresh for each
 * test, with one session and one watch named "Grandpa". Rows that need text go through
 * SetDetailActivity via the detail helper, whose result updates the info screen; the header save
 * then posts everything at once. The saved fields are read back from device/deviceinfo. Other
 * tests clear the stored current device id to check that saving, rows and switches do nothing
 * without a loaded watch.
 */
package com.welteza.watch.hl.activity.set.device_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.welteza.watch.R;
import com.welteza.watch.Ui;
import com.welteza.watch.hl.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watchserver.Backend;

/** The wearer's device info: view it, edit rows (some through SetDetailActivity), save. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private Backend backend;
    private String sid, id;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sid = Ui.signedIn(backend, "ann@example.com")[0];
        // id is the device_id that the read-back in theWearersInfoIsShownEditedAndSaved sends.
        id = Ui.watch(backend, sid, Backend.IMEI1, "Grandpa").getString("device_id");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the row's SetDetailActivity, types the text, saves it and hands the result back. */
    private static void detail(DeviceInfoActivity info, int row, String text) {
        Ui.click(info, row);
        SetDetailActivity detail = Ui.follow(SetDetailActivity.class);
        Ui.type(detail, R.id.edit_content, text);
        Ui.click(detail, R.id.he_ri2);
        // Waiting for the detail screen to finish first means the result handed back is the one
        // its save set.
        Ui.waitFor("the detail to close", detail::isFinishing);
        Ui.result(info, detail);
    }

    @Test
    public void theWearersInfoIsShownEditedAndSaved() throws Exception {
        DeviceInfoActivity info = Ui.launch(DeviceInfoActivity.class);
        // The name the watch was registered with in setUp is what the screen loads.
        Ui.waitFor("the wearer", () -> Ui.text(info, R.id.tv_name).equals("Grandpa"));
        assertEquals(Backend.IMEI1, Ui.text(info, R.id.tv_dev_imei));
        detail(info, R.id.rlt_name, "Grandpa Joe");
        // The edited name shows on the info screen before anything is saved to the server.
        assertEquals("Grandpa Joe", Ui.text(info, R.id.tv_name));
        detail(info, R.id.rlt_home_address, "1 Elm Street");
        detail(info, R.id.rlt_medical_history, "Asthma");
        // One click on the fall-alarm switch; the server ends up with is_fall "0".
        Ui.click(info, R.id.sc_fall_alarm);
        Ui.click(info, R.id.he_ri2);
        Ui.waitFor("the save", info::isFinishing);
        // The server names the fields truename, address, medical_history and is_fall, not after
        // the row ids.
        JSONObject held = backend.post("device/deviceinfo", sid, "device_id", id).getJSONObject("data");
        assertEquals("Grandpa Joe", held.getString("truename"));
        assertEquals("1 Elm Street", held.getString("address"));
        assertEquals("Asthma", held.getString("medical_history"));
        assertEquals("0", held.getString("is_fall"));
    }

    @Test
    public void savingNeedsANameAndALoadedWatch() {
        DeviceInfoActivity info = Ui.launch(DeviceInfoActivity.class);
        Ui.waitFor("the wearer", () -> Ui.text(info, R.id.tv_name).equals("Grandpa"));
        // A single space counts as no name, so the save is refused with the name message.
        detail(info, R.id.rlt_name, " ");
        Ui.click(info, R.id.he_ri2);
        assertEquals(info.getString(R.string.txt_ip_name), Ui.toast());

        // With the current device id cleared, a new screen loads no watch and saving asks the user
        // to bind one.
        SPUtils.put(info, "key_current_device_id", "");
        DeviceInfoActivity none = Ui.launch(DeviceInfoActivity.class);
        Ui.click(none, R.id.he_ri2);
        assertEquals(info.getString(R.string.please_bind_device), Ui.toast());
    }

    @Test
    public void withNoWatchLoadedTheRowsAndSwitchesDoNothing() {
        // Cleared on the application context before launch, so the screen's first load already
        // finds no device.
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_current_device_id", "");
        DeviceInfoActivity none = Ui.launch(DeviceInfoActivity.class);
        Ui.click(none, R.id.sc_fall_alarm);
        Ui.click(none, R.id.rlt_medical_history);
        // Neither the switch nor the medical-history row starts another screen without a watch.
        assertNull(Ui.nextStarted());
    }
}
