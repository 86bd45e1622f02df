/*
 * Walks the fan group screen from start to finish. It opens the screen from the fans page, lists
 * two groups, rejects a name that is too long and adds a valid one. It then deletes an empty group
 * at once and a group with a follower after a confirm dialog, and closes the screen from the title
 * bar. An RxBus subscription taken before anything opens collects each PlaceholderEvent, and the
 * counts show how many changes were posted. The helpers work on a group list whose position 0 is a
 * header row opening the add dialog and whose last position is a footer, so the groups sit between
 * them.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.counselor.CounselorDriver.laidOut;
import static com.elveza.crmapp.module.counselor.CounselorDriver.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.counselor.CounselorDriver;
import com.elveza.crmapp.module.counselor.fans.FansFragment;
import com.elveza.crmapp.rxbus.PlaceholderEvent;
import com.elveza.crmapp.rxbus.RxBus;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FansGroupActivityTest {

    @After
    public void closeScreens() {
        CounselorDriver.closeScreens();
    }

    /** From the fans page: the groups listed, one added, one deleted at once, one with followers after confirming, then done. */
    @Test
    public void listsAddsAndDeletesGroupsThenIsDone() throws Exception {
        List<PlaceholderEvent> changes = new ArrayList<>();
        // The subscription is taken before the screens open so no event posted during the test is
        // missed.
        Disposable events = RxBus.getInstance().toObservable(PlaceholderEvent.class).subscribe(changes::add);
        MainActivity main = CounselorDriver.openTab();
        ((TabLayout) main.findViewById(R.id.tl_counselor)).getTabAt(2).select();
        AppDriver.tap(page(main, FansFragment.class).getView().findViewById(R.id.crm_titlebar_right_ll));
        FansGroupActivity screen = CounselorDriver.open(FansGroupActivity.class, shadowOf(main).getNextStartedActivity());

        until(() -> Arrays.asList("重点客户", "普通客户").equals(names(screen)));
        assertEquals("分组管理", ((TextView) screen.findViewById(R.id.crm_titlebar_title)).getText().toString());

        // Thirteen characters is one over the 12-character limit the toast names. The next lines
        // type into the latest dialog again rather than reopening it.
        addGroup(screen, "一二三四五六七八九十一二三");
        assertEquals("粉丝分组组名限制最大12个字符", AppDriver.lastToast());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_input)).setText("高净值客户");
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_left));
        until(() -> Arrays.asList("重点客户", "普通客户", "高净值客户").equals(names(screen)));
        // This checks the name sent in the body of the last api/following/addGroup call, not only
        // the row shown.
        assertEquals("高净值客户", StandIns.crm.lastCall("api/following/addGroup").body().get("name").getAsString());
        // Exactly one event so far: the rejected name and the accepted add together posted one.
        assertEquals(1, changes.size());

        // 普通客户 has no followers: deleted at once
        delete(screen, 2);
        until(() -> Arrays.asList("重点客户", "高净值客户").equals(names(screen)));
        // The latest dialog has no dlg_content view, so no confirm dialog opened for this delete.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content) == null);
        // 重点客户 has a follower: deleted after confirming
        delete(screen, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("该分组下还有粉丝，确定删除吗？", ((TextView) confirm.findViewById(R.id.dlg_content)).getText().toString());
        AppDriver.tap(confirm.findViewById(R.id.dlg_left));
        until(() -> Arrays.asList("高净值客户").equals(names(screen)));
        // The two deletes together raised the count from 1 to 3.
        assertEquals(3, changes.size());

        AppDriver.tap(screen.findViewById(R.id.crm_titlebar_right_ll));
        // isFinishing is already true right after the tap, with no wait needed.
        assertTrue(screen.isFinishing());
        events.dispose();
    }

    /** The header row opens the add dialog; the name is typed and confirmed. */
    private static void addGroup(FansGroupActivity screen, String name) {
        // laidOut runs before the view holder is looked up, because
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        RecyclerView list = laidOut(screen.findViewById(R.id.group_list_rv));
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.dlg_input)).setText(name);
        AppDriver.tap(add.findViewById(R.id.dlg_left));
    }

    /** The row's delete icon shows its delete button, which is tapped. */
    private static void delete(FansGroupActivity screen, int row) {
        View item = laidOut(screen.findViewById(R.id.group_list_rv)).findViewHolderForAdapterPosition(row).itemView;
        AppDriver.tap(item.findViewById(R.id.show_delete_btn_iv));
        // The delete button only becomes visible after the row's delete icon is tapped, and this
        // is checked before the button is tapped.
        assertEquals(View.VISIBLE, item.findViewById(R.id.delete_btn).getVisibility());
        AppDriver.tap(item.findViewById(R.id.delete_btn));
    }

    /** The group names shown between the header and the footer. */
    private static List<String> names(FansGroupActivity screen) {
        RecyclerView list = screen.findViewById(R.id.group_list_rv);
        List<String> names = new ArrayList<>();
        // An empty list is returned while the adapter is unset, so until can keep polling instead
        // of failing on a null adapter.
        if (list.getAdapter() == null) {
            return names;
        }
        laidOut(list);
        // Skips the header at 0 and the footer at the end: with 4 items, positions 1 and 2 are
        // read, giving two names.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.group_name_tv)).getText().toString());
        }
        return names;
    }
}
