/*
 * Submits three work orders as zhangsan through WorkOrderHandleActivity, reached by opening each
 * order's detail link and choosing the handling operation. The outcome popup offers success,
 * failure and transfer in that order. Each test reads the api/MyWorkOrder/WKSubResult body, whose
 * processStatus is 2, 3 or 4 for those outcomes. open sets the detail and handle fields that the
 * tests and popup use, so it must run first. Each test uses its own order id, and submitted checks
 * that id.
 */
package com.elveza.crmapp.module.workorder;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.task.Lists;
import com.elveza.crmapp.module.workorder.list.WorkDoneActivity;
import com.elveza.crmserver.Call;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderHandleActivityTest {

    /**
     * The detail screen is kept so a test can check that a successful submit finishes it as well.
     */
    private WorkOrderDetailActivity detail;
    private WorkOrderHandleActivity handle;

    /** zhangsan opens the order from a link, then 操作 → 办理工单. */
    private void open(String wkEid) throws Exception {
        detail = WorkOrderDetailActivityTest.openLink("zhangsan", "123456", "crmapp://workorder?wkeid=" + wkEid);
        AppDriver.tap(WorkOrderDetailActivityTest.operations(detail).findViewById(R.id.tv_build_service_log));
        handle = Robolectric.buildActivity(WorkOrderHandleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Taps a row until its popup opens (the transfer list opens once the people have come) and returns its list. */
    private RecyclerView popup(int row) throws Exception {
        // The popup shown before tapping is remembered so a newly opened one can be told apart by
        // reference.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row is tapped again on each poll. Taps made before the transfer list's people have
        // loaded open no popup.
        until(() -> {
            AppDriver.tap(handle.findViewById(row));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recycler_view_pop_content);
    }

    private JsonObject submitted(String wkEid) {
        Call call = StandIns.crm.lastCall("api/MyWorkOrder/WKSubResult");
        // Returns null when nothing has been submitted yet or the last submit was for another
        // order.
        return call != null && call.body().get("wkEid").getAsString().equals(wkEid) ? call.body() : null;
    }

    @Test
    public void aSuccessIsSubmittedAndClosesBothScreensAndTheOrderIsDone() throws Exception {
        open("20001");
        RecyclerView outcomes = popup(R.id.handle_layout);
        // The option indices used by the tests are 0 for success, 1 for failure and 2 for
        // transfer.
        assertEquals(Arrays.asList("办理成功", "办理失败", "流转"), Lists.texts(outcomes));
        AppDriver.tap(Lists.row(outcomes, 0));
        assertEquals("办理成功", ((TextView) handle.findViewById(R.id.text_handle_result)).getText().toString());
        // Success leaves the transfer row hidden; choosing transfer shows it.
        assertEquals(View.GONE, handle.findViewById(R.id.transfer_layout).getVisibility());

        AppDriver.tap(handle.findViewById(R.id.btn_submit));
        until(handle::isFinishing);
        // Success is sent as processStatus 2.
        assertEquals(2, submitted("20001").get("processStatus").getAsInt());
        // A successful submit also finishes the detail screen beneath it.
        assertTrue(detail.isFinishing());
        assertEquals("工单操作成功", AppDriver.lastToast());

        // A fresh WorkDoneActivity lists the order. The text is checked inside the wait, since
        // rows load after the adapter is set.
        WorkDoneActivity done = Robolectric.buildActivity(WorkDoneActivity.class).setup().get();
        RecyclerView list = done.findViewById(R.id.fragment_works_base_recylerview_rv);
        until(() -> list.getAdapter() != null && Lists.texts(list).contains("2026-12-10 09:00|开立信用账户—王建国|发起人：营业部柜台|线下办理成功"));
    }

    @Test
    public void aFailureNeedsARemark() throws Exception {
        open("20002");
        AppDriver.tap(Lists.row(popup(R.id.handle_layout), 1));
        AppDriver.tap(handle.findViewById(R.id.btn_submit));
        // Without a remark the screen shows a toast and stays open.
        assertEquals("请输入备注！", AppDriver.lastToast());
        assertFalse(handle.isFinishing());

        ((TextView) handle.findViewById(R.id.edit_back_up)).setText("客户资料不全");
        AppDriver.tap(handle.findViewById(R.id.btn_submit));
        until(handle::isFinishing);
        // Failure is sent as processStatus 3, with the remark exactly as typed.
        assertEquals(3, submitted("20002").get("processStatus").getAsInt());
        assertEquals("客户资料不全", submitted("20002").get("remark").getAsString());
    }

    @Test
    public void aTransferGoesToThePersonChosenFromTheTransferList() throws Exception {
        open("20003");
        AppDriver.tap(Lists.row(popup(R.id.handle_layout), 2));
        assertEquals(View.VISIBLE, handle.findViewById(R.id.transfer_layout).getVisibility());
        // The transfer row's popup lists people who load asynchronously, which is why popup
        // retries.
        RecyclerView people = popup(R.id.transfer_layout);
        assertEquals(Arrays.asList("李四", "王五"), Lists.texts(people));
        AppDriver.tap(Lists.row(people, 0));
        assertEquals("李四", ((TextView) handle.findViewById(R.id.text_transfer_man)).getText().toString());

        AppDriver.tap(handle.findViewById(R.id.btn_submit));
        until(handle::isFinishing);
        assertEquals(4, submitted("20003").get("processStatus").getAsInt());
        // Transfer is sent as processStatus 4, with the uid of the person chosen from row 0.
        assertEquals("E10002", submitted("20003").get("transferUid").getAsString());
    }
}
