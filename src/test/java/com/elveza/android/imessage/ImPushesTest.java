/*
 * Robolectric tests of what pushes from ImStandIns.server do in the library. A CHAT lands in its
 * single-chat room as unread. A SERVICE answer lands in the system helper room when the library is
 * started with false. A KICK shows the kicked bar in the list fragment, keeps the client unbound
 * across heartbeats, and the bar's dialog logs in again.
 */
package com.elveza.android.imessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.socket.ImSocketManager.SocketStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImPushesTest {

    /** A pushed CHAT goes into its room (created if new) and counts as unread. */
    @Test
    public void chatPushGoesIntoItsRoom() throws Exception {
        ImStandIns.startLibrary();
        ImStandIns.server.chat("C-P10001-U20003", "U20003", ImStandIns.USER, "第一次咨询");
        ImStandIns.await(() -> {
            // The room shell is looked up on each poll and again after the wait, then checked only
            // once it holds a message.
            SingleChatRoomShell shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell("C-P10001-U20003", "U20003");
            return shell.getLastMessage() != null;
        });
        SingleChatRoomShell shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell("C-P10001-U20003", "U20003");
        ChatMessage message = shell.getLastMessage();
        assertEquals("第一次咨询", message.getBody().getContent());
        assertEquals("U20003", message.getFromUserId());
        // One pushed message that nobody has read gives an unread count of exactly 1.
        assertEquals(1, shell.getUnreadCount());
    }

    /** A pushed SERVICE answer goes into the system helper's room (customer-side library). */
    @Test
    public void servicePushGoesIntoTheSystemHelperRoom() throws Exception {
        ImStandIns.startLibrary(false);
        // The server reports through the return value whether it sent the SERVICE push.
        assertTrue(ImStandIns.server.service(ImStandIns.USER, "怎么开户"));
        ImStandIns.await(() -> EmIMChatEngine.INSTANCE.getSystemHelperRoomShell().getLastMessage() != null);
        // The expected text comes from ImStandIns.store for the same question, so the test does
        // not hard-code the answer.
        assertEquals(ImStandIns.store.answer("怎么开户"),
                EmIMChatEngine.INSTANCE.getSystemHelperRoomShell().getLastMessage().getBody().getContent());
    }

    /** The pushes and the list's kicked state: KICK shows the kicked bar; its dialog's button logs in again. */
    @Test
    public void kickShowsTheKickedBarAndReLoginRestores() throws Exception {
        ImStandIns.startLibrary();
        Fragment list = ImApi.getChatMessageListFragment();
        ImStandIns.host(list);

        ImStandIns.server.kick(ImStandIns.USER);
        ImStandIns.await(() -> ImApi.getSocketStatus() == SocketStatus.SOCKET_STATUS_OFFLINE_KICKED);
        // The fragment is hosted first, so getView is non-null and holds the status bar text view.
        final TextView bar = list.getView().findViewById(R.id.socket_status_message);
        ImStandIns.await(() -> bar != null && "您的账号正在其他设备登录".equals(bar.getText().toString()));
        // kicked stays kicked: the heartbeats do not reconnect
        ImStandIns.pass(Duration.ofSeconds(6));
        // Six seconds is longer than the five-second heartbeat period, so at least one heartbeat
        // passed without rebinding.
        assertFalse(ImStandIns.server.isBound(ImStandIns.USER));
        assertEquals(SocketStatus.SOCKET_STATUS_OFFLINE_KICKED, ImApi.getSocketStatus());

        ((View) bar.getParent().getParent()).performClick();
        // The click goes to the bar's grandparent view, which opens the dialog; ShadowAlertDialog
        // returns the newest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The button is found by id and read as a TextView to check its label before it is
        // clicked.
        Object ok = dialog.findViewById(R.id.ok);
        assertEquals("恢复使用", ((TextView) ok).getText().toString());
        ((View) ok).performClick();
        // Both the server binding and the client status must be restored before the test ends.
        ImStandIns.await(() -> ImStandIns.server.isBound(ImStandIns.USER)
                && ImApi.getSocketStatus() == SocketStatus.SOCKET_STATUS_ONLINE);
    }
}
