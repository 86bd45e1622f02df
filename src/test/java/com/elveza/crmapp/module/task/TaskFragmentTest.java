/*
 * Signs in, builds MainActivity from the sign-in's Intent, and walks the task pager's two pages.
 * On the today page, each of three rows opens a different screen. On the long-term page, a row
 * opens TaskDetailActivity carrying the task as a parcel. Lists finds each RecyclerView by its
 * adapter class and renders rows through that adapter, so the compared text is what a row would
 * display. The expected reminder count is computed from StandIns.crm's customer data when the test
 * runs, since that data is not fixed.
 */
package com.elveza.crmapp.module.task;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingActivity;
import com.elveza.crmapp.module.task.appointment.AppointmentActivity;
import com.elveza.crmapp.module.task.longterm.TaskDetailActivity;
import com.elveza.crmapp.module.workorder.list.WorkToDoActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Test
    public void todayAndLongTermTasksShowOnTwoPagesAndOpenTheirScreens() throws Exception {
        // Passing the Intent that signIn returned builds MainActivity just as the sign-in started
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("wangwu", "wangwu88")).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_main_nav);
        tabs.getTabAt(1).select();
        ViewPager pages = main.findViewById(R.id.vp_task);
        // Both lists are looked up once, before the long-term page is shown, and are reused after
        // the page switch.
        RecyclerView today = Lists.find(pages, TodayTaskAdapter.class);
        RecyclerView longTerm = Lists.find(pages, LongTermTaskAdapter.class);

        // Items load asynchronously, so the wait watches the adapter's item list rather than the
        // views.
        until(() -> ((TodayTaskAdapter) today.getAdapter()).getItems().size() == 3);
        // Each row reads "title|progress". The middle row's count comes from openReminders rather
        // than from a fixed number.
        assertEquals(Arrays.asList("待处理工单|完成进度：22", "待联系客户|完成进度：" + openReminders(), "客户预约拜访|完成进度：1"),
                Lists.texts(today));
        // opened[i] is the screen that today's row i must start, in row order.
        Class<?>[] opened = {WorkToDoActivity.class, PersonalRemindingActivity.class, AppointmentActivity.class};
        for (int i = 0; i < 3; i++) {
            AppDriver.tap(Lists.row(today, i));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own tap started.
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        AppDriver.tap(main.findViewById(R.id.btn_long_term));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.btn_long_term).isSelected());
        until(() -> ((LongTermTaskAdapter) longTerm.getAdapter()).getItems().size() == 2);
        // Long-term progress reads done/target; for example, the first task has done 1 of 3.
        assertEquals(Arrays.asList("两融客户风险提示|完成进度：1/3", "年终资产检视|完成进度：0/1"), Lists.texts(longTerm));
        AppDriver.tap(Lists.row(longTerm, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row passes its Task under "extra_task". 30002 is the id of the first
        // long-term task.
        assertEquals(30002L, ((Task) detail.getParcelableExtra("extra_task")).getTASKEID());

        TaskDetailActivity shown = Robolectric.buildActivity(TaskDetailActivity.class, detail).setup().get();
        assertEquals("两融客户风险提示", ((TextView) shown.findViewById(R.id.crm_titlebar_title)).getText().toString());
        // The detail built from that intent shows 2 unfinished, which is the target of 3 minus the
        // 1 done.
        assertEquals("2", ((TextView) shown.findViewById(R.id.tv_unfinished_count)).getText().toString());

        AppDriver.tap(main.findViewById(R.id.btn_today));
        // The today button moves the pager back to page 0.
        assertEquals(0, pages.getCurrentItem());
    }

    /** Today's reminders not yet done, in the customer data other tests may change. */
    private static int openReminders() throws Exception {
        JsonObject customer = StandIns.crm.data("customer");
        int open = 0;
        // Holding the customer object's lock while iterating keeps out only those writers that
        // lock the same object.
        synchronized (customer) {
            for (JsonElement e : customer.getAsJsonArray("reminders")) {
                // A reminder counts only when daysAgo is 0 and fulfil is 0. One with daysAgo 0 and
                // fulfil 1 adds nothing.
                open += e.getAsJsonObject().get("daysAgo").getAsInt() == 0 && e.getAsJsonObject().get("fulfil").getAsInt() == 0 ? 1 : 0;
            }
        }
        return open;
    }
}
