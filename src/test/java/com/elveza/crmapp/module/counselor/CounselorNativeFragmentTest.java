/*
 * Opens the counselor tab on the main screen and checks its three pages in the order a user
 * reaches them. It checks the tab labels, a first page of 20 open questions, the IM session list
 * once the chat is online, and the single follower with its group. Each step selects the next tab
 * on the same TabLayout.
 */
package com.elveza.crmapp.module.counselor;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.counselor.CounselorDriver.page;
import static com.elveza.crmapp.module.counselor.CounselorDriver.texts;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.chatui.fragment.EmIMChatListIAFragment;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.module.counselor.fans.FansFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CounselorNativeFragmentTest {

    /**
     * JUnit runs this after each test, even one that failed, to close the screens CounselorDriver
     * opened.
     */
    @After
    public void closeScreens() {
        CounselorDriver.closeScreens();
    }

    /** 抢答: the open questions; 私信: the IM conversation list with the advisor's sessions; 粉丝: the followers by group. */
    @Test
    public void theTabShowsOpenQuestionsPrivateMessagesAndFans() throws Exception {
        MainActivity main = CounselorDriver.openTab();

        TabLayout tabs = main.findViewById(R.id.tl_counselor);
        // The labels are compared as one list, so a wrong order fails as well as a wrong text.
        assertEquals(Arrays.asList("抢答", "私信", "粉丝"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        RecyclerView questions = CounselorDriver.questions(main);
        // The first page must hold exactly 20 questions, with 怎么查询对账单？ in the first row.
        until(() -> questions.getAdapter().getItemCount() == 20);
        assertEquals("怎么查询对账单？", texts(questions, R.id.issue_content_tv).get(0));

        tabs.getTabAt(1).select();
        CounselorDriver.awaitOnline();
        EmIMChatListIAFragment chats = page(main, EmIMChatListIAFragment.class);
        ListView sessions = chats.getView().findViewById(com.elveza.android.imessage.R.id.chat_record_list);
        // The wait also covers the adapter not being set yet, and it accepts any count of one or
        // more sessions.
        ImStandIns.await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() >= 1);

        tabs.getTabAt(2).select();
        RecyclerView fans = page(main, FansFragment.class).getView().findViewById(R.id.fragment_simple_recylerview_rv);
        // The follower names are compared as a whole list, so an extra or missing row keeps the
        // wait going, not only a different name.
        until(() -> Arrays.asList("张先生").equals(texts(fans, R.id.item_simple_tv_left)));
        assertEquals(Arrays.asList("重点客户"), texts(fans, R.id.item_simple_tv_right));
    }
}
