package com.elveza.crmapp.module.customer.process;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.customer.CustomerScreens.assertText;
import static com.elveza.crmapp.module.customer.CustomerScreens.column;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.module.customer.CustomerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OpenProcessListActivityTest {

    @Test
    public void listsAccountOpeningsAndARowShowsItsProgress() throws Exception {
        OpenProcessListActivity openings = CustomerScreens.openFromHub(R.id.fragment_customer_manager_menu_process);
        // The list is found by type under the window's decor view rather than by id.
        RecyclerView list = CustomerScreens.find(openings.getWindow().getDecorView(), RecyclerView.class);

        until(() -> column(list, R.id.item_simple_tv_left).size() == 3);
        assertEquals(Arrays.asList("韩梅", "李雷", "魏华"), column(list, R.id.item_simple_tv_left));
        assertEquals("2025/02/26 16:20:00", column(list, R.id.item_simple_tv_right).get(0));

        CustomerScreens.tapRow(list, 0);
        ProcessDetailActivity detail = CustomerScreens.next(openings);
        // The detail's views may not exist yet when next returns the activity, so this wait has to
        // come before every text check.
        until(() -> detail.findViewById(R.id.tv_process_username) != null);
        assertText("韩梅", detail, R.id.tv_process_username);
        assertText("880020001", detail, R.id.tv_process_account);
        assertText("视频见证", detail, R.id.tv_process_step);
        assertText("光线不足", detail, R.id.tv_process_video_reject_reason);
        assertText("请在明亮处重新录制", detail, R.id.tv_process_video_remark);
        // For the first seeded opening, the f7 and f9 fields show opposite outcomes: one succeeded
        // and one failed.
        assertText("成功", detail, R.id.tv_process_f7);
        assertText("失败", detail, R.id.tv_process_f9);
    }
}
