/*
 * Drives the fans page of the counselor tab through a group change and a group removal, then
 * checks the title bar link to the group screen. The test edits the counselor data held by
 * StandIns.crm directly and then posts a PlaceholderEvent on RxBus, the event the page reloads on.
 * Each edit is therefore followed by a post and a wait for the changed group label. The relation
 * is first moved to group 2 and then removed, and the follower 张先生 must stay listed through both.
 */
package com.elveza.crmapp.module.counselor.fans;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.counselor.CounselorDriver.page;
import static com.elveza.crmapp.module.counselor.CounselorDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.counselor.CounselorDriver;
import com.elveza.crmapp.module.counselor.fans.group.FansGroupActivity;
import com.elveza.crmapp.rxbus.PlaceholderEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FansFragmentTest {

    @After
    public void closeScreens() {
        CounselorDriver.closeScreens();
    }

    /** The followers with their fan group; a group change (PlaceholderEvent) reloads them; 分组管理 opens the group screen. */
    @Test
    public void fansShowTheirGroupReloadOnAGroupChangeAndLeadToTheGroupScreen() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        ((TabLayout) main.findViewById(R.id.tl_counselor)).getTabAt(2).select();
        View page = page(main, FansFragment.class).getView();
        RecyclerView fans = page.findViewById(R.id.fragment_simple_recylerview_rv);
        // The first load shows one follower, 张先生, in 重点客户.
        until(() -> Arrays.asList("张先生").equals(texts(fans, R.id.item_simple_tv_left)));
        assertEquals(Arrays.asList("重点客户"), texts(fans, R.id.item_simple_tv_right));

        // the follower is moved to the other group elsewhere (another screen of the app posts the event)
        JsonObject relation = StandIns.crm.data("counselor").getAsJsonArray("relations").get(0).getAsJsonObject();
        // Both edits lock the same counselor data object, so they cannot interleave with code that
        // synchronizes on it.
        synchronized (StandIns.crm.data("counselor")) {
            // Group 2 is the group shown as 普通客户, as the wait after the post checks.
            relation.addProperty("groupEid", 2);
        }
        RxBus.getInstance().post(new PlaceholderEvent());
        until(() -> Arrays.asList("普通客户").equals(texts(fans, R.id.item_simple_tv_right)));
        // its group is deleted: the follower stays, in no group
        synchronized (StandIns.crm.data("counselor")) {
            // Removing relation 0, the one just moved, leaves the follower with no group, so the
            // row is expected to read 未分组 while the name stays.
            StandIns.crm.data("counselor").getAsJsonArray("relations").remove(0);
        }
        // Without this post nothing prompts the page to reload, and the 未分组 wait would time out.
        RxBus.getInstance().post(new PlaceholderEvent());
        until(() -> Arrays.asList("未分组").equals(texts(fans, R.id.item_simple_tv_right)));
        assertEquals(Arrays.asList("张先生"), texts(fans, R.id.item_simple_tv_left));

        assertEquals("分组管理", ((android.widget.TextView) page.findViewById(R.id.crm_titlebar_title_right)).getText().toString());
        // The tap goes to the enclosing layout crm_titlebar_right_ll, not to the title text
        // checked above. The started activity is read from MainActivity's shadow because the fans
        // page lives inside it.
        AppDriver.tap(page.findViewById(R.id.crm_titlebar_right_ll));
        assertEquals(FansGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
