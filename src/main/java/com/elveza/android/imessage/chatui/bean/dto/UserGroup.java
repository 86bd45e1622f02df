/*
 * Maps the user groups SYSTEM, CIVILIAN and IA to the codes -1, 0 and 1.
 */
package com.elveza.android.imessage.chatui.bean.dto;

import com.elveza.android.imessage.lib.data.EnumData;

public enum UserGroup implements EnumData<Integer> {
    SYSTEM(-1),
    CIVILIAN(0),
    IA(1);

    private int value;

    private UserGroup(int value) {
        this.value = value;
    }

    @Override
    public Integer toValue() {
        return value;
    }


    /**
     * Any other code returns null, and EmIMUserInfo.Data.getUserType passes that null on, so a
     * userType of 2 gives null there.
     */
    public static UserGroup valueOf(int value) {
        for (UserGroup userGroup : values()) {
            if (userGroup.value == value) {
                return userGroup;
            }
        }
        return null;
    }
}
