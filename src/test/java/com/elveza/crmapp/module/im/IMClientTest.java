package com.elveza.crmapp.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.fragment.EmIMChatListIAFragment;
import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.base.BaseApplication;
import com.elveza.imserver.ImStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class IMClientTest {

    /** Signs in from the launcher as the advisor zhangsan (passportId P10001, the IM user id). */
    private static void signedIn() throws Exception {
        AppDriver.signIn("zhangsan", "123456");
        // Waits until the client reports its socket online and ImStandIns reports the user online,
        // so later sends have a live connection.
        ImStandIns.await(() -> IMClient.isSocketOnline() && ImStandIns.online());
    }

    /** A customer's message, so that the advisor has a room with him. */
    private static void customerWrote(String chatId, String customer, String text) throws Exception {
        ImStandIns.server.chat(chatId, customer, ImStandIns.USER, text);
        // The room counts as present once the engine holds a last message for that chat id and
        // customer.
        ImStandIns.await(() -> EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, customer).getLastMessage() != null);
    }

    /** Started with the app before sign-in (no passportId), the client connects as the advisor who signs in. */
    @Test
    public void startsWithTheAppAndConnectsAsTheSignedInAdvisor() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // Before sign-in the server has no binding for the advisor's user id.
        assertFalse(ImStandIns.server.isBound(ImStandIns.USER));
        signedIn();
        assertTrue(IMClient.getInstance().getChatListFragment() instanceof EmIMChatListIAFragment);
    }

    /** The counselor's answer goes into the existing room with the asker; no room, no send. */
    @Test
    public void answersInTheRoomWithTheAsker() throws Exception {
        signedIn();
        // A thread-safe list collects the callback's outcomes, which the test then polls with
        // await.
        final List<String> results = new CopyOnWriteArrayList<>();
        ImApi.AnswerCallBack callBack = new ImApi.AnswerCallBack() {
            @Override
            public void onSuccess(String chatId, String fromUid, String toUid, String askId, String content) {
                results.add("ok " + chatId);
            }

            @Override
            public void onFailed(String chatId, String fromUid, String toUid, String askId, String content) {
                results.add("failed " + chatId);
            }
        };
        // No room exists with U29999, so the call returns false straight away.
        assertFalse(IMClient.getInstance().answerQuestion(ImStandIns.USER, "U29999", "ask-1", "答", callBack));

        customerWrote("C-P10001-U20007", "U20007", "请问怎么开户");
        // Once the customer has written, the room exists and the call returns true. The outcome
        // arrives later through the callback.
        assertTrue(IMClient.getInstance().answerQuestion(ImStandIns.USER, "U20007", "ask-2", "带身份证即可", callBack));
        ImStandIns.await(() -> !results.isEmpty());
        assertEquals("ok C-P10001-U20007", results.get(0));
        // The server side is checked separately by ask id, so the test proves the content was
        // delivered and not only reported as sent.
        ImStore.Message sent = ImStandIns.server.awaitReceived("ask-2", 1000);
        assertEquals("带身份证即可", sent.content());
    }

    /** The persona page's "send message": the chat screen of the room with that user. */
    @Test
    public void jumpsToTheChatWithThatUser() throws Exception {
        signedIn();
        customerWrote("C-P10001-U20008", "U20008", "你好");
        Application app = RuntimeEnvironment.getApplication();
        IMClient.getInstance().jumpToChat(app, ImStandIns.USER, "U20008");
        // jumpToChat is given the application as context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EmIMChatActivity.class.getName(), intent.getComponent().getClassName());
        // The extras name the room made by customerWrote and the other user in it.
        assertEquals("C-P10001-U20008", intent.getStringExtra("INTENT_DATA_CHAT_ID"));
        assertEquals("U20008", intent.getStringExtra("INTENT_DATA_TO_UID"));
    }
}
