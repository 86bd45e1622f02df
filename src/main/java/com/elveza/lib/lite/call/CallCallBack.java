/*
 * Callback that receives a call's id when the call is created.
 */
package com.elveza.lib.lite.call;

public interface CallCallBack {
    void onCallCreated(int callId);
}
