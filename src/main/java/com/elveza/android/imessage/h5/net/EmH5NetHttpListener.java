package com.elveza.android.imessage.h5.net;

/**
 * <pre>
 * Description: 请求回调
 * </pre>
 */
public interface EmH5NetHttpListener {
    void onHttpResp(boolean success, String resp, IH5Req req);
}
