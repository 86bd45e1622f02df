/*
 * Follows a visit appointment from the today list through AppointmentActivity into
 * VisitRecordActivity. The record screen rejects an empty summary without sending anything. It
 * then posts the trimmed text with the visit id to api/ServiceCustVisitRecord. The appointments
 * screen is kept as an ActivityController so that its lifecycle can be driven after the record
 * screen finishes. Pausing and resuming it reloads a list that no longer holds the recorded visit.
 */
package com.elveza.crmapp.module.task.appointment;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.task.Lists;
import com.elveza.crmapp.module.task.TodayTaskAdapter;
import com.elveza.crmserver.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    @Test
    public void aVisitAppointmentOpensItsRecordWhoseTextIsSavedAndLeavesTheList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("zhangsan", "123456")).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main_nav)).getTabAt(2).select();
        RecyclerView today = Lists.find(main.findViewById(R.id.vp_task), TodayTaskAdapter.class);
        until(() -> ((TodayTaskAdapter) today.getAdapter()).getItems().size() == 3);
        // Row 2, the third of today's three rows, is the one that opens the appointments screen.
        AppDriver.tap(Lists.row(today, 2));
        ActivityController<AppointmentActivity> appointments =
                Robolectric.buildActivity(AppointmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = Lists.find(appointments.get().findViewById(R.id.contentFrame), VisitAppointmentAdapter.class);
        until(() -> ((VisitAppointmentAdapter) list.getAdapter()).getItems().size() == 2);
        // Each row reads "name|time". Two appointments are pending before any record is written.
        assertEquals(Arrays.asList("郑七|2026-12-21 10:00", "王八方|2026-12-22 15:30"), Lists.texts(list));

        AppDriver.tap(Lists.row(list, 0));
        Intent open = shadowOf(appointments.get()).getNextStartedActivity();
        VisitRecordActivity record = Robolectric.buildActivity(VisitRecordActivity.class, open).setup().get();
        // The record screen shows the same appointment as row 0, with a label on each field and
        // the date reformatted from 2026-12-21.
        assertEquals("郑七|拜访时间：2026年12月21日 10:00|拜访地点：深南大道1001号营业部",
                text(record, R.id.tv_name) + "|" + text(record, R.id.tv_time) + "|" + text(record, R.id.tv_addr));
        AppDriver.tap(record.findViewById(R.id.btn_submit));
        assertEquals("请填写拜访纪要", AppDriver.lastToast());
        // Validation happens before any request, so no call to the record endpoint exists yet.
        assertNull(StandIns.crm.lastCall("api/ServiceCustVisitRecord"));

        ((TextView) record.findViewById(R.id.et_content)).setText(" 客户有意开通两融 ");
        AppDriver.tap(record.findViewById(R.id.btn_submit));
        until(record::isFinishing);
        Call saved = StandIns.crm.lastCall("api/ServiceCustVisitRecord");
        // visitId 40001 is the id of the tapped row-0 appointment.
        assertEquals("40001", saved.body().get("visitId").getAsString());
        assertEquals("客户有意开通两融", saved.body().get("visitRecord").getAsString());

        // Pausing and resuming the same activity instance makes it reload, so the list found
        // earlier is still the one to check.
        appointments.pause().resume();
        // The list drops from 2 rows to 1, leaving only the appointment that has no record.
        until(() -> ((VisitAppointmentAdapter) list.getAdapter()).getItems().size() == 1);
        assertEquals(Collections.singletonList("王八方|2026-12-22 15:30"), Lists.texts(list));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
