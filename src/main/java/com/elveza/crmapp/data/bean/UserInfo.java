/*
 * Holds the manager's card details (name, post, branch name and address, mobile and certificate
 * number) as strings exposed through getters only. Nothing in the class itself sets them.
 */
package com.elveza.crmapp.data.bean;

/** The manager's business card (api/PersonalCenter/MyBusinessCard). */
public class UserInfo {
    private String realName;
    private String post;
    private String branchName;
    private String branchAddr;
    private String mobile;
    private String certificateNo;

    public String getRealName() {
        return realName;
    }

    public String getPost() {
        return post;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddr() {
        return branchAddr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

}
