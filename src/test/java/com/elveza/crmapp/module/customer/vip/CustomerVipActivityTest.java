package com.elveza.crmapp.module.customer.vip;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerVipActivityTest {

    @Test
    public void listsKeyCustomersPageByPageAndARowOpensInfo() throws Exception {
        CustomerVipActivity vip = CustomerScreens.openFromHub(R.id.fragment_customer_manager_menu_vip);
        RecyclerView list = vip.findViewById(R.id.fragment_simple_recylerview_rv);
        assertEquals("重要客户", CustomerScreens.text(vip, R.id.crm_titlebar_title));

        // A page holds 20 rows. The adapter is checked for null first because it may not be set
        // yet.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals("王建国", column(list, R.id.item_simple_tv_left).get(0));

        // 21 key customers: the next page brings the last one, not the first page again
        ((PvlmLayout) vip.findViewById(R.id.fragment_simple_recylerview_pvlm)).autoLoadMore();
        until(() -> list.getAdapter().getItemCount() == 21);
        List<String> names = column(list, R.id.item_simple_tv_left);
        assertEquals("谢军", names.get(20));
        // Counting distinct names checks that no row appears twice among the 21.
        assertEquals(21, new HashSet<>(names).size());

        CustomerScreens.tapRow(list, 1);
        Intent info = shadowOf(vip).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
        // Row 1, the second row, carries customer id 10002.
        assertEquals(10002L, info.getLongExtra(CustomerInfoActivity.EXTRA_CUST_ID, 0));
    }
}
