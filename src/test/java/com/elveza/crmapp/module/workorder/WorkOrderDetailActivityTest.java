package com.elveza.crmapp.module.workorder;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.call.CrmCallActivity;
import com.elveza.crmapp.module.task.Lists;
import com.elveza.crmserver.Call;
import com.elveza.lib.call.CallScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailActivityTest {

    /** Signs in and opens an order's detail as a push or message-centre link does; waits for the order. */
    static WorkOrderDetailActivity openLink(String account, String password, String link) throws Exception {
        // Signing in first makes the detail request run as that account, and the account decides
        // which orders it can open.
        AppDriver.signIn(account, password);
        Intent intent = new Intent().setData(Uri.parse(link));
        // Checks that the manifest routes the URI before the activity is built directly from the
        // same intent.
        assertEquals(WorkOrderDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, intent).setup().get();
        // Loaded fields read as a label, a colon and two spaces before the value, as the expected
        // text below shows. The wait therefore ends once the customer name has been filled.
        until(() -> text(detail, R.id.tv_cus_name).contains("  "));
        return detail;
    }

    /** Taps 操作 and returns the sheet of actions it opens. */
    static Dialog operations(Activity detail) {
        AppDriver.tap(detail.findViewById(R.id.crm_titlebar_right_ll));
        // getLatestDialog returns the most recently shown dialog, so the sheet must be the last
        // dialog the tap opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aLinkShowsTheOrderAndItsLogAndOperationsOfferCallingAndHandling() throws Exception {
        // This link has a /detail path and a from parameter, while the closed-order link has
        // neither. Both forms resolve to this screen.
        WorkOrderDetailActivity detail = openLink("wangwu", "wangwu88", "crmapp://workorder/detail?wkeid=20101&from=push");

        // The wkeid query value is sent as wkEid in the detail request.
        assertEquals("20101", StandIns.crm.lastCall("api/MyWorkOrder/WKDetail").body().get("wkEid").getAsString());
        assertEquals("工单详情|客户姓名：  杨帆|资金账号：  108863001|业务类型：  开立信用账户|预约时间：  2026-12-20 14:00|问题描述：  客户想开立信用账户",
                String.join("|", text(detail, R.id.crm_titlebar_title), text(detail, R.id.tv_cus_name),
                        text(detail, R.id.tv_capital_id), text(detail, R.id.tv_business_type),
                        text(detail, R.id.tv_appointment_time), text(detail, R.id.tv_question_detail)));
        RecyclerView log = detail.findViewById(R.id.rv_tasks_line);
        // The log's adapter is set only once the log has arrived, so the adapter's presence serves
        // as the wait.
        until(() -> log.getAdapter() != null);
        // The single entry reads time, originator, the remark label with an empty remark, and the
        // action.
        assertEquals(Collections.singletonList("2026-12-10 09:00:00|营业部柜台|备注：|发起工单"), Lists.texts(log));
        // An open order shows the operations area; the closed order below has it GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.crm_titlebar_right_ll).getVisibility());

        Dialog sheet = operations(detail);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_make_call).getVisibility());
        AppDriver.tap(sheet.findViewById(R.id.tv_build_service_log));
        Intent handle = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkOrderHandleActivity.class.getName(), handle.getComponent().getClassName());
        // The handling screen receives the order id under WKEID_FROM_DETAIL_PAGE as a string.
        assertEquals("20101", handle.getStringExtra("WKEID_FROM_DETAIL_PAGE"));
    }

    @Test
    public void aClosedOrderOffersNoOperationsAndAnUnknownOrMissingOneSaysItCouldNotBeLoaded() throws Exception {
        WorkOrderDetailActivity closed = openLink("zhangsan", "123456", "crmapp://workorder?wkeid=20005");
        until(() -> closed.findViewById(R.id.crm_titlebar_right_ll).getVisibility() == View.GONE);

        // The unknown id 29999 is not kept; only the failure toast it produces is awaited.
        Robolectric.buildActivity(WorkOrderDetailActivity.class, new Intent().setData(Uri.parse("crmapp://workorder?wkeid=29999"))).setup();
        until(() -> "详情获取失败".equals(AppDriver.lastToast()));

        // a link that carries no id closes at once with the page error
        WorkOrderDetailActivity noId = Robolectric.buildActivity(WorkOrderDetailActivity.class,
                new Intent().setData(Uri.parse("crmapp://workorder"))).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals(noId.getString(R.string.work_sheet_page_error), AppDriver.lastToast());
    }

    @Test
    public void callingFromTheOperationsOpensTheCallScreenForTheOrdersCustomer() throws Exception {
        // CallScreens.prepare runs with the application before any call screen is opened.
        CallScreens.prepare(RuntimeEnvironment.getApplication());
        WorkOrderDetailActivity detail = openLink("wangwu", "wangwu88", "crmapp://workorder?wkeid=20102");

        AppDriver.tap(operations(detail).findViewById(R.id.tv_make_call));
        // A one-element array lets the lambda store the intent, because lambdas can capture only
        // effectively final locals.
        Intent[] call = new Intent[1];
        // The call screen starts only after some asynchronous step, so the intent queue is polled.
        until(() -> (call[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(CrmCallActivity.class.getName(), call[0].getComponent().getClassName());
        // Number, name and customer id travel as three string extras; 10007 is the order's
        // customer.
        assertEquals("13910043986|赵磊|10007", call[0].getStringExtra("BUNDLE_KEY_TELNUM") + "|"
                + call[0].getStringExtra("BUNDLE_KEY_TELNAME") + "|" + call[0].getStringExtra("BUNDLE_KEY_CID"));

        com.google.gson.JsonArray contacts = StandIns.crm.data("customer").getAsJsonArray("contacts");
        // The contact count before the call marks where the new record must appear.
        int before = contacts.size();
        ActivityController<CrmCallActivity> screen = Robolectric.buildActivity(CrmCallActivity.class, call[0]).setup();
        assertEquals("赵磊", text(screen.get(), com.elveza.lib.call.R.id.lib_call_call_name));
        // the call is recorded against the order's customer
        until(() -> contacts.size() > before && contacts.get(before).getAsJsonObject().get("custId").getAsInt() == 10007);
        // The wait below compares calls by reference, so any newer release call ends it, even one
        // with the same body.
        Call released = StandIns.crm.lastCall("api/wellstart/releaseWellstartNo");
        AppDriver.tap(screen.get().findViewById(com.elveza.lib.call.R.id.lib_call_call_iv_hang_up));
        // the seat the call took goes back, and the closed screen ends the call state
        until(() -> StandIns.crm.lastCall("api/wellstart/releaseWellstartNo") != released);
        // Destroying the screen through its full lifecycle ends the call state rather than leaving
        // it open.
        screen.pause().stop().destroy();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
