/*
 * Checks the all-customers screen opened from the customer hub. Its view pager holds two lists,
 * 开发客户 at page 0 and 服务客户 at page 1. The sort dialog re-requests both lists with a new sort, and
 * it changes the search label. A row on the second list starts the customer info screen with that
 * customer's id.
 */
package com.elveza.crmapp.module.customer.all;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmserver.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerAllActivityTest {

    @Test
    public void twoTabsListTheirCustomersTheSortDialogResortsBothAndARowOpensInfo() throws Exception {
        CustomerAllActivity all = CustomerScreens.openFromHub(R.id.fragment_customer_manager_menu_all);
        ViewPager pager = all.findViewById(R.id.fragment_customer_all_viewpager);
        // Page 0 and page 1 fragments are read from the pager adapter; their lists are polled
        // below until data arrives.
        RecyclerView dev = list(pager, 0);
        RecyclerView assign = list(pager, 1);

        // 开发客户 / 服务客户, by total assets at first
        until(() -> names(dev).size() == 10 && names(assign).size() == 14);
        assertEquals("胡斌", names(dev).get(0));
        // The right column shows total assets with two decimals for the first 开发客户 row.
        assertEquals("5200000.00", column(dev, R.id.item_simple_tv_right).get(0));
        assertEquals("陈静", names(assign).get(0));

        AppDriver.tap(all.findViewById(R.id.fragment_customer_all_search_ll));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_customer_all_filter_by_volume_tv));
        // indexOf is used instead of get(0) because a list can be empty while it reloads, and
        // get(0) would then throw.
        until(() -> names(dev).indexOf("谢军") == 0 && names(assign).indexOf("孙丽") == 0);   // empty while reloading
        assertEquals("按交易量排序", CustomerScreens.text(all, R.id.fragment_customer_all_search_tv));
        Call last = StandIns.crm.lastCall("api/ServiceCustList");
        // The volume sort is sent as the first entry of the request's sorts array, with property
        // name YEARTRADEVOL.
        assertEquals("YEARTRADEVOL", last.body().getAsJsonArray("sorts").get(0).getAsJsonObject().get("propertyName").getAsString());

        AppDriver.tap(all.findViewById(R.id.crm_titlebar_title_assign));
        // Tapping the 服务客户 title switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        CustomerScreens.tapRow(assign, 0);
        Intent info = shadowOf(all).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
        // 10012 is the id carried by the first 服务客户 row after the volume sort (孙丽).
        assertEquals(10012L, info.getLongExtra(CustomerInfoActivity.EXTRA_CUST_ID, 0));
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // Reads the fragment the adapter returns for the page index and looks up its list view.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.fragment_customer_all_item_recyclerview);
    }

    private static List<String> names(RecyclerView list) {
        // Returns an empty list while the page has no adapter yet, so the until polls above do not
        // throw before loading.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : column(list, R.id.item_simple_tv_left);
    }
}
