/*
 * Turns either a MsgType enum or a raw numeric type code into a display category, whose toValue is
 * a fixed string label. The two valueOf overloads use different mappings and different fallbacks,
 * so the same type can give different results depending on which overload is called.
 */
package com.elveza.android.imessage.chatui.bean.dto;

import com.elveza.android.imessage.lib.data.EnumData;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;

public enum MessageShowType implements EnumData<String> {
    NULL("NO_SHOW"),
    EVALUATE("EVALUATE_MESSAGE"),
    FOLLOW("FOLLOW_MESSAGE"),
    URL("URL_MESSAGE"),
    IMAGE("IMAGE_MESSAGE"),
    CONVERSATION("CONVERSATION_MESSAGE"),
    TEXT("TEXT_MESSAGE");

    private String value;

    private MessageShowType(String value) {
        this.value = value;
    }

    @Override
    public String toValue() {
        return value;
    }

    /**
     * A null msgType, ANSWER, VOICE_START and any type not listed all give NULL, never a Java
     * null. RANK and RANK_ANSWER both give EVALUATE, and FOLLOW and FOLLOW_ANSWER both give
     * FOLLOW.
     */
    public static MessageShowType valueOf(MsgType msgType) {
        MessageShowType result = NULL;
        if (msgType != null) {
            switch (msgType) {
                case TEXT:
                    result = TEXT;
                    break;
                case OPEN_ACCOUNT:
                    result = URL;
                    break;
                case ANSWER:
                    break;
                case RANK:
                case RANK_ANSWER:
                    result = EVALUATE;
                    break;
                case FOLLOW:
                case FOLLOW_ANSWER:
                    result = FOLLOW;
                    break;
                case VOICE_START:
                    result = NULL;
                    break;
                case VOICE_END:
                    result = CONVERSATION;
                    break;
                case PICTURE:
                    result = IMAGE;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Each code is compared with a MsgType value narrowed to short. Unlike the enum overload, this
     * one maps ANSWER to TEXT and does not test FOLLOW_ANSWER or VOICE_START. A code that matches
     * nothing returns null instead of NULL.
     */
    public static MessageShowType valueOf(int msgType) {
        MessageShowType result = null;
        if (msgType == MsgType.TEXT.toValue().shortValue() || msgType == MsgType.ANSWER.toValue().shortValue()){
            result = TEXT;
        } else if (msgType == MsgType.RANK.toValue().shortValue() || msgType == MsgType.RANK_ANSWER.toValue().shortValue()){
            result = EVALUATE;
        } else if (msgType == MsgType.OPEN_ACCOUNT.toValue().shortValue()){
            result = URL;
        } else if (msgType == MsgType.FOLLOW.toValue().shortValue()){
            result = FOLLOW;
        } else if (msgType == MsgType.VOICE_END.toValue().shortValue()){
            result = CONVERSATION;
        }else if (msgType == MsgType.PICTURE.toValue().shortValue()){
            result = IMAGE;
        }else if (msgType == 0){
            result = TEXT;
        }

        return result;
    }
}
