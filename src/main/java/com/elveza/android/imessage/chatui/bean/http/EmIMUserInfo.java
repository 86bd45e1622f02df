/*
 * Describes the HTTP call to the getuserinfo endpoint, which looks up one user on behalf of the
 * logged-in user. Request holds both user ids and a lookup type chosen from the IS_IA config flag,
 * and builds its cache key from those three values. Response wraps a single Data with the
 * certification details, two follow flags, a nickname and a user type, which getUserType turns
 * into a UserGroup.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;
import com.elveza.android.imessage.chatui.bean.dto.UserGroup;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;

import java.io.Serializable;

public interface EmIMUserInfo {
    static final String TAG = "EmIMUserInfo";

    class Request extends EmIMHttpRequest<Response> {
        /**
         * The two codes sent as lookupusertype; they are package-private, so only this package can
         * read them.
         */
        static final int COMMON_USER = 0;
        static final int INVESTMENT_ADVISOR = 1;
        private String loginuserid;
        private String lookupuserid;
        private int lookupusertype;

        public Request(String loginuserid, String lookupuserid) {
            this.lookupuserid = lookupuserid;
            // When IS_IA is true the type is COMMON_USER (0), otherwise it is INVESTMENT_ADVISOR
            // (1). The flag is read once, at construction, so a later config change does not alter
            // an existing request.
            this.lookupusertype = EmIMSDKConfig.INSTANCE.IS_IA.get() ? COMMON_USER : INVESTMENT_ADVISOR;//true代表是投资顾问，还是普通用户
            this.loginuserid = loginuserid;
        }

        public String getLoginuserid() {
            return loginuserid;
        }

        public void setLoginuserid(String loginuserid) {
            this.loginuserid = loginuserid;
        }

        public String getLookupuserid() {
            return lookupuserid;
        }

        public void setLookupuserid(String lookupuserid) {
            this.lookupuserid = lookupuserid;
        }

        public int getLookupusertype() {
            return lookupusertype;
        }

        public void setLookupusertype(int lookupusertype) {
            this.lookupusertype = lookupusertype;
        }

        @Override
        public String tag() {
            return TAG;
        }

        @Override
        public EmIMCacheKeyWrapper useCache() {
            // Builds a new wrapper from the current fields on each call, so any setter called
            // beforehand changes the key. For example, ids "a" and "b" with type 1 give key1 "a",
            // key2 "b" and key3 "1". key4 stays null and the cache time stays 0, so doCache stores
            // the result with no expiration time.
            return new EmIMCacheKeyWrapper().setKey1(loginuserid).setKey2(lookupuserid).setKey3(String.valueOf(lookupusertype));
        }

        @Override
        public Response getResponseByJson(String json, Class<Response> cls) {
            // Only delegates to the base JSON mapping.
            Response result = super.getResponseByJson(json, cls);
            return result;
        }

        @NonNull
        @Override
        public String url() {
            return String.format("%s/getuserinfo", EmIMSDKConfig.INSTANCE.IM_HTTP_BASE_URL.get());
        }
    }

    class Response extends EmIMHttpResponse<Data> implements Serializable {
    }

    public class Data implements Serializable {

        private boolean authenticated;
        private String certificateNo;
        /**
         * follower and followed are two separate flags, kept as received; neither is derived from
         * the other.
         */
        private boolean follower;
        private boolean followed;
        private String nickName;
        /**
         * Kept as the raw code, so whatever number arrives is stored unchanged.
         */
        private int userType;

        public boolean isAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(boolean authenticated) {
            this.authenticated = authenticated;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public boolean isFollowed() {
            return followed;
        }

        public boolean isFollower() {
            return follower;
        }

        public void setFollower(boolean follower) {
            this.follower = follower;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * The stored code goes through UserGroup.valueOf, so -1, 0 and 1 give SYSTEM, CIVILIAN and
         * IA, and any other code gives null.
         */
        public UserGroup getUserType() {
            return UserGroup.valueOf(userType);
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
