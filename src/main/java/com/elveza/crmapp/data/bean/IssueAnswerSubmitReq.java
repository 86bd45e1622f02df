/*
 * Adds a flag to the base user and question ids that tells whether the grabbed question was
 * answered.
 */
package com.elveza.crmapp.data.bean;

/** Releases a grabbed question, answered or not. */
public class IssueAnswerSubmitReq extends IssueAnswerSubmitBaseReq {
    private boolean isSuccess;

    public IssueAnswerSubmitReq(String userid, String askid, boolean isSuccess) {
        super(userid, askid);
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
