package com.elveza.crmapp.module.customer.reminding;

import static com.elveza.crmapp.AppDriver.lastToast;
import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.customer.CustomerScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PersonalRemindingActivityTest {

    @After
    public void restore() throws Exception {
        // restoreSeed runs after every test, pass or fail, because marking a reminder done changes
        // the counts that other tests read.
        CustomerScreens.restoreSeed();
    }

    @Test
    public void groupsWithProgressSearchTodayAndHistoryListsAndMarkingOneDone() throws Exception {
        PersonalRemindingActivity groups = (PersonalRemindingActivity) CustomerScreens.openFromHome("我的提醒");
        RecyclerView templates = CustomerScreens.find(groups.getWindow().getDecorView(), RecyclerView.class);
        until(() -> templates.getAdapter() != null);
        assertEquals(Arrays.asList("生日提醒(1/4)", "资产变动提醒(0/2)", "风险测评到期(0/2)"),
                column(templates, R.id.item_recycler_view_reminding_title));
        // The percent follows from the title's count: 1 done of 4 gives 25%.
        assertEquals("完成 25%", column(templates, R.id.item_recycler_view_reminding_subtitle1).get(0));

        // search among the groups' reminders
        AppDriver.tap(groups.findViewById(R.id.crm_titlebar_right_ll));
        RemindSearchActivity search = CustomerScreens.next(groups);
        ((EditText) search.findViewById(R.id.remind_search_et)).setText("风险");
        RecyclerView found = search.findViewById(R.id.remind_search_recycle_view);
        assertEquals(Collections.singletonList("风险测评到期(0/2)"), column(found, R.id.item_recycler_view_reminding_title));
        CustomerScreens.tapRow(found, 0);
        Intent risk = shadowOf(search).getNextStartedActivity();
        // Picking the search result starts a screen whose intent carries template id 3, under the
        // extra key spelled exactly as the screen spells it.
        assertEquals(3, risk.getIntExtra("TEMPLATEID_FOR_REINDING", 0));

        // 生日提醒: today's open reminders and the earlier ones
        CustomerScreens.tapRow(templates, 0);
        PersonalRemindingListActivity list = CustomerScreens.next(groups);
        // Laying out the activity first lets the pager's pages be read by child index.
        CustomerScreens.layout(list);
        ViewPager pages = list.findViewById(R.id.vp_task);
        RecyclerView today = CustomerScreens.find(pages.getChildAt(0), RecyclerView.class);
        RecyclerView history = CustomerScreens.find(pages.getChildAt(1), RecyclerView.class);
        // The two pages fill separately, so the wait covers both counts before any row is read.
        until(() -> column(today, R.id.item_recycler_view_reminding_title).size() == 2
                && column(history, R.id.item_recycler_view_reminding_title).size() == 1);
        assertEquals(Arrays.asList("王建国", "陈静"), column(today, R.id.item_recycler_view_reminding_title));
        assertEquals("1280000.00", column(today, R.id.item_recycler_view_reminding_subtitle1).get(0));
        assertEquals("孙丽", column(history, R.id.item_recycler_view_reminding_title).get(0));

        // the detail marks the last one done: the list drops it and loads more after the page shown, the groups count it
        CustomerScreens.tapRow(today, 1);
        PersonalRemindingDetailsActivity detail = CustomerScreens.next(list);
        RecyclerView rows = detail.findViewById(R.id.fragment_simple_recylerview_rv);
        assertEquals(Arrays.asList("陈静", "13910029324", "客户陈静今天生日，请致电祝福"), column(rows, R.id.item_kv_right));
        // The title's right button marks the shown reminder done. Afterwards the right-hand area
        // is hidden.
        AppDriver.tap(detail.findViewById(R.id.crm_titlebar_title_right));
        until(() -> "已标记完成".equals(lastToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.crm_titlebar_right_ll).getVisibility());
        // The match needs both body fields, because other RemindList calls also reach StandIns.crm
        // during this test.
        until(() -> StandIns.crm.received().stream().anyMatch(c -> c.path().equals("api/MyRemind/RemindList")
                && c.body().get("remindType").getAsInt() == 1 && c.body().get("cid").getAsInt() == 3));
        // Both screens update: the today page drops the finished reminder, and the first group's
        // title moves from 1/4 to 2/4.
        until(() -> Collections.singletonList("王建国").equals(column(today, R.id.item_recycler_view_reminding_title))
                && column(templates, R.id.item_recycler_view_reminding_title).indexOf("生日提醒(2/4)") == 0);
        // 2 of 4 done gives 50%.
        assertEquals("完成 50%", column(templates, R.id.item_recycler_view_reminding_subtitle1).get(0));
    }
}
