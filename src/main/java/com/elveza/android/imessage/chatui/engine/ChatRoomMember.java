/*
 * Describes the other party in a conversation, filled from a user-info reply through update. valid
 * starts false and becomes true on the first non-null update, which tells a placeholder built from
 * just a user id apart from one with profile data. The icon URL is built from the configured icon
 * base URL and the user id instead of being stored.
 */
package com.elveza.android.imessage.chatui.engine;

import com.elveza.android.imessage.chatui.bean.dto.UserGroup;
import com.elveza.android.imessage.chatui.bean.http.EmIMUserInfo;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;

/**
 * 会话的对方成员；用户信息(getuserinfo)到达后有效
 */
public class ChatRoomMember implements Serializable {
    private String userId;
    private String name;
    private String certificateNo;
    private UserGroup userGroup;
    private boolean authenticated;
    private boolean followed;
    private boolean follower;
    private boolean valid;

    public ChatRoomMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        // With base B and user u42 this yields B/u42/180; the 180 is a fixed last path segment.
        return String.format("%s/%s/%s", EmIMSDKConfig.INSTANCE.ICON_BASE_URL.get(), userId, 180);
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isValid() {
        return valid;
    }

    public void update(EmIMUserInfo.Data data) {
        // A null reply leaves every field, valid included, unchanged.
        if (data == null) {
            return;
        }
        // Every profile field is overwritten, so a null nickname in a later reply clears a name
        // set earlier.
        name = data.getNickName();
        certificateNo = data.getCertificateNo();
        authenticated = data.isAuthenticated();
        followed = data.isFollowed();
        follower = data.isFollower();
        userGroup = data.getUserType();
        valid = true;
    }
}
