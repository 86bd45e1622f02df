/*
 * Maps evaluation ratings to the scores 5, 3 and 1, with NULL standing for 0.
 */
package com.elveza.android.imessage.chatui.bean.dto;

import com.elveza.android.imessage.lib.data.EnumData;

public enum EvaluateResult implements EnumData<Integer> {

    NULL(0),
    SATISFIED(5),
    COMMON(3),
    DISSATISFIED(1);

    public int value;

    EvaluateResult(int value) {
        this.value = value;
    }

    @Override
    public Integer toValue() {
        return value;
    }

    /**
     * Any score not listed, such as 4, returns the NULL constant rather than a Java null.
     */
    public static EvaluateResult valueOf(int result) {
        for (EvaluateResult r : values()) {
            if (result == r.value) {
                return r;
            }
        }

        return NULL;
    }

}
