/*
 * Checks the customer filter screen. Tapping an asset tier opens the result list with that filter,
 * and a pull-to-refresh sends the same filter again. A stock number entered with the keyboard
 * search action opens a list of that stock's holders. The filter screen stays open underneath, so
 * the test can return to it after the first result screen.
 */
package com.elveza.crmapp.module.customer.filter;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.filter.result.CustomerFilterResultActivity;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmserver.Call;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerFilterActivityTest {

    private static final List<String> ONE_TO_FIVE_MILLION = Arrays.asList("王建国", "黄敏", "徐强", "高峰", "梁雪");

    @Test
    public void anAssetTierOrAStockNumberOpensTheFilteredListWhichRefreshesWithTheSameFilter() throws Exception {
        CustomerFilterActivity filter = CustomerScreens.openFromHub(R.id.fragment_customer_manager_menu_filter);

        AppDriver.tap(filter.findViewById(R.id.fragment_customer_manager_client_filter_assets_tv5));   // 100万-500万
        // The start happens after the tap's work runs, so the test polls with peek, which leaves
        // the request for next() to consume.
        until(() -> shadowOf(filter).peekNextStartedActivity() != null);
        CustomerFilterResultActivity result = CustomerScreens.next(filter);
        RecyclerView list = result.findViewById(R.id.fragment_simple_recylerview_rv);
        assertEquals("筛选结果", CustomerScreens.text(result, R.id.crm_titlebar_title));
        assertEquals(ONE_TO_FIVE_MILLION, column(list, R.id.item_simple_tv_left));

        // Kept so that assertNotSame below shows the refresh made a new request rather than
        // reusing this one.
        Call first = StandIns.crm.lastCall("api/FilterServiceCustList");
        PvlmLayout pull = result.findViewById(R.id.fragment_simple_recylerview_pvlm);
        pull.autoRefresh();
        // The refresh state returns to None once the reload has finished.
        until(() -> pull.getState() == RefreshState.None);
        Call again = StandIns.crm.lastCall("api/FilterServiceCustList");
        assertNotSame(first, again);
        // Tier 5 is sent as assetType "5" in the refreshed request as well.
        assertEquals("5", again.body().get("assetType").getAsString());
        assertEquals(ONE_TO_FIVE_MILLION, column(list, R.id.item_simple_tv_left));

        EditText stock = filter.findViewById(R.id.fragment_customer_manager_client_filter_search);
        stock.setText("300750");
        // The search is triggered through the editor action, as the keyboard's search key would
        // do, and not through a button.
        stock.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> shadowOf(filter).peekNextStartedActivity() != null);
        RecyclerView holders = CustomerScreens.next(filter).findViewById(R.id.fragment_simple_recylerview_rv);
        assertEquals(Arrays.asList("张伟", "杨帆", "孙丽", "胡斌", "林涛", "宋佳"), column(holders, R.id.item_simple_tv_left));
    }
}
