/*
 * Shows short toasts from any thread and formats a chat message as a one-line log string.
 */
package com.elveza.android.imessage.chatui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.ChatMessage;

/**
 * 提示与消息日志文本
 */
public class EmIMToastUtil {

    public static void show(final String text) {
        // Uses the context stored by EmIMContextUtil.init; when there is no context or the text is
        // null, nothing is shown.
        final Context context = EmIMContextUtil.getContext();
        if (context == null || text == null) {
            return;
        }
        // Posting to the main looper lets callers on background threads show a toast, because a
        // toast needs a thread that has a looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String chatMessageLog(ChatMessage message) {
        if (message == null) {
            return "ChatMessage null";
        }
        ChatMessageBody body = message.getBody();
        // When the message has no body, each body field prints as null instead of throwing.
        return String.format("chatId:%s || from:%s || to:%s || fromMe:%s || status:%s || msgType:%s || msgId:%s || timestamp:%s || content:%s",
                message.getChatId(), message.getFromUserId(), message.getToUserId(), message.isFromMe(),
                message.getResultStatus(),
                body == null ? null : body.getMsgType(),
                body == null ? null : body.getMsgId(),
                body == null ? null : body.getTimestamp(),
                body == null ? null : body.getContent());
    }
}
