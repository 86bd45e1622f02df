/*
 * Holds the passport id, version name, user id and device id of the IM cookie. They are set once
 * in the constructor and no getter exposes them.
 */
package com.elveza.crmapp.module.counselor.im;

/**
 * 网页 IM 的 cookie：userinfo=json
 */
public class IMCookie {

    private String passportId;
    private String versionName;
    private String userId;
    private String deviceId;

    public IMCookie(String passportId, String versionName, String userId, String deviceId) {
        this.passportId = passportId;
        this.versionName = versionName;
        this.userId = userId;
        this.deviceId = deviceId;
    }
}
