/*
 * Performs blocking HTTP requests described by an IH5Req and returns the response body as one
 * string. getResp asks makeConnection for a prepared connection, which gets default and caller
 * headers and the shared static timeouts, and which already has its body written for POST. getResp
 * then reads the body only when the status is 200. A missing connection, a non-200 status or an
 * I/O error all yield the NET_ERROR code instead of an exception.
 */
package com.elveza.android.imessage.h5.net;

import android.text.TextUtils;

import com.elveza.android.imessage.h5.utils.H5Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

/**
 * <pre>
 * Description:  Http请求工具
 * </pre>
 */
public class EMH5HttpClient {

    /**
     * Returned in place of a body on failure; EmH5Request compares against this exact string to
     * tell failure from success.
     */
    public static final String NET_ERROR = "0999";
    /**
     * Connect timeout in milliseconds, so 100000 is 100 s; the read timeout below is 300000, or
     * 300 s.
     */
    private static int mTimeOut = 100000;
    private static int mReadTimeOut = 300000;

    /**
     * Runs on the calling thread and blocks until the body is read or a timeout fires.
     */
    public static String getResp(IH5Req req) {
        String str = NET_ERROR;
        HttpURLConnection connection = makeConnection(req);
        InputStream stream = null;
        if (connection != null) {
            try {
                if (connection.getResponseCode() == 200) {
                    String mContentType = connection.getContentType();
                    String mContentEncoding = connection.getContentEncoding();
                    H5Log.log("ContentEncoding:" + mContentEncoding
                            + " ContentType:" + mContentType);
                    StringBuffer sb = new StringBuffer();
                    stream = connection.getInputStream();
                    // Only an exact "gzip" Content-Encoding is unwrapped; any other encoding is
                    // read as is.
                    if (mContentEncoding != null
                            && mContentEncoding.equals("gzip")) {
                        stream = (new GZIPInputStream(stream));
                    }
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(stream, "utf-8"));
                    String line = null;
                    // readLine strips line terminators and nothing adds them back, so a multi-line
                    // body comes back joined into one line.
                    while ((line = br.readLine()) != null) {
                        sb.append(new String(line.getBytes(), "utf-8"));
                    }
                    H5Log.log("resp:" + sb.toString());
                    str = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
                H5Log.log("req error:" + e.toString());
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                connection.disconnect();
            }
        }
        return str;
    }

    /**
     * Returns null when the URL is empty or opening or writing fails. For a GET the connection is
     * only configured here, and getResp's getResponseCode call is what sends it.
     */
    private static HttpURLConnection makeConnection(IH5Req req) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        String url = req.getUrl();
        if (TextUtils.isEmpty(url)) {
            return conn;
        }
        H5Log.log("req url:" + req.getUrl());
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("charset", "UTF-8");

            conn.setRequestProperty("user-agent", "android");
            // Caller headers are applied after the defaults, so a key such as user-agent replaces
            // the default value; keys and values must be Strings or the casts throw.
            Hashtable td = req.getRequestProperty();
            if (td != null) {
                Enumeration head = td.keys();
                while (head.hasMoreElements()) {
                    String key = (String) head.nextElement();
                    String value = (String) td.get(key);
                    conn.setRequestProperty(key, value);
                    H5Log.log("req setHeader   key:" + key + " value:" + value);
                }
            }
            conn.setConnectTimeout(mTimeOut);
            conn.setReadTimeout(mReadTimeOut);

            // Any method other than POST, a null method included, leaves HttpURLConnection on its
            // default GET.
            if (req.getReqMethod() != IH5Req.ReqMethod.POST) {
                return conn;
            }
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestMethod("POST");

            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Opening the output stream connects, so for POST the body is sent here, before
            // getResp asks for the response code.
            os = conn.getOutputStream();
            os.write(req.getPostContent());
            os.flush();
            os.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // a failed connection is reported as no connection
            conn = null;
        } catch (IOException e) {
            e.printStackTrace();
            // The connection may already be open when writing fails, so it is disconnected before
            // being dropped.
            if (conn != null) {
                conn.disconnect();
            }
            conn = null;
        } finally {
            // Covers the case where write or flush threw before the close above; closing an
            // already closed stream again has no effect.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
        return conn;
    }

}
