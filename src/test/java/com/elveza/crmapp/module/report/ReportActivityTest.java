/*
 * Checks the report menu. openReports signs in, lays out the home menu grid, taps the entry tagged
 * 业绩报表 and builds ReportActivity from the intent that tap starts. For wangwu the trade entry is
 * visible, tapping the open-account entry starts nothing, and tapping trade starts
 * TransactionActivity. For lisi the trade entry is GONE.
 */
package com.elveza.crmapp.module.report;

import static com.elveza.crmapp.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.module.report.transaction.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** Signs in and taps the home menu's 业绩报表 entry; returns the report menu it opens. */
    public static Activity openReports(String account, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppDriver.signIn(account, password)).setup().get();
        RecyclerView grid = main.findViewById(R.id.rcv_main_menu);
        // The grid creates no child views until it is measured and laid out. Here it gets 480 px
        // of width and up to 800 px of height, and is laid out at its measured height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Entries are matched by their tag, and every child with that tag is tapped.
            if ("业绩报表".equals(grid.getChildAt(i).getTag())) {
                tap(grid.getChildAt(i));
            }
        }
        return Robolectric.buildActivity(ReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theTradeEntryFollowsItsPermissionAndOpensTheTradeTable() throws Exception {
        Activity reports = openReports("wangwu", "wangwu88");   // urlPermissions 1111111111

        View trade = reports.findViewById(R.id.tv_trade);
        assertEquals(View.VISIBLE, trade.getVisibility());
        tap(reports.findViewById(R.id.tv_open_account));
        // The open-account entry starts no activity.
        assertEquals(null, shadowOf(reports).getNextStartedActivity());
        tap(trade);
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), next.getComponent().getClassName());

        Activity refused = openReports("lisi", "654321");   // 1010100000: no trade report
        assertEquals(View.GONE, refused.findViewById(R.id.tv_trade).getVisibility());
    }
}
