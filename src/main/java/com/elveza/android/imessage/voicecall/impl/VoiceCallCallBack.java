/*
 * Implemented by VoiceCallActivity to receive status changes, elapsed seconds, the end of the call
 * and a changed nickname.
 */
package com.elveza.android.imessage.voicecall.impl;

/**
 * 通话页面接收的通话事件
 */
public interface VoiceCallCallBack {

    /**
     * 通话状态改变
     *
     * @param status VoiceCall.STATUS_*
     */
    void callEvent(int status);

    /**
     * 通话时长(秒),每秒一次
     */
    void callDuring(int during);

    /**
     * 当前通话已结束,关闭页面
     */
    void closeRoom();

    void refreshNickName(String nickName);
}
