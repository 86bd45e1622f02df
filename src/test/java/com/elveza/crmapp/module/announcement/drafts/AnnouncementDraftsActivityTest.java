/*
 * Tests that the announcement-drafts screen lists the key customers twenty at a time. vipCustomers
 * builds the expected rows from the CRM server's customer data. shown reads the rows on screen by
 * binding each adapter position into a fresh view holder, so the list never needs a layout pass.
 * pagesTheKeyCustomers is public and static so the summary screen's test can run the same checks.
 */
package com.elveza.crmapp.module.announcement.drafts;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementDraftsActivityTest {

    /** The key (VIP) customers the stand-in holds now: name and assets as the list shows them. */
    public static List<String> vipCustomers() throws Exception {
        List<String> vip = new ArrayList<>();
        for (JsonElement e : StandIns.crm.data("customer").getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            // Only customers whose isImp is 1 count. Each row is the name, a space, then the
            // assets with two decimals, so 1234.5 becomes 1234.50.
            if (c.get("isImp").getAsInt() == 1) {
                vip.add(c.get("custName").getAsString() + " " + String.format("%.2f", c.get("ASSET").getAsDouble()));
            }
        }
        return vip;
    }

    /** The rows a list shows (name and assets), as far as it has them. */
    public static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A holder is created and bound for every position instead of reading laid-out rows,
            // so every row counts even when the RecyclerView was never measured.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.item_simple_tv_left)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.item_simple_tv_right)).getText());
        }
        return rows;
    }

    /** Pages through a list as a host started it: the first page, then the rest on load-more. */
    public static void pagesTheKeyCustomers(Activity screen, String title) throws Exception {
        RecyclerView list = screen.findViewById(R.id.fragment_simple_recylerview_rv);
        List<String> vip = vipCustomers();
        // Waits for the first page: twenty rows, or every key customer when there are fewer than
        // twenty.
        until(() -> shown(list).size() == Math.min(20, vip.size()));
        assertEquals(title, ((TextView) screen.findViewById(R.id.crm_titlebar_title)).getText().toString());
        assertEquals(vip.subList(0, 20), shown(list));

        ((PvlmLayout) screen.findViewById(R.id.fragment_simple_recylerview_pvlm)).autoLoadMore();
        until(() -> shown(list).size() == vip.size());
        assertEquals(vip, shown(list));
        // The last api/ServiceCustList request carried cid 21, one past the twenty rows of the
        // first page.
        assertEquals(21, StandIns.crm.lastCall("api/ServiceCustList").body().get("cid").getAsInt());
    }

    @Test
    public void showsTheKeyCustomersPageByPage() throws Exception {
        AppDriver.signIn("wangwu", "wangwu88");

        Activity drafts = Robolectric.buildActivity(AnnouncementDraftsActivity.class).setup().get();

        pagesTheKeyCustomers(drafts, "公告草稿");
    }
}
