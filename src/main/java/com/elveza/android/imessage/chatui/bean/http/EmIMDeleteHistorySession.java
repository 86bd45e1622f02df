/*
 * Describes the HTTP call to the deletehistorychats endpoint. Request carries a user id and the
 * chat ids, and builds its URL from the configured IM base URL. Response wraps a list of Data
 * entries, each holding a delete state code and a message. The interface itself only groups these
 * nested types and the log tag.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;
import java.util.List;

public interface EmIMDeleteHistorySession {
    /**
     * This is the same text as the tag of EmIMHistoryMessage, so log lines from both requests
     * carry the same tag.
     */
    static final String TAG = "EmIMHistoryMessage";

    class Request extends EmIMHttpRequest<Response> {
        private String userid;
        /**
         * One string holds every chat id; no splitting or checking happens here.
         */
        private String chatIds;

        public Request(String userid, String chatIds) {
            this.userid = userid;
            this.chatIds = chatIds;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @NonNull
        @Override
        public String url() {
            // Reads the base URL on each call; for example, a base of "b" gives
            // "b/deletehistorychats".
            return String.format("%s/deletehistorychats", EmIMSDKConfig.INSTANCE.IM_HTTP_BASE_URL.get());
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getChatIds() {
            return chatIds;
        }

        public void setChatIds(String chatIds) {
            this.chatIds = chatIds;
        }
    }

    class Response extends EmIMHttpResponse<List<Data>> implements Serializable {

    }

    public class Data implements java.io.Serializable {

        private int deleteState;
        private String message;

        public int getDeleteState() {
            return deleteState;
        }

        public void setDeleteState(int deleteState) {
            this.deleteState = deleteState;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
