/*
 * Fetches one AttachmentImpl from native code at construction and returns that same instance from
 * every getAttachment call.
 */
package com.jaltatia.clientservices.messaging.impl;

public class AttachmentTest {

    public AttachmentImpl getAttachment() {
        return attachment;
    }

    private AttachmentImpl attachment;

    public AttachmentTest() {
        attachment = nativeGetAttachment();
    }

    public native AttachmentImpl nativeGetAttachment();
}
