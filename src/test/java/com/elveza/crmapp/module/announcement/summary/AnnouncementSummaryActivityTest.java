/*
 * Runs the drafts test's paging checks on the announcement-summary screen, signed in as wangwu. It
 * expects the title 公告汇总 and the same key-customer list, shown twenty at a time.
 */
package com.elveza.crmapp.module.announcement.summary;

import static com.elveza.crmapp.module.announcement.drafts.AnnouncementDraftsActivityTest.pagesTheKeyCustomers;

import android.app.Activity;

import com.elveza.crmapp.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementSummaryActivityTest {

    @Test
    public void showsTheKeyCustomersPageByPage() throws Exception {
        AppDriver.signIn("wangwu", "wangwu88");

        Activity summary = Robolectric.buildActivity(AnnouncementSummaryActivity.class).setup().get();

        pagesTheKeyCustomers(summary, "公告汇总");
    }
}
