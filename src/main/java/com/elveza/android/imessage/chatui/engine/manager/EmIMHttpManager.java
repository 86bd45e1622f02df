/*
 * Sends the IM HTTP calls over HttpURLConnection. getResponseByRequest serializes the request
 * object to JSON as the POST body, parses a 200 reply into the response class, caches it when the
 * request supplies a cache key and reports to the request's callback. uploadImage builds a
 * multipart body around one file, and sendHttpRequestForm posts URL-encoded form data and blocks
 * for the reply. The two asynchronous paths run inside an HttpJob on the HttpRequestJob channel,
 * and all three share open, write and read: POST, output enabled, 15 second timeouts. An exception
 * inside a job is logged and reported through whenFailed with code -1.
 */
package com.elveza.android.imessage.chatui.engine.manager;

import com.elveza.android.imessage.cache.db.util.JsonUtil;
import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;
import com.elveza.android.imessage.chatui.bean.http.EmIMHttpRequest;
import com.elveza.android.imessage.chatui.bean.http.EmIMPictureUpload;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * IM的HTTP请求：数据接口为JSON POST（请求对象即请求体），图片为multipart上传。
 * 请求在HttpRequestJob通道上异步执行，结果交给请求的回调。
 */
public class EmIMHttpManager {
    private static final String TAG = "EmIMHttpManager";
    private static final int TIMEOUT_MS = 15000;

    public static <R> void getResponseByRequest(EmIMHttpRequest<R> request, Class<R> cls) {
        getResponseByRequest(false, request, cls);
    }

    /**
     * @param syncForPreload 请求带缓存键时，先同步交出缓存中的结果，再异步请求
     */
    public static <R> void getResponseByRequest(boolean syncForPreload, final EmIMHttpRequest<R> request, final Class<R> cls) {
        final EmIMCacheKeyWrapper cacheKey = request.useCache();
        // With syncForPreload and a cache key, a cached result reaches whenSuccess on the caller's
        // thread before the job starts, so the callback can run twice, first with cached and then
        // with fresh data.
        if (syncForPreload && cacheKey != null) {
            R cached = cacheKey.getCache(cls);
            if (cached != null && request.getCallBack() != null) {
                request.getCallBack().whenSuccess(cached);
            }
        }
        new HttpJob(request.tag()) {
            @Override
            void execute() throws Exception {
                HttpURLConnection connection = open(request.url());
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // The request object itself is serialized by JsonUtil, so its fields become the
                // JSON body.
                write(connection, JsonUtil.toJson(request).getBytes("UTF-8"));
                String body = read(connection);
                // read returns null for any status other than 200; that, or a null result from
                // getResponseByJson, ends in whenFailed with the HTTP status code and reason.
                R response = body == null ? null : request.getResponseByJson(body, cls);
                EmIMHttpRequest.CallBack<R> callBack = request.getCallBack();
                if (response == null) {
                    if (callBack != null) {
                        callBack.whenFailed(request, connection.getResponseCode(), connection.getResponseMessage());
                    }
                    return;
                }
                // Only parsed responses are cached, so a failed call leaves the earlier cached
                // value in place.
                if (cacheKey != null) {
                    cacheKey.doCache(response);
                }
                if (callBack != null) {
                    callBack.whenSuccess(response);
                }
            }

            @Override
            void failed(Exception e) {
                // Exceptions, timeouts included, report -1 and the exception message instead of an
                // HTTP status.
                if (request.getCallBack() != null) {
                    request.getCallBack().whenFailed(request, -1, e.getMessage());
                }
            }
        }.start();
    }

    /**
     * 同步提交表单，返回响应内容，失败时为null
     */
    public static String sendHttpRequestForm(String url, Map<String, Object> params) {
        try {
            StringBuilder form = new StringBuilder();
            // Example: {a=1, b=x y} gives a=1&b=x+y; keys and values are URL-encoded, order
            // follows the map's iteration, and a null value is sent as the text null.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = open(url);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            write(connection, form.toString().getBytes("UTF-8"));
            return read(connection);
        } catch (Exception e) {
            // Exceptions are logged and give null, just as a non-200 status does through read.
            LogAgent.e(TAG, "sendHttpRequestForm " + url, e);
            return null;
        }
    }

    /**
     * 上传图片文件（multipart/form-data），结果为EmIMPictureUpload.Response
     */
    public static void uploadImage(final String filePath, final EmIMPictureUpload.Request request) {
        new HttpJob(request.tag()) {
            @Override
            void execute() throws Exception {
                // A random boundary makes a clash with the file's own bytes very unlikely.
                String boundary = "----EmIM" + UUID.randomUUID().toString().replace("-", "");
                File file = new File(filePath);
                // The whole file is buffered in memory before the connection opens, so an upload
                // holds the full image size in the heap.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                body.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
                body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));

                HttpURLConnection connection = open(request.url());
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                write(connection, body.toByteArray());
                String json = read(connection);
                EmIMPictureUpload.Response response = json == null ? null : request.getResponseByJson(json, EmIMPictureUpload.Response.class);
                EmIMHttpRequest.CallBack<EmIMPictureUpload.Response> callBack = request.getCallBack();
                // Unlike getResponseByRequest, nothing is cached here, and with no callback the
                // job ends right after the upload.
                if (callBack == null) {
                    return;
                }
                if (response == null) {
                    callBack.whenFailed(request, connection.getResponseCode(), connection.getResponseMessage());
                } else {
                    callBack.whenSuccess(response);
                }
            }

            @Override
            void failed(Exception e) {
                if (request.getCallBack() != null) {
                    request.getCallBack().whenFailed(request, -1, e.getMessage());
                }
            }
        }.start();
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // setDoOutput(true) is what lets write obtain the output stream for the body.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        return connection;
    }

    private static void write(HttpURLConnection connection, byte[] data) throws Exception {
        OutputStream out = connection.getOutputStream();
        try {
            out.write(data);
        } finally {
            // Closing the stream finishes the body; read then waits for the reply through
            // getResponseCode.
            out.close();
        }
    }

    /**
     * 200时返回响应内容，否则null
     */
    private static String read(HttpURLConnection connection) throws Exception {
        // getResponseCode blocks until the status arrives; any status other than 200, other 2xx
        // codes included, is logged and gives null.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            LogAgent.e(TAG, connection.getURL() + " -> " + connection.getResponseCode());
            return null;
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The reply is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[4096];
        int n;
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private abstract static class HttpJob extends Job {
        HttpJob(String name) {
            super(name);
            setChannel("HttpRequestJob");
        }

        abstract void execute() throws Exception;

        abstract void failed(Exception e);

        @Override
        protected State doMarch() {
            try {
                execute();
            } catch (Exception e) {
                LogAgent.e(TAG, getName() + " request error", e);
                failed(e);
            }
            // State.sucess() is returned on both paths; a failure reaches the caller only through
            // failed.
            return State.sucess();
        }
    }
}
