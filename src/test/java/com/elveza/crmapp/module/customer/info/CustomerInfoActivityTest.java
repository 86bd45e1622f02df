package com.elveza.crmapp.module.customer.info;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.assertText;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static com.elveza.crmapp.module.customer.CustomerScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.communication.LogCommunicationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomerInfoActivityTest {

    @After
    public void restore() throws Exception {
        CustomerScreens.restoreSeed();
    }

    @Test
    public void showsTheCustomerItsTabsAndTheOperationsChangeWhatTheServerReturns() throws Exception {
        CustomerInfoActivity info = CustomerScreens.openInfoFromHub();
        assertText("性别：男", info, R.id.tv_cus_gender);
        assertText("风险等级：保守型", info, R.id.tv_cus_risk_level);
        assertText("客户类型：服务客户", info, R.id.tv_cus_type);
        // The key-customer mark is visible at first; the operations below remove it.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_key).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_call).getVisibility());
        TabLayout tabs = info.findViewById(R.id.cus_tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("提醒", "通话", "短信", "拓展"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString(), tabs.getTabAt(3).getText().toString()));

        RecyclerView reminders = page(info, "提醒");
        // Reminders load asynchronously, so the test waits for all three before checking their
        // order.
        until(() -> column(reminders, R.id.cusinfo_left).size() == 3);
        assertEquals(Arrays.asList("生日提醒", "资产变动提醒", "风险测评到期"), column(reminders, R.id.cusinfo_left));
        RecyclerView calls = page(info, "通话");
        assertEquals(Collections.singletonList("呼入-咨询"), column(calls, R.id.cusinfo_left));
        assertEquals(3, page(info, "短信").getAdapter().getItemCount());
        // Selecting 拓展 lays out its page, so the extension fields below exist to be read.
        page(info, "拓展");
        assertText("2026-06-30", info, R.id.ex_date);
        assertText("是", info, R.id.ex_isopenmr);

        // a call with a record opens it
        CustomerScreens.tapRow(calls, 0);
        until(() -> ShadowDialog.getLatestDialog() != null
                && "沟通内容：介绍新发理财产品，客户有兴趣".equals(dialogText(R.id.tv_comm_content)));
        assertEquals("沟通结果：已联系", dialogText(R.id.tv_comm_result));
        // The record time is shown as a Chinese date followed by hours and minutes.
        assertEquals("2025年2月28日 09:00", dialogText(R.id.tv_comm_time));
        // closed before the record arrives: its answer goes with the dialog, no crash
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        Throwable[] crash = new Throwable[1];
        // The app's default handler is swapped for one that records any uncaught exception, and it
        // is put back afterwards for later tests.
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The click, the pending-transaction flush and the dismissal run back to back, so the
        // RECORD dialog is already dismissed when the main looper is next idled.
        CustomerScreens.bind(calls, 0).itemView.performClick();
        info.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("RECORD")).dismiss();
        info.getSupportFragmentManager().executePendingTransactions();
        // Waits for the request started by the click to finish, then idles the main looper so its
        // answer is handled after the dismissal.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(app);
        assertNull(crash[0]);

        // 操作: unmark the key customer; the server answers the next request without the mark
        Dialog operations = operations(info);
        // The entry reads 取消重点客户 because the customer is currently marked key.
        assertEquals("取消重点客户", ((android.widget.TextView) operations.findViewById(R.id.tv_mark_key)).getText().toString());
        AppDriver.tap(operations.findViewById(R.id.tv_mark_key));
        until(() -> info.findViewById(R.id.iv_key).getVisibility() == View.GONE);
        assertEquals("已取消重要客户", lastToast());
        // A new screen built from the same intent loads again from the server, which shows that
        // the unmark was stored and not only drawn.
        CustomerInfoActivity again = Robolectric.buildActivity(CustomerInfoActivity.class, info.getIntent()).setup().get();
        until(() -> "姓名：王建国".equals(text(again, R.id.tv_cus_name)));
        assertEquals(View.GONE, again.findViewById(R.id.iv_key).getVisibility());

        AppDriver.tap(operations(info).findViewById(R.id.tv_mark_remanded));
        // Marking the reminders done empties the reminders page.
        until(() -> "已全部标记完成".equals(lastToast()) && column(reminders, R.id.cusinfo_left).isEmpty());

        AppDriver.tap(operations(info).findViewById(R.id.tv_log_communication));
        Intent log = shadowOf(info).getNextStartedActivity();
        assertEquals(LogCommunicationActivity.class.getName(), log.getComponent().getClassName());
        // The log is started with the customer's id, 10001, as a long extra.
        assertEquals(10001L, log.getLongExtra(LogCommunicationActivity.EXTRA_CUST_ID, 0));
    }

    private static Dialog operations(CustomerInfoActivity info) {
        // Each call taps the title-bar right button again and returns the newest dialog, because
        // an entry tap can close the previous one.
        AppDriver.tap(info.findViewById(R.id.crm_titlebar_right_ll));
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        // Returns null when the dialog has no such view yet, so until polls can retry instead of
        // failing.
        return view == null ? null : ((android.widget.TextView) view).getText().toString();
    }

    /** Selects a tab and returns the list of its page (each page is tagged with its tab title). */
    private static RecyclerView page(CustomerInfoActivity info, String title) {
        TabLayout tabs = info.findViewById(R.id.cus_tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the tab's CharSequence text with the title. Tab titles are
            // distinct, so at most one tab is selected.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Layout makes the pager create the selected page before it is looked up by tag.
        CustomerScreens.layout(info);
        View frame = info.findViewById(R.id.cus_vp).findViewWithTag(title);
        return CustomerScreens.find(frame, RecyclerView.class);
    }
}
