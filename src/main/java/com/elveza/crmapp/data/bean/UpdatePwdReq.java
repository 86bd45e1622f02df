/*
 * Carries the current and the new password of a change request, both fixed at construction and
 * only read afterwards.
 */
package com.elveza.crmapp.data.bean;

/** Password change request. */
public class UpdatePwdReq {
    private String oldPwd;
    private String newPwd;

    public UpdatePwdReq(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

}
