/*
 * Holds the user id and question id sent when a question is answered; both are set through the
 * constructor or the setters.
 */
package com.elveza.crmapp.data.bean;

/**
 * 回答提问时提交请求的Body数据基类
 */

public class IssueAnswerSubmitBaseReq {

    private String userid;
    private String askid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAskid() {
        return askid;
    }

    public void setAskid(String askid) {
        this.askid = askid;
    }

    public IssueAnswerSubmitBaseReq(String userid, String askid) {
        this.userid = userid;
        this.askid = askid;
    }

    /**
     * Delegates to Object, so hashing is by identity, and equals is not overridden either. Two
     * instances with the same ids are therefore distinct keys.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
