/*
 * Runnable that performs one request through EMH5HttpClient and reports the outcome to the
 * listener on whichever thread runs it; with a null listener the result is dropped.
 */
package com.elveza.android.imessage.h5.net;

import android.text.TextUtils;

/**
 * <pre>
 * Description: 处理请求的方法
 * </pre>
 */
public class EmH5Request implements Runnable {
    private EmH5NetHttpListener mListener;
    private IH5Req h5Req;

    public EmH5Request(IH5Req req, EmH5NetHttpListener listener) {
        this.h5Req = req;
        mListener = listener;
    }

    @Override
    public void run() {
        String result = EMH5HttpClient.getResp(h5Req).trim()
                .replace("/\r", "").replace("/\n", "");
        // Only a result equal to NET_ERROR counts as failure; an empty body or any other text is
        // reported as success.
        if (TextUtils.isEmpty(result) || !result.equals(EMH5HttpClient.NET_ERROR)) {
            if (mListener != null) {
                mListener.onHttpResp(true, result, h5Req);
            }
        } else {
            if (mListener != null) {
                mListener.onHttpResp(false, result, h5Req);
            }
        }
    }
}
