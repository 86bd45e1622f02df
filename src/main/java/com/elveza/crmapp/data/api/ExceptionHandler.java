/*
 * Converts any Throwable from a request pipeline into a ResponseThrowable that carries a numeric
 * code, a user-facing message and, for server-reported failures, a packIp. HTTP errors,
 * ApiException, JSON parse errors, connection failures, SSL handshake failures and socket timeouts
 * are checked in that order, and anything else gets UNKNOWN.
 */
package com.elveza.crmapp.data.api;

import okhttp3.ResponseBody;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionHandler {
    /**
     * NullDataObserver treats this code as success with no data, not as an error.
     */
    public static final int SUCCESS_WITH_NULL_DATA= 999;
    public static final int TOKEN_EXPIRED = -2;

    /**
     * Only BAD_REQUEST is matched in handleException; every other status takes the default branch.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int BAD_REQUEST = 400;

    /**
     * Builds a new ResponseThrowable on each call and keeps the original throwable as its cause.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case BAD_REQUEST:
                    try {
                        // Reading the error body consumes it, so it can be read only once. A 400
                        // with body {"error":"invalid_grant"} gives the message invalid_grant, and
                        // a JSON body without an error key gives an empty message.
                        ResponseBody errorBodyString = httpException.response().errorBody();
                        if (errorBodyString != null) {
                            JSONObject errorJsonBody = new JSONObject(errorBodyString.string());
                            ex.message = errorJsonBody.has("error") ? String.valueOf(errorJsonBody.get("error")) : "";
                        } else {
                            ex.message = httpException.message();
                        }
                    } catch (IOException | JSONException e1) {
                        e1.printStackTrace();
                        // An unreadable or non-JSON body falls back to the code and reason phrase,
                        // e.g. "400 Bad Request".
                        ex.message = httpException.code() + " " + httpException.message();
                    }
                    break;
                default:
                    ex.message = httpException.code() + " " + httpException.message();
                    break;
            }

        } else if (e instanceof ApiException) {
            ApiException resultException = (ApiException) e;
            // Keeps the server's own status as the code, not an ERROR code, so a status such as
            // SUCCESS_WITH_NULL_DATA reaches observers unchanged.
            ex = new ResponseThrowable(resultException, resultException.getStatus());
            ex.message = resultException.getMsg();
            ex.packIp = resultException.getPackIp();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = "连接错误";
            // A connection failure while the device has no network gets the check-your-network
            // message in place of the generic one.
            if (!NetworkUtil.isNetworkAvailable()) {
                ex.message = "请检查网络连接";
            }
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.SOCKET_TIMEOUT);
            ex.message = "请求超时";
        } else {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int SOCKET_TIMEOUT = 1006;

    }

    /**
     * The message and packIp fields are separate from Throwable's own message, so getMessage()
     * still returns the cause's description, since the constructor passes only the cause. packIp
     * is set only for ApiException.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;
        public String packIp;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
