/*
 * Maps voice message status codes to byte values and back.
 */
package com.elveza.android.imessage.socket.protocol.chat.dto;

import com.elveza.android.imessage.lib.data.EnumData;

/**
 * VoiceMsg消息的status
 */
public enum VoiceSatus implements EnumData<Byte> {
    OK(0x01),
    REJECT(0x02),
    NO_RESPONSE(0x03),
    CANCEL(0x04),;

    private long value;

    VoiceSatus(long value) {
        this.value = value;
    }

    @Override
    public Byte toValue() {
        return (byte) value;
    }

    public static VoiceSatus valueOf(long value) {
        for (VoiceSatus type : values()) {
            if (type.toValue() == value) {
                return type;
            }
        }
        // Unlike MsgType there is no fallback constant, so any code other than 1 to 4 gives null.
        return null;
    }
}
