/*
 * Tests the answer screen opened by grabbing the newest open question, ask-1025 from 郑先生.
 * grabNewest first has the asker write into chat room C-P10001-U20105 and waits for that room,
 * then taps the first question row and opens the activity it started. The tests check the
 * countdown against the main looper's clock and the answer arriving on the IM side. They also
 * check the releasequestion call the screen makes on submit, on timeout and on back, where
 * isSuccess tells answered from unanswered. releaseSince only searches calls received after a mark
 * taken before the action, so an earlier release is never mistaken for the current one.
 */
package com.elveza.crmapp.module.counselor.issues;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.counselor.CounselorDriver.laidOut;
import static com.elveza.crmapp.module.counselor.CounselorDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.counselor.CounselorDriver;
import com.elveza.crmapp.util.DateUtils;
import com.elveza.crmserver.Call;
import com.elveza.imserver.ImStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    @After
    public void closeScreens() {
        CounselorDriver.closeScreens();
    }

    /** The asker has written to the advisor, so their chat room exists; then the advisor grabs the newest question. */
    private static AnswerActivity grabNewest(MainActivity main) throws Exception {
        CounselorDriver.awaitOnline();
        // The asker writes first so the chat room exists before the advisor grabs, and awaitChat
        // waits for that room and U20105.
        StandIns.im.chat("C-P10001-U20105", "U20105", ImStandIns.USER, "怎么查询对账单？");
        CounselorDriver.awaitChat("C-P10001-U20105", "U20105");
        RecyclerView questions = CounselorDriver.questions(main);
        until(() -> questions.getAdapter().getItemCount() == 20);
        AppDriver.tap(laidOut(questions).findViewHolderForAdapterPosition(0).itemView);
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the intent that ended the wait.
        // getNextStartedActivity removes it from Robolectric's queue, so it could not be read a
        // second time.
        until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return CounselorDriver.open(AnswerActivity.class, next[0]);
    }

    /** The answer goes to the asker through the IM chat; the question is released as answered and leaves the list. */
    @Test
    public void submittingSendsTheAnswerReleasesTheQuestionAndFinishes() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        AnswerActivity answer = grabNewest(main);

        assertEquals("郑先生", text(answer, R.id.tv_name));
        assertEquals("怎么查询对账单？", text(answer, R.id.tv_content));
        // The bound of 170 allows for the seconds that pass before the first read, while still
        // showing the countdown starts near its three minutes.
        int left = secondsLeft(text(answer, R.id.tv_timer));
        assertTrue(left > 170);
        // Advancing the main looper 10 seconds must move the timer by exactly 10; for example, 178
        // shown becomes 168.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left - 10, secondsLeft(text(answer, R.id.tv_timer)));

        // The number of calls received so far marks where releaseSince starts looking.
        int mark = StandIns.crm.received().size();
        ((TextView) answer.findViewById(R.id.et_content)).setText("在交易软件的查询菜单里可以下载对账单");
        AppDriver.tap(answer.findViewById(R.id.btn_submit));

        // The sent answer is matched on the IM side by its question id ask-1025.
        ImStore.Message sent = StandIns.im.awaitReceived("ask-1025", 5000);
        assertEquals("在交易软件的查询菜单里可以下载对账单", sent.content());
        until(answer::isFinishing);
        Call release = releaseSince(mark);
        assertEquals("ask-1025", release.body().get("askid").getAsString());
        assertTrue(release.body().get("isSuccess").getAsBoolean());
        RecyclerView questions = CounselorDriver.questions(main);
        // The answered question leaves the list, so 可以设置止损吗？ moves up to the first row.
        until(() -> "可以设置止损吗？".equals(texts(questions, R.id.issue_content_tv).get(0)));
    }

    /** Running out of time, or going back, releases the question unanswered: it is open to grab again. */
    @Test
    public void timeoutAndBackReleaseTheQuestionUnanswered() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        AnswerActivity answer = grabNewest(main);
        int mark = StandIns.crm.received().size();

        // 181 seconds is one past the 180-second countdown, so the timeout dialog must be the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertEquals("回答超时，请退出重新抢答", ((TextView) timeout.findViewById(R.id.dlg_title)).getText().toString());
        AppDriver.tap(timeout.findViewById(R.id.btn_confirm));
        assertTrue(answer.isFinishing());
        // isSuccess false marks the release as unanswered, which leaves the question open to grab
        // again.
        assertFalse(releaseSince(mark).body().get("isSuccess").getAsBoolean());

        // The second grab relies on the same newest question being open again after the unanswered
        // release.
        answer = grabNewest(main);
        mark = StandIns.crm.received().size();
        AppDriver.tap(answer.findViewById(R.id.crm_titlebar_back_ll));
        assertTrue(answer.isFinishing());
        assertFalse(releaseSince(mark).body().get("isSuccess").getAsBoolean());
    }

    /** The first releasequestion call the stand-in received after the mark. */
    private static Call releaseSince(int mark) throws Exception {
        Call[] release = new Call[1];
        // subList from mark skips calls made before the action, and the first releasequestion
        // after the mark is returned.
        until(() -> (release[0] = StandIns.crm.received().subList(mark, StandIns.crm.received().size()).stream()
                .filter(c -> c.path().equals("releasequestion")).findFirst().orElse(null)) != null);
        return release[0];
    }

    /** The seconds the countdown shows (of its three minutes). */
    private static int secondsLeft(String shown) {
        // Tries each value from 180 down to 0, formats it and returns the first whose text
        // matches. If formatDuration(168000) equals the shown text, 168 is returned, and -1 means
        // nothing in 0 to 180 matched.
        for (int s = 180; s >= 0; s--) {
            if (DateUtils.formatDuration(s * 1000L).equals(shown)) {
                return s;
            }
        }
        return -1;
    }

    private static String text(AnswerActivity answer, int id) {
        return ((TextView) answer.findViewById(id)).getText().toString();
    }
}
