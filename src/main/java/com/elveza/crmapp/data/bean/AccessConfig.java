package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessConfig implements Parcelable {
    /**
     * token 权限内容.
     */
    private String authorities;

    /**
     * token 受益人内容.
     */
    private String sub;

    /**
     * token eid 内容.
     */
    private String eid;

    /**
     * token passport_id内容.
     */
    private String passportId;

    /**
     * 有效时间.
     */
    private String exp;

    /**
     * url access permissions.
     */
    private String urlPermissions;

    /**
     * get url access permissions.
     * @return urlPermissions
     */
    public String getUrlPermissions() {
        return urlPermissions;
    }

    /**
     * set url access permissions.
     * @param urlPermissions urlPermissions
     */
    public void setUrlPermissions(String urlPermissions) {
        this.urlPermissions = urlPermissions;
    }

    @Override
    public String toString() {
        return "AccessConfig{"
                + "authorities='" + authorities + '\''
                + ", sub='" + sub + '\''
                + ", eid='" + eid + '\''
                + ", passportId='" + passportId + '\''
                + ", exp='" + exp + '\''
                + ", urlPermissions='" + urlPermissions + '\''
                + '}';
    }

    /**
     * Creates the configuration with all fields.
     * @param authorities authorities
     * @param sub sub
     * @param eid eid
     * @param passportId passportId
     * @param exp exp
     * @param urlPermissions urlPermissions.
     */
    public AccessConfig(String authorities, String sub,
                        String eid, String passportId,
                        String exp, String urlPermissions) {
        this.authorities = authorities;
        this.sub = sub;
        this.eid = eid;
        this.passportId = passportId;
        this.exp = exp;
        this.urlPermissions = urlPermissions;
    }

    /**
     * get authorities.
     * @return authorities
     */
    public String getAuthorities() {
        return authorities;
    }

    /**
     * set authorities.
     * @param authorities authorities
     */
    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    /**
     * get sub.
     * @return sub
     */
    public String getSub() {
        return sub;
    }

    /**
     * set sub.
     * @param sub sub
     */
    public void setSub(String sub) {
        this.sub = sub;
    }

    /**
     * get eid.
     * @return eid
     */
    public String getEid() {
        return eid;
    }

    /**
     * set eid.
     * @param eid eid
     */
    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * get passportId.
     * @return passportId
     */
    public String getPassportId() {
        return passportId;
    }

    /**
     * set passportId.
     * @param passportId passportId
     */
    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    /**
     * get exp.
     * @return exp
     */
    public String getExp() {
        return exp;
    }

    /**
     * set exp.
     * @param exp exp.
     */
    public void setExp(String exp) {
        this.exp = exp;
    }

    /**
     * Default constructor.
     */
    public AccessConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorities);
        dest.writeString(this.sub);
        dest.writeString(this.eid);
        dest.writeString(this.passportId);
        dest.writeString(this.exp);
        dest.writeString(this.urlPermissions);
    }

    protected AccessConfig(Parcel in) {
        this.authorities = in.readString();
        this.sub = in.readString();
        this.eid = in.readString();
        this.passportId = in.readString();
        this.exp = in.readString();
        this.urlPermissions = in.readString();
    }

    public static final Creator<AccessConfig> CREATOR = new Creator<AccessConfig>() {
        @Override
        public AccessConfig createFromParcel(Parcel source) {
            return new AccessConfig(source);
        }

        @Override
        public AccessConfig[] newArray(int size) {
            return new AccessConfig[size];
        }
    };
}
