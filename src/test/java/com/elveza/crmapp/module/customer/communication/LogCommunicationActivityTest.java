/*
 * Exercises the communication log screen through the screens it starts for results. These are the
 * record editor, used once for content and once for visit content, the date-time picker and the
 * address picker. Each sub-screen is opened with forResult and closed with answer, which share the
 * static request and controller fields, so every answer must follow the forResult for the same
 * screen. The second test starts the log from a finished call and checks that leaving is blocked
 * until a second failed submit. It then checks that the saved record shows again from the
 * customer's calls tab. Seeded customer data is restored after each test because both tests save
 * records.
 */
package com.elveza.crmapp.module.customer.communication;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmapp.util.CustomerNavigator;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogCommunicationActivityTest {

    @After
    public void restore() throws Exception {
        CustomerScreens.restoreSeed();
    }

    @Test
    public void aVisitIsFilledThroughItsScreensAndPickerAndSaved() throws Exception {
        CustomerInfoActivity info = CustomerScreens.openInfoFromHub();
        // The title-bar right button opens the operations dialog, whose 记录 entry starts the log
        // screen.
        AppDriver.tap(info.findViewById(R.id.crm_titlebar_right_ll));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_log_communication));
        LogCommunicationActivity log = CustomerScreens.next(info);

        // communication content, then visit content: the same record screen with its own title and hint
        AppDriver.tap(log.findViewById(R.id.clv_content));
        CommunicationRecordActivity content = forResult(log);
        assertEquals("填写沟通内容", CustomerScreens.text(content, R.id.crm_titlebar_title));
        assertEquals("请输入沟通内容", ((EditText) content.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) content.findViewById(R.id.et_content)).setText("  客户同意下周面谈  ");
        // The surrounding spaces typed above are dropped by the time of saving: commContent is
        // checked below as 客户同意下周面谈.
        answer(log, content, R.id.crm_titlebar_right_ll);
        AppDriver.tap(log.findViewById(R.id.clv_visit_content));
        CommunicationRecordActivity visit = forResult(log);
        assertEquals("请输入拜访内容", ((EditText) visit.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) visit.findViewById(R.id.et_content)).setText("讲解理财方案");
        answer(log, visit, R.id.crm_titlebar_right_ll);

        // visit time from the date and time picker
        AppDriver.tap(log.findViewById(R.id.clv_visit_time));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dateAndTimePicker_datePicker)).updateDate(2025, 2, 10);
        ((TimePicker) picker.findViewById(R.id.dateAndTimePicker_timePicker)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.dateAndTimePicker_timePicker)).setMinute(5);
        // DatePicker months count from zero, so updateDate(2025, 2, 10) is March 10 and is saved
        // as "2025-03-10"; hour 9 and minute 5 become "09:05".
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        // visit address: province and district from assets/city.json, then the street
        AppDriver.tap(log.findViewById(R.id.clv_visit_addr));
        AppointmentAddressActivity address = forResult(log);
        // The address item opens a city dialog fragment found by its tag, with a province list and
        // a district list.
        AppDriver.tap(address.findViewById(R.id.address_select_item));
        DialogFragment cities = (DialogFragment) address.getSupportFragmentManager().findFragmentByTag("AddressAboutCitySelectFragment");
        RecyclerView provinces = cities.getView().findViewById(R.id.rv_province_list);
        assertEquals("北京市", ((TextView) CustomerScreens.bind(provinces, 0).itemView.findViewById(R.id.item_simple_tv_left)).getText().toString());
        CustomerScreens.tapRow(provinces, 0);
        RecyclerView districts = cities.getView().findViewById(R.id.rv_city_list);
        assertEquals("朝阳区", ((TextView) CustomerScreens.bind(districts, 2).itemView.findViewById(R.id.item_simple_tv_left)).getText().toString());
        // District position 2 is 朝阳区 under 北京市, and the subtitle joins province and district as
        // 北京市朝阳区.
        CustomerScreens.tapRow(districts, 2);
        assertEquals("北京市朝阳区", CustomerScreens.text(address, R.id.item_recycler_view_reminding_subtitle1));
        ((EditText) address.findViewById(R.id.edt_address_detail)).setText("建国路88号");
        // screen is the address screen's controller, stored by the forResult call that opened it.
        screen.pause().resume();   // leaving the screen a moment keeps what was typed and picked
        assertEquals("北京市朝阳区", CustomerScreens.text(address, R.id.item_recycler_view_reminding_subtitle1));
        // The address screen submits from the title's right text, not from the right layout used
        // by the record editor.
        answer(log, address, R.id.crm_titlebar_title_right);

        // Result option 2 is sent as commResult "2".
        AppDriver.tap(log.findViewById(R.id.fragment_log_communication_tv_result_2));
        AppDriver.tap(log.findViewById(R.id.crm_titlebar_right_ll));
        // A successful save finishes the log screen, and only then are the toast and the request
        // checked.
        until(() -> log.isFinishing());
        assertEquals("提交成功", lastToast());
        JsonObject saved = StandIns.crm.lastCall("api/ServiceCust/saveCommRecord").body();
        assertEquals("10001", saved.get("custId").getAsString());
        assertEquals("客户同意下周面谈", saved.get("commContent").getAsString());
        assertEquals("2", saved.get("commResult").getAsString());
        assertEquals("2025-03-10", saved.get("appointmentDate").getAsString());
        assertEquals("09:05", saved.get("appointmentTime").getAsString());
        // The saved address is the district text followed by the typed street.
        assertEquals("北京市朝阳区建国路88号", saved.get("appointmentAddr").getAsString());
        assertEquals("讲解理财方案", saved.get("visitContent").getAsString());
    }

    @Test
    public void theCallResultIsLeftOnlyAfterTwoFailedSubmitsAndShowsAgainOnItsCallRow() throws Exception {
        CustomerInfoActivity info = CustomerScreens.openInfoFromHub();
        // Opens the log as a call result for customer 10001 and contact CT20001; CT20001 is the id
        // the calls tab later uses to find the record.
        CustomerNavigator.openCallResult(info, "10001", "CT20001", false);   // as the call screen does after a call
        LogCommunicationActivity log = CustomerScreens.next(info);
        // Opened after a call, the screen starts without its back button.
        assertEquals(View.GONE, log.findViewById(R.id.crm_titlebar_back_ll).getVisibility());

        AppDriver.tap(log.findViewById(R.id.crm_titlebar_right_ll));   // nothing filled in
        until(() -> "请填写沟通内容".equals(lastToast()));
        // dispatchKeyEvent returning true means the back key was consumed, and the screen stays
        // open.
        assertTrue(log.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(log.isFinishing());
        AppDriver.tap(log.findViewById(R.id.crm_titlebar_right_ll));   // the same toast is not repeated within 2 s
        // After the second failed submit the back button becomes visible, which is the test's
        // condition for leaving.
        until(() -> log.findViewById(R.id.crm_titlebar_back_ll).getVisibility() == View.VISIBLE);

        AppDriver.tap(log.findViewById(R.id.clv_content));
        CommunicationRecordActivity content = forResult(log);
        ((EditText) content.findViewById(R.id.et_content)).setText("客户暂无意向");
        answer(log, content, R.id.crm_titlebar_right_ll);
        // With content filled in, the submit succeeds and finishes the screen.
        AppDriver.tap(log.findViewById(R.id.crm_titlebar_right_ll));
        until(() -> log.isFinishing());

        // the call's row on the customer's calls tab opens the record saved under its contact id
        TabLayout tabs = info.findViewById(R.id.cus_tabLayout);
        tabs.getTabAt(1).select();
        // The pager only creates its pages on layout, so the info screen is laid out after
        // selecting the 通话 tab.
        CustomerScreens.layout(info);
        // Each pager page is tagged with its tab title, and its list is found by type because it
        // has no id.
        RecyclerView calls = CustomerScreens.find(info.findViewById(R.id.cus_vp).findViewWithTag("通话"), RecyclerView.class);
        CustomerScreens.tapRow(calls, 0);
        // The record dialog loads its text asynchronously, and the content view may not exist yet,
        // so both are checked on each poll.
        until(() -> {
            View text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_content);
            return text != null && "沟通内容：客户暂无意向".equals(((TextView) text).getText().toString());
        });
    }

    /**
     * Holds the last started-for-result request so that answer can hand the result back under the
     * same intent.
     */
    private static ShadowActivity.IntentForResult asked;
    /**
     * The controller of the screen most recently opened by forResult, used for lifecycle steps
     * such as pause and resume.
     */
    private static ActivityController<? extends Activity> screen;

    /** Opens the screen the given one started for a result. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T forResult(Activity from) throws Exception {
        // Consumes the pending start request. Calling this twice for one tap yields the next
        // request, or null.
        asked = shadowOf(from).getNextStartedActivityForResult();
        Class<T> type = (Class<T>) Class.forName(asked.intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is ready for taps.
        ActivityController<T> controller = Robolectric.buildActivity(type, asked.intent).setup();
        screen = controller;
        return controller.get();
    }

    /** Taps the screen's submit and hands its result back to the screen that asked. */
    private static void answer(Activity to, Activity from, int submit) throws Exception {
        AppDriver.tap(from.findViewById(submit));
        // The submit must have finished the screen; otherwise its result code and intent are not
        // final.
        assertTrue(from.isFinishing());
        // Robolectric does not deliver results by itself, so the result is handed to the asking
        // screen with the original request intent.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs pending main-looper work so the asking screen has applied the result before the
        // next step.
        AppDriver.until(() -> true);
    }
}
