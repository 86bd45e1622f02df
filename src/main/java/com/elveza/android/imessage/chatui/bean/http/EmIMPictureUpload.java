/*
 * Describes the image upload call. Request puts the user id, image type, chat id and message id
 * into the query string of a URL on the configured image server. Response holds the server's
 * status code, message and result text. Unlike the other responses here, Response does not extend
 * EmIMHttpResponse, so its fields are read directly.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;

public interface EmIMPictureUpload {
    static final String TAG = "EmIMPictureUpload";


    class Request extends EmIMHttpRequest<Response> {
        private String userid;
        private String imagetype;
        private String chatId;
        private String msgId;

        public Request(String userid, String imagetype, String chatId, String msgId) {
            this.userid = userid;
            this.imagetype = imagetype;
            this.chatId = chatId;
            this.msgId = msgId;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @NonNull
        @Override
        public String url() {
            // Values go into the query as given, with no URL encoding, so a null field appears as
            // the text null. For example, server "s", user "u", type "png", chat "c" and message
            // "m" give "s/api/Image/UploadImage?userid=u&imagetype=png&chatId=c&msgId=m".
            return String.format("%s?userid=%s&imagetype=%s&chatId=%s&msgId=%s",
                    String.format("%s/api/Image/UploadImage", EmIMSDKConfig.INSTANCE.IM_HTTP_IMAGE_SERVER.get()),
                    userid, imagetype, chatId, msgId);
        }
    }


    class Response implements Serializable {

        /**
         * The field names are capitalized as declared here; nothing in this class gives any
         * meaning to the status codes.
         */
        private int ResultStatus;
        private String ResultMsg;
        private String ResultObj;

        public int getResultStatus() {
            return ResultStatus;
        }

        public void setResultStatus(int ResultStatus) {
            this.ResultStatus = ResultStatus;
        }

        public String getResultMsg() {
            return ResultMsg;
        }

        public void setResultMsg(String ResultMsg) {
            this.ResultMsg = ResultMsg;
        }

        public String getResultObj() {
            return ResultObj;
        }

        public void setResultObj(String ResultObj) {
            this.ResultObj = ResultObj;
        }
    }
}
