/*
 * Describes the call that confirms offline messages. Request holds the chat id, message id and
 * user id, which are serialized as its JSON body, and url appends confirmofflinemessages to the
 * configured IM base URL. Response uses the standard envelope with its data left as Object.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;

public interface EmIMOffLineMessageConfirm {
    static final String TAG = "EmIMOffLineMessageConfirm";

    class Request extends EmIMHttpRequest<Response> {
        private String chatId;
        private String msgId;
        private String userId;

        public Request(String chatId, String msgId, String userId) {
            this.chatId = chatId;
            this.msgId = msgId;
            this.userId = userId;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @NonNull
        @Override
        public String url() {
            return String.format("%s/confirmofflinemessages", EmIMSDKConfig.INSTANCE.IM_HTTP_BASE_URL.get());
        }
    }

    class Response extends EmIMHttpResponse<Object> implements Serializable {
    }
}
