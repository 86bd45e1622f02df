/*
 * Tests the open-questions page: grabbing a question by tapping it, the two cases where no answer
 * screen opens, and paging and reloads. A grab reaches StandIns.crm as a rushtoanswer call
 * carrying the advisor's userid and the question's askid. A competing grab is sent straight over
 * HTTP as advisor P10002, so the app meets the question as already taken. Loads show up as
 * getallasks calls, where a follow-up page sends curId and a first-page load does not. Call counts
 * taken before each action limit each check to the calls that action caused.
 */
package com.elveza.crmapp.module.counselor.issues;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.counselor.CounselorDriver.laidOut;
import static com.elveza.crmapp.module.counselor.CounselorDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.data.bean.IssuesListForDataEntity;
import com.elveza.crmapp.module.counselor.CounselorDriver;
import com.elveza.crmapp.rxbus.MarkerEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmserver.Call;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FirstAnsweFragmentTest {

    @After
    public void closeScreens() {
        CounselorDriver.closeScreens();
    }

    /** With the chat online, tapping an open question grabs it and opens its answer screen. */
    @Test
    public void tappingAQuestionGrabsItAndOpensTheAnswerScreen() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        // The grab happens with the chat online; the second test covers a tap while it is offline.
        CounselorDriver.awaitOnline();
        RecyclerView questions = CounselorDriver.questions(main);
        until(() -> questions.getAdapter().getItemCount() == 20);

        AppDriver.tap(laidOut(questions).findViewHolderForAdapterPosition(0).itemView);

        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(AnswerActivity.class.getName(), next[0].getComponent().getClassName());
        // The grabbed question reaches AnswerActivity as the parcelable extra extra_ask.
        IssuesListForDataEntity ask = next[0].getParcelableExtra("extra_ask");
        assertEquals("郑先生", ask.getAskerName());
        assertEquals("ask-1025", ask.getMessages().get(0).getAskId());
        Call grab = StandIns.crm.lastCall("rushtoanswer");
        assertEquals("P10001", grab.body().get("userid").getAsString());
        assertEquals("ask-1025", grab.body().get("askid").getAsString());
    }

    /** A question another advisor grabbed first shows the server's message; offline, a tap asks for no grab. */
    @Test
    public void aTakenQuestionShowsTheServersMessageAndOfflineNothingIsGrabbed() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        CounselorDriver.awaitOnline();
        RecyclerView questions = CounselorDriver.questions(main);
        until(() -> questions.getAdapter().getItemCount() == 20);
        // ask-1024 is taken before the tap, and the tap at position 1 is expected to hit that
        // question.
        grabAsAnotherAdvisor("ask-1024");

        AppDriver.tap(laidOut(questions).findViewHolderForAdapterPosition(1).itemView);
        until(() -> "该问题已被其他投顾抢答".equals(AppDriver.lastToast()));
        // A question already taken starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Kicking the user drives the socket to SOCKET_STATUS_OFFLINE_KICKED, the state the next
        // line waits for.
        StandIns.im.kick(ImStandIns.USER);
        try {
            ImStandIns.await(() -> ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_OFFLINE_KICKED);
            // The count before the tap limits the rushtoanswer search to calls made by this tap.
            int grabs = StandIns.crm.received().size();
            AppDriver.tap(laidOut(questions).findViewHolderForAdapterPosition(2).itemView);
            assertEquals("当前聊天服务未启用，\n请至私信列表页面点击重新登录!", AppDriver.lastToast());
            assertFalse(StandIns.crm.received().subList(grabs, StandIns.crm.received().size()).stream()
                    .anyMatch(c -> c.path().equals("rushtoanswer")));
        } finally {
            // signed in anew, as the chat list's 重新登录 does
            ImSocketManager.getInstance().forceReLogin();
            CounselorDriver.awaitOnline();
        }
    }

    /** Pulling up loads the questions after the last one shown; refresh, the page coming back and the answered event reload the first page. */
    @Test
    public void pagesAfterTheLastAskAndReloads() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        RecyclerView questions = CounselorDriver.questions(main);
        until(() -> questions.getAdapter().getItemCount() == 20);

        ((SmartRefreshLayout) questions.getParent()).autoLoadMore();
        until(() -> questions.getAdapter().getItemCount() == 25);
        // curId is ask-1006, the last question shown, so the next page starts after it.
        assertEquals("ask-1006", StandIns.crm.lastCall("getallasks").body().get("curId").getAsString());
        assertEquals("请问现在适合买入吗？", texts(questions, R.id.issue_content_tv).get(24));

        // The MarkerEvent reloads only the first page, so the list drops back to 20 rows and the
        // load sends no curId.
        RxBus.getInstance().post(new MarkerEvent());
        until(() -> questions.getAdapter().getItemCount() == 20);
        assertFalse(StandIns.crm.lastCall("getallasks").body().has("curId"));

        int loads = count("getallasks");
        TabLayout pages = main.findViewById(R.id.tl_counselor);
        // Leaving for tab 2 and returning to tab 0 brings the page back, which must cause another
        // getallasks call.
        pages.getTabAt(2).select();
        pages.getTabAt(0).select();
        until(() -> count("getallasks") > loads);

        int shown = count("getallasks");
        // The refresh icon must cause yet another load.
        AppDriver.tap(main.findViewById(R.id.iv_refresh_issue));
        until(() -> count("getallasks") > shown);
    }

    private static int count(String path) {
        // Counts every received call whose path equals the given one.
        return (int) StandIns.crm.received().stream().filter(c -> c.path().equals(path)).count();
    }

    /** Another advisor's app grabs the question first. */
    private static void grabAsAnotherAdvisor(String askId) throws Exception {
        // Posts the grab directly to rushtoanswer as advisor P10002, outside the app, so the
        // question is already taken when the app tries it.
        HttpURLConnection http = (HttpURLConnection) new URL(StandIns.crm.url() + "rushtoanswer").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"userid\":\"P10002\",\"askid\":\"" + askId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request and reads the reply, and 200 confirms the other
        // advisor's grab was accepted.
        assertEquals(200, http.getResponseCode());
    }
}
