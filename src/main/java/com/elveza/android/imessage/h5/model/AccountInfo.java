/*
 * Plain holder of account fields, all public strings that stay null until a caller assigns them.
 */
package com.elveza.android.imessage.h5.model;

/**
 * Description:账号信息模型
 */
public class AccountInfo extends BaseH5JsonInfo {
    public String nickname;
    public String pi;
    public String uid;
    public String ct;
    public String ut;
    public String emUt;
    public String emCt;

    public AccountInfo() {

    }
}
