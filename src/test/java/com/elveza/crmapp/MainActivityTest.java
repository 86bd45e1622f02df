/*
 * Robolectric tests of the main screen for two signed-in users. For zhangsan, the tab bar shows
 * four labelled tabs, and selecting the third moves the pager to its TaskFragment page. Start-up
 * also stores the QR code mid and org id in preferences and posts an avatar URL on the RxBus. For
 * lisi, the 用户咨询 tab is missing and the pager holds three pages.
 */
package com.elveza.crmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elveza.crmapp.module.task.TaskFragment;
import com.elveza.crmapp.rxbus.MessageEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.PreferenceUtils;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirPagesAndTheInviteCodeIsSavedAndPosted() throws Exception {
        List<String> photos = new ArrayList<>();
        // Subscribed before the activity is built so that events posted while it starts are
        // collected. It is disposed at the end so the shared bus does not keep adding to this list
        // in later tests.
        Disposable events = RxBus.getInstance().toObservable(MessageEvent.class).subscribe(e -> photos.add(e.getMessage()));
        Intent intent = AppDriver.signIn("zhangsan", "123456");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TabLayout tabs = main.findViewById(R.id.tab_main_nav);
        assertEquals(Arrays.asList("我的首页", "用户咨询", "我的任务", "个人中心"), tabTexts(tabs));
        // Selecting tab index 2 must move the pager to the same index, and the adapter's item at
        // that index must be the task page.
        tabs.getTabAt(2).select();
        ViewPager pager = main.findViewById(R.id.vp_fragments);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof TaskFragment);
        // Waits until the bus has carried the avatar URL of E10001, which is the CRM server's base
        // URL followed by avatar/E10001.png.
        AppDriver.until(() -> photos.contains(StandIns.crm.url() + "avatar/E10001.png"));
        assertEquals("E10001", PreferenceUtils.getInstance().getQrCodeMid());
        assertEquals("0101", PreferenceUtils.getInstance().getQrCodeOrgId());
        events.dispose();
    }

    @Test
    public void withoutTheConsultantAuthorityThereIsNoCounselorTab() throws Exception {
        Intent intent = AppDriver.signIn("lisi", "654321");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(Arrays.asList("我的首页", "我的任务", "个人中心"), tabTexts(main.findViewById(R.id.tab_main_nav)));
        // The adapter's count matches the three tabs, so no page is kept for the missing tab.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_fragments)).getAdapter().getCount());
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab is drawn with a custom view, so its label is read from the tab_text view
            // inside that view rather than from the tab itself.
            texts.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return texts;
    }
}
