/*
 * Puts an outgoing text message into the local chat UI for a given recipient. It builds the same
 * ImP_Chat payload shape that ImTest sends, with a fresh message id and the logged-in user as
 * sender. It then finds the single-chat room through EmIMChatEngine and adds a matching
 * ChatMessage to it.
 */
package com.elveza.android.imessage.test;

import android.text.TextUtils;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;

import java.util.UUID;

public class ViewTest {

  /**
   * Used as the chat id wherever the chatId argument is null or empty, because TextUtils.isEmpty
   * is true for both. For example, inject("", "u1") targets chat "someChatId".
   */
  private static final String DEFAULT = "someChatId";

  public static String last;

  /**
   * A null toId makes the call do nothing. The same default-chat-id rule is applied in three
   * places, so the payload, the room lookup and the ChatMessage always agree on the chat id.
   */
  public static void inject(String chatId, String toId) {
    if (toId != null) {
      MapData data = new MapData();

      // A random UUID gives each call its own message id, so repeated injections never share one.
      String msgId = UUID.randomUUID().toString();

      String fromId = ImManager.getInstance().getAccountInterface().getUserId();

      data.set(ImP_Chat.$chatId, TextUtils.isEmpty(chatId) ? DEFAULT : chatId);
      data.set(ImP_Chat.$from, fromId);
      data.set(ImP_Chat.$to, toId);
      data.set(ImP_Chat.$len, (short) 1);

      MapData chatMessage1 = new MapData();
      chatMessage1.set(ImP_Chat.$msgType, MsgType.TEXT);
      chatMessage1.set(ImP_Chat.$msgId, msgId);
      chatMessage1.set(ImP_Chat.$timestamp, System.currentTimeMillis());
      chatMessage1.set(ImP_Chat.$content, "我的第一条聊天消息");

      data.set(ImP_Chat.$chatMessageArray, new MapData[]{chatMessage1});

      SingleChatRoom singleChatRoom;
      // The room is found by both the chat id and the recipient. If no shell comes back, the
      // payload is built but no message is added.
      SingleChatRoomShell singleChatRoomShell =
              EmIMChatEngine.INSTANCE.getSingleChatRoomShell(
                      TextUtils.isEmpty(chatId) ? DEFAULT : chatId, toId);

      if (singleChatRoomShell != null) {
        singleChatRoom = singleChatRoomShell.getTarget();

        ChatMessageBody chatMessageBody = new ChatMessageBody();
        // ChatMessageBody takes the message type as a short, so the enum's value is narrowed here.
        chatMessageBody.setMsgType(MsgType.TEXT.toValue().shortValue());
        chatMessageBody.setContent("我的第一条聊天消息");
        singleChatRoom.addChatMessage(
                new ChatMessage(TextUtils.isEmpty(chatId) ? DEFAULT : chatId, fromId, toId, true,
                        chatMessageBody));
      }
    }

  }
}
