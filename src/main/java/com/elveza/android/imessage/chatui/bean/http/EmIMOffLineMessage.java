/*
 * Describes the HTTP call to the getofflinemessages endpoint under the configured IM base URL, for
 * one user. Request carries only the user id, and Response wraps the returned list of ChatSession
 * entries. It keeps the base defaults of no cache key and plain JSON mapping.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;
import java.util.List;

public interface EmIMOffLineMessage {
    static final String TAG = "EmIMOffLineMessage";

    class Request extends EmIMHttpRequest<Response> {
        private String userid;

        public Request(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @NonNull
        @Override
        public String url() {
            return String.format("%s/getofflinemessages", EmIMSDKConfig.INSTANCE.IM_HTTP_BASE_URL.get());
        }
    }

    class Response extends EmIMHttpResponse<List<ChatSession>> implements Serializable {

    }
}
