/*
 * Describes the history-sessions call. Request holds the user id and paging values, which are
 * serialized as its JSON body; tag names its HTTP job; url appends gethistorychats to the
 * configured IM base URL. Response is the code, data and message envelope whose data is a list of
 * HistoryChatSession.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;
import java.util.List;

public interface EmIMHistorySession {
    static final String TAG = "EmIMHistorySession";

    class Request extends EmIMHttpRequest<Response> {
        private String userId;
        private int pageIndex;
        private int pageSize;

        public Request(String userId, int pageIndex, int pageSize) {
            this.userId = userId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @NonNull
        @Override
        public String url() {
            return String.format("%s/gethistorychats", EmIMSDKConfig.INSTANCE.IM_HTTP_BASE_URL.get());
        }
    }

    class Response extends EmIMHttpResponse<List<HistoryChatSession>> implements Serializable {
    }
}
