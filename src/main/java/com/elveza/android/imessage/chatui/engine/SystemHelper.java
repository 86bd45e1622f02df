/*
 * Creates the fixed chat member that stands for the system peer. Its id is "system_" plus the
 * login user id; it is followed, unauthenticated and in the SYSTEM group, has a fixed name, and
 * always reports itself valid.
 */
package com.elveza.android.imessage.chatui.engine;

import com.elveza.android.imessage.chatui.bean.dto.UserGroup;

public class SystemHelper extends ChatRoomMember {
    private static final String DEFAULT_UID = "system_";

    SystemHelper(String loginUserId) {
        super(DEFAULT_UID.concat(loginUserId));

        setFollowed(true);
        setName("\u7cfb\u7edf\u52a9\u624b");
        setAuthenticated(false);
        setCertificateNo("");
        setUserGroup(UserGroup.SYSTEM);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
