/*
 * Carries the account and password sent to sign in. Both are set once in the constructor and only
 * read afterwards.
 */
package com.elveza.crmapp.data.bean;

/** Sign-in request of /token. */
public class SignInReq {
    private String account;
    private String password;

    public SignInReq(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

}
