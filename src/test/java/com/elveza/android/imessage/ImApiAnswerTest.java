/*
 * Robolectric tests of ImApi.answerQuestion against ImStandIns.server. Each test first has a
 * customer's message arrive so that the chat room exists, then answers it and waits on the results
 * list filled by the shared callBack. The success test checks the callback line and what the
 * server received. The kicked test expects the failure callback and then logs in again.
 */
package com.elveza.android.imessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.ImSocketManager.SocketStatus;
import com.elveza.imserver.ImStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImApiAnswerTest {
    private final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * Records each outcome as one string, so a test can assert on results.get(0); the success line
     * leaves out fromUid.
     */
    private final ImApi.AnswerCallBack callBack = new ImApi.AnswerCallBack() {
        @Override
        public void onSuccess(String chatId, String fromUid, String toUid, String askId, String answerContent) {
            results.add("ok " + chatId + " " + toUid + " " + askId + " " + answerContent);
        }

        @Override
        public void onFailed(String chatId, String fromUid, String toUid, String askId, String answerContent) {
            results.add("failed " + askId);
        }
    };

    /** A customer who asked (their room exists once their message has come). */
    private static void customerAsked(String chatId, String customer) throws Exception {
        ImStandIns.startLibrary();
        ImStandIns.server.chat(chatId, customer, ImStandIns.USER, "请问现在适合买入吗？");
        // Polls until the shell for this chat and customer holds the pushed message, so the room
        // exists before anything is answered.
        ImStandIns.await(() -> EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, customer).getLastMessage() != null);
    }

    /** The answer goes out as an ANSWER message in the asker's room and is confirmed. */
    @Test
    public void answerIsSentAndConfirmed() throws Exception {
        customerAsked("C-P10001-U20005", "U20005");
        ImApi.answerQuestion("C-P10001-U20005", ImStandIns.USER, "U20005", "ask-77", "建议分批买入", callBack);
        ImStandIns.await(() -> !results.isEmpty());
        // The expected line is built as "ok", chatId, toUid, askId and the content, joined by
        // spaces.
        assertEquals("ok C-P10001-U20005 U20005 ask-77 建议分批买入", results.get(0));
        // Waits with a timeout of 1000 for the server to have received the message keyed by askId;
        // null would mean it never arrived.
        ImStore.Message sent = ImStandIns.server.awaitReceived("ask-77", 1000);
        assertNotNull(sent);
        assertEquals(10, sent.msgType());
        assertEquals("建议分批买入", sent.content());
    }

    /** Error path: while kicked the answer is not sent and the caller hears it failed. */
    @Test
    public void answerFailsWhileKicked() throws Exception {
        customerAsked("C-P10001-U20006", "U20006");
        ImStandIns.server.kick(ImStandIns.USER);
        // Answers only after the status reads kicked, so the answer meets the offline state rather
        // than racing the kick.
        ImStandIns.await(() -> ImApi.getSocketStatus() == SocketStatus.SOCKET_STATUS_OFFLINE_KICKED);
        ImApi.answerQuestion("C-P10001-U20006", ImStandIns.USER, "U20006", "ask-78", "稍后回复", callBack);
        ImStandIns.await(() -> !results.isEmpty());
        assertEquals("failed ask-78", results.get(0));

        // Logs in again and waits until the server has the user bound, so the test does not end in
        // the kicked state.
        ImSocketManager.getInstance().forceReLogin();
        ImStandIns.await(() -> ImStandIns.server.isBound(ImStandIns.USER));
    }
}
