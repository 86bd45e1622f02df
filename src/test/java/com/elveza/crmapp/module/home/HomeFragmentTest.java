package com.elveza.crmapp.module.home;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.report.ReportActivity;
import com.elveza.pushlib.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsRankUnreadMenuAndPortalThenStartsPushAndPostsTheDevice() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("wangwu", "wangwu88")).setup();
        MainActivity main = screen.get();

        until(() -> "王五".equals(text(main, R.id.tv_name)));
        assertEquals("8", text(main, R.id.home_monthly_performance_rank));
        assertEquals("击败了71%的同事", text(main, R.id.home_monthly_performance_beat_rate));
        until(() -> main.findViewById(R.id.img_unread_dot).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("客户管理", "我的提醒", "业绩报表", "我的工单"), menu(main));
        assertEquals(StandIns.crm.url() + "app/distv1/index1.html",
                shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // Started services are recorded on the application's shadow, not the activity's.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), push.getComponent().getClassName());
        assertEquals("E10003", push.getStringExtra("crm_service_extra"));
        // (an earlier test's sign-in posted its own device info to the same stand-in)
        until(() -> StandIns.crm.lastCall("api/SubDeviceInfo") != null
                && "E10003".equals(StandIns.crm.lastCall("api/SubDeviceInfo").body().get("muId").getAsString()));
        // a later rank load, back on the screen, checks the push service and posts the device again
        long posts = devicePosts();
        // Comparing against the count taken just before ignores posts left by sign-in and by
        // earlier tests.
        screen.pause().resume();
        until(() -> devicePosts() > posts);
    }

    private static long devicePosts() {
        // Counts every SubDeviceInfo call StandIns.crm has received so far, including earlier
        // tests' calls. Callers therefore compare counts rather than test for a single call.
        return StandIns.crm.received().stream().filter(c -> c.path().equals("api/SubDeviceInfo")).count();
    }

    @Test
    public void theMenuFollowsThePermissionFlagsAndOpensItsScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn("lisi", "654321")).setup().get();

        // This account's flags allow two of the four menu entries, and the QR button stays
        // visible.
        assertEquals(Arrays.asList("客户管理", "业绩报表"), menu(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_qrcode).getVisibility());
        RecyclerView grid = main.findViewById(R.id.rcv_main_menu);
        // The grid is measured and laid out by hand at 480 wide so its child views exist; without
        // this, getChildAt(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        // Child 1 is the second cell, which is the report entry for this account.
        AppDriver.tap(grid.getChildAt(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static List<String> menu(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.rcv_main_menu);
        List<String> names = new ArrayList<>();
        // Each position is bound into a new holder instead of reading visible children, so every
        // item is read even before layout. The label is taken from the item view's tag, cast to
        // String.
        HomeMenuAdapter adapter = (HomeMenuAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            names.add((String) holder.itemView.getTag());
        }
        return names;
    }
}
