/*
 * Drives the customer-management hub under Robolectric, starting from the home menu. It waits for
 * the recent-call list to load a first page of 20, pages in the rest with load-more, and checks
 * that refresh falls back to a single page. It then checks the intents the hub starts: a row opens
 * customer info with that customer's id, and each of the five menu buttons opens its own screen.
 * Started activities are read back from the hub's shadow queue, so each tap is checked before the
 * next one.
 */
package com.elveza.crmapp.module.customer.manage;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.all.CustomerAllActivity;
import com.elveza.crmapp.module.customer.filter.CustomerFilterActivity;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmapp.module.customer.process.OpenProcessListActivity;
import com.elveza.crmapp.module.customer.search.CustomerSearchActivity;
import com.elveza.crmapp.module.customer.vip.CustomerVipActivity;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerManagerActivityTest {

    @Test
    public void hubListsRecentCallsPagesRefreshesOpensACustomerAndItsFiveScreens() throws Exception {
        Activity hub = CustomerScreens.openFromHome("客户管理");
        assertEquals(CustomerManagerActivity.class, hub.getClass());
        RecyclerView calls = hub.findViewById(R.id.fragment_customer_manager_recyclerview);
        PvlmLayout pull = hub.findViewById(R.id.fragment_customer_manager_pvlm);

        // The adapter may still be unset when the wait begins, so the null check has to guard
        // getItemCount.
        until(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 20);
        assertEquals("王建国", column(calls, R.id.item_simple_tv_left).get(0));
        assertEquals("2025/02/28 09:00", column(calls, R.id.item_simple_tv_right).get(0));

        pull.autoLoadMore();   // the seed has 22 calls: the second page holds two
        until(() -> calls.getAdapter().getItemCount() == 22);
        // Refresh drops the second page that was loaded, so 22 rows fall back to the first page's
        // 20. This shows that refresh reloads from page one rather than appending.
        pull.autoRefresh();
        until(() -> calls.getAdapter().getItemCount() == 20);

        CustomerScreens.tapRow(calls, 0);
        Intent info = shadowOf(hub).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(10001L, info.getLongExtra(CustomerInfoActivity.EXTRA_CUST_ID, 0));

        // opened and buttons are parallel: the i-th button must start the i-th class, so the two
        // orders have to stay in step.
        List<Class<?>> opened = Arrays.asList(CustomerAllActivity.class, OpenProcessListActivity.class,
                CustomerVipActivity.class, CustomerFilterActivity.class, CustomerSearchActivity.class);
        int[] buttons = {R.id.fragment_customer_manager_menu_all, R.id.fragment_customer_manager_menu_process,
                R.id.fragment_customer_manager_menu_vip, R.id.fragment_customer_manager_menu_filter,
                R.id.fragment_customer_manager_search_ll};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.tap(hub.findViewById(buttons[i]));
            // getNextStartedActivity takes the oldest unchecked intent off the queue. Checking
            // right after each tap pairs every intent with the button that fired it.
            assertEquals(opened.get(i).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
