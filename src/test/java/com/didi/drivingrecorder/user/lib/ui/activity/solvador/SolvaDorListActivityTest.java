/*
 * Checks that the help-record list screen shows only the records of the device passed in its
 * intent, newest first. Each test seeds CheckRoutes.helpRecords through record(), starts
 * SolvaDorListActivity with a Device extra, and waits for the XRecyclerView adapter to fill. It
 * then lays the list out so its row views exist and can be read. Stubs must be started and
 * CheckRoutes reset before each test so records from earlier tests do not carry over.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.solvador;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.XRecyclerView;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Wait;
import host.stub.Stubs;
import host.stub.api.CheckRoutes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SolvaDorListActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        CheckRoutes.reset();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    /**
     * Adds one help record to the routes' shared list. The id is also appended as the last digit
     * of the day in clientTime, so a higher id gives a later time, and ids must stay single digits
     * for the time text to keep its format.
     */
    private static void record(String id, String data, String deviceId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("data", data);
        record.put("clientTime", "2024-05-0" + id + " 10:00:00");
        record.put("deviceId", deviceId);
        CheckRoutes.helpRecords.add(record);
    }

    /** The device's help records come back as rows, newest first; another device's stay out. */
    @Test
    public void listsTheDevicesHelpHistory() {
        record("1", "1", "D1");
        record("2", "2", "D1");
        // This record belongs to D2, so only two of the three records should appear for D1.
        record("3", "1", "D2");
        Device device = new Device();
        device.deviceId = "D1";
        device.plateNumber = "P1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvaDorListActivity.class).putExtra("device", device);
        SolvaDorListActivity activity = Robolectric.buildActivity(SolvaDorListActivity.class, intent).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recyclerview);
        Wait.until(() -> list.adapter.getItemCount() == 2, 5000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_empty).getVisibility());
        // Rows exist only once the list is measured and laid out. A 1080 by 1920 area leaves room
        // for both, and findViewById then returns the views of the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView firstDate = list.findViewById(R.id.text_date);
        // This is record 2's clientTime, not record 1's, which shows that the newest record comes
        // first.
        assertEquals("2024-05-02 10:00:00", firstDate.getText().toString());
        // The first row, whose record has data "2", must show the one_help_out_order resource text
        // as its order label.
        assertEquals(activity.getString(R.string.one_help_out_order), ((TextView) list.findViewById(R.id.text_order)).getText().toString());
    }
}
