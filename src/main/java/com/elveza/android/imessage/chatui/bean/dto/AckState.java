/*
 * Maps an acknowledgement state to the integer code 0 or 1 and back.
 */
package com.elveza.android.imessage.chatui.bean.dto;

import com.elveza.android.imessage.lib.data.EnumData;

public enum AckState implements EnumData<Integer> {
    ACK(0), UNACK(1);
    private int value;

    private AckState(int value) {
        this.value = value;
    }

    @Override
    public Integer toValue() {
        return value;
    }


    /**
     * Returns null for any code other than 0 or 1, so callers must check the result before use.
     */
    public static AckState valueOf(int value) {
        for (AckState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
