package com.elveza.crmapp.module.task.longterm;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.task.Lists;
import com.elveza.crmapp.module.task.unfinished.UnfinishedCustAdapter;
import com.elveza.crmapp.module.task.unfinished.UnfinishedCustsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @Test
    public void aTaskLinkShowsTheTaskWhoseUnfinishedRowListsItsUnfinishedCustomers() throws Exception {
        AppDriver.signIn("wangwu", "wangwu88");
        // as a push or message-centre link opens it: data only, resolved by the manifest
        Intent link = new Intent().setData(Uri.parse("crmapp://task?taskid=30002&from=push"));
        // resolveActivity with flags 0 checks that the manifest's intent filter accepts this URI,
        // which building the class directly would not prove.
        assertEquals(TaskDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, link).setup().get();

        // The title changes only after the task has been fetched, so the wait ends once it has
        // loaded.
        until(() -> "两融客户风险提示".equals(text(detail, R.id.crm_titlebar_title)));
        // The taskid string from the link is sent as taskEid. The from parameter is not checked
        // here.
        assertEquals("30002", StandIns.crm.lastCall("api/MyTask/LongTerm").body().get("taskEid").getAsString());
        // The fields in order are type, condition, begin date, end date, target 3, done 1, and
        // unfinished 2, which is 3 minus 1.
        assertEquals("风险提示|逐一联系信用账户客户|2026年12月1日|2027年1月15日|3|1|2", String.join("|",
                text(detail, R.id.tv_tasktype), text(detail, R.id.tv_task_fulfill_condition), text(detail, R.id.tv_btime),
                text(detail, R.id.tv_etime), text(detail, R.id.tv_target_count), text(detail, R.id.tv_fulfill_count),
                text(detail, R.id.tv_unfinished_count)));

        AppDriver.tap(detail.findViewById(R.id.rl_unfinished));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(UnfinishedCustsActivity.class.getName(), next.getComponent().getClassName());
        UnfinishedCustsActivity custs = Robolectric.buildActivity(UnfinishedCustsActivity.class, next).setup().get();

        RecyclerView list = Lists.find(custs.findViewById(R.id.contentFrame), UnfinishedCustAdapter.class);
        // Two customers load, matching the unfinished count of 2 shown above. Each row reads
        // "name|phone".
        until(() -> ((UnfinishedCustAdapter) list.getAdapter()).getItems().size() == 2);
        assertEquals("未完成客户", text(custs, R.id.crm_titlebar_title));
        assertEquals(Arrays.asList("李四海|13800000302", "周五洋|13800000303"), Lists.texts(list));
    }

    @Test
    public void aLinkToAnUnknownTaskOrWithoutAnIdSaysItCouldNotBeLoaded() throws Exception {
        AppDriver.signIn("wangwu", "wangwu88");

        // The links have no query, an empty taskid value, and an id the server has no task for.
        for (String link : new String[] {"crmapp://task", "crmapp://task?taskid=", "crmapp://task?taskid=39999"}) {
            TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                    new Intent().setData(Uri.parse(link))).setup().get();

            until(() -> "任务详情".equals(text(detail, R.id.crm_titlebar_title)));
            // The link is the assertion message, so a failure names the case that broke.
            assertEquals(link, "详情获取失败", AppDriver.lastToast());
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
