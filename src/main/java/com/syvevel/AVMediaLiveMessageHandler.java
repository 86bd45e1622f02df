/*
 * Callback receiving each message code from AVMediaLiveContext with its parameter and text.
 */
package com.syvevel;

public interface AVMediaLiveMessageHandler
{
    void onMessageCallback(int message, int param, String str);
}
