/*
 * Describes the HTTP call to the gethistorymessages endpoint under the configured IM base URL.
 * Request carries a user id, a chat id, a message id and a message count. Response wraps the
 * returned list of ChatSession entries in the common EmIMHttpResponse shape.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;
import java.util.List;

public interface EmIMHistoryMessage {
    /**
     * The delete-session request returns this same tag string.
     */
    static final String TAG = "EmIMHistoryMessage";

    class Request extends EmIMHttpRequest<Response> {
        private String userid;
        private String chatId;
        private String msgid;
        /**
         * Accepted as given; there is no range check on zero or negative counts here.
         */
        private int msgnum;

        public Request(String userid, String chatId, String msgid, int msgnum) {
            this.userid = userid;
            this.chatId = chatId;
            this.msgid = msgid;
            this.msgnum = msgnum;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @NonNull
        @Override
        public String url() {
            return String.format("%s/gethistorymessages", EmIMSDKConfig.INSTANCE.IM_HTTP_BASE_URL.get());
        }

        public void setMsgnum(int msgnum) {
            this.msgnum = msgnum;
        }

        public int getMsgnum() {
            return msgnum;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }
    }

    class Response extends EmIMHttpResponse<List<ChatSession>> implements Serializable {

    }
}
