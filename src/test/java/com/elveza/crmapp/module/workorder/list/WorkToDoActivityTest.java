/*
 * Reaches WorkToDoActivity from the main menu through WorkOrderActivity. It then exercises the
 * to-do list: loading more and refreshing through PvlmLayout, a business-type filter popup, a
 * search box, and opening a row. Each change reloads through api/MyWorkOrder/WKList, and request
 * returns the latest body so the test can check what was sent. count returns -1 until an adapter
 * is set, so the waits keep polling.
 */
package com.elveza.crmapp.module.workorder.list;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.task.Lists;
import com.elveza.crmapp.module.workorder.WorkOrderActivity;
import com.elveza.crmapp.module.workorder.WorkOrderDetailActivity;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WorkToDoActivityTest {

    @Test
    public void theMenuOpensTheToDoListThatPagesSearchesFiltersAndOpensAnOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("wangwu", "wangwu88")).setup().get();
        RecyclerView menu = main.findViewById(R.id.rcv_main_menu);
        // Menu row 3 opens WorkOrderActivity, and its first entry, activity_work_order_ll1, opens
        // the to-do list.
        AppDriver.tap(Lists.row(menu, 3));
        WorkOrderActivity workOrders = Robolectric.buildActivity(WorkOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppDriver.tap(workOrders.findViewById(R.id.activity_work_order_ll1));
        WorkToDoActivity todo = Robolectric.buildActivity(WorkToDoActivity.class, shadowOf(workOrders).getNextStartedActivity()).setup().get();
        RecyclerView list = todo.findViewById(R.id.fragment_works_base_recylerview_rv);
        PvlmLayout pull = todo.findViewById(R.id.fragment_works_base_recylerview_pvlm);

        // The first page holds 20 rows.
        until(() -> count(list) == 20);
        assertEquals("2026-12-10 09:00|开立信用账户—杨帆|发起人：营业部柜台|处理人：王五", Lists.text(Lists.row(list, 0)));
        // Loading more appends the remaining 2 orders, for 22 rows in all.
        pull.autoLoadMore();
        until(() -> count(list) == 22);
        // The load-more request sends cid 21, one past the 20 rows already shown.
        assertEquals(21, request().get("cid").getAsInt());
        // Refreshing replaces the list with the first page of 20 again.
        pull.autoRefresh();
        until(() -> count(list) == 20);

        TextView type = todo.findViewById(R.id.fragment_works_base_business_type_tv);
        AppDriver.tap(type);
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(filter.getContentView().findViewById(R.id.layout_work_filter_xyzh));
        // The credit-account option narrows the list to 4 rows and sends businessType "1".
        until(() -> count(list) == 4);
        assertEquals("信用账户", type.getText().toString());
        assertEquals("1", request().get("businessType").getAsString());
        assertEquals(Arrays.asList("开立信用账户—杨帆", "开立信用账户—孙丽", "开立信用账户—林涛", "开立信用账户—王建国"),
                Arrays.asList(business(list, 0), business(list, 1), business(list, 2), business(list, 3)));
        AppDriver.tap(type);
        // The popup captured at the first open is tapped again, which works only if the screen
        // reuses the same PopupWindow.
        AppDriver.tap(filter.getContentView().findViewById(R.id.layout_work_filter_all));
        until(() -> count(list) == 20);

        EditText search = todo.findViewById(R.id.fragment_works_base_search_et);
        search.setText("朱");
        // Sending IME_ACTION_SEARCH submits the text, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> count(list) == 1);
        assertEquals("开通分级基金—朱琳", business(list, 0));

        AppDriver.tap(Lists.row(list, 0));
        Intent detail = shadowOf(todo).getNextStartedActivity();
        assertEquals(WorkOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The list passes the order id under WKEID_FROM_LIST_PAGE, a different key from the one
        // the detail page sends.
        assertEquals("20109", detail.getStringExtra("WKEID_FROM_LIST_PAGE"));
    }

    /** The rows shown (the adapter's placeholder row does not count). */
    private static int count(RecyclerView list) {
        // The cast ties this helper to WorkRecylerAdapter as the list's adapter.
        return list.getAdapter() == null ? -1 : ((WorkRecylerAdapter) list.getAdapter()).getItems().size();
    }

    private static String business(RecyclerView list, int position) {
        // Reads the row's business-type field alone, which is the "type—customer" part of the full
        // row text.
        return ((TextView) Lists.row(list, position).findViewById(R.id.item_fragment_works_base_business_type_tv)).getText().toString();
    }

    private static JsonObject request() {
        return StandIns.crm.lastCall("api/MyWorkOrder/WKList").body();
    }
}
