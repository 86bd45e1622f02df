/*
 * Maps chat message kinds to short wire codes and back; valueOf gives UNKNOW for any code no
 * constant carries, so it never returns null.
 */
package com.elveza.android.imessage.socket.protocol.chat.dto;

import com.elveza.android.imessage.lib.data.EnumData;

/**
 * 聊天信息：消息类型
 */
public enum MsgType implements EnumData<Short> {
    UNKNOW(-1), // 未知
    TEXT(0x01), // 文本消息
    PICTURE(0x02), // 图片消息
    OPEN_ACCOUNT(0x03), // 开户信息
    FOLLOW(0x04), // 跟投
    FOLLOW_ANSWER(0x05), // 跟投回复
    RANK(0x06), // 排名
    RANK_ANSWER(0x07), // 排名回复
    VOICE_START(0x08), // 语音开始
    VOICE_END(0x09), // 语音结束
    ANSWER(0x0A),
    ; // 交易问答

    private long value;

    MsgType(long value) {
        this.value = value;
    }

    @Override
    public Short toValue() {
        return (short) this.value;
    }

    public static MsgType valueOf(long value) {
        for (MsgType type : values()) {
            // The Short from toValue is unboxed and widened to long for the compare, so 0x0A
            // matches ANSWER and -1 matches UNKNOW.
            if (type.toValue() == value) {
                return type;
            }
        }
        return UNKNOW;
    }
}
