/*
 * Holds a user id and a question count for a question-list request; both are given to the
 * constructor and can be changed through setters.
 */
package com.elveza.crmapp.data.bean;

/**
 * 问题列表的提问请求基类
 */

public class IssuesListBaseReq {
    /**
     * There is no empty constructor, so both values must be supplied when the object is built.
     */
    public IssuesListBaseReq(String userid, int askNum) {
        this.userid = userid;
        this.askNum = askNum;
    }

    private String userid;
    private int askNum;

    @Override
    public String toString() {
        return "IssuesListBaseReq{" +
                "userid='" + userid + '\'' +
                ", askNum='" + askNum + '\'' +
                '}';
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAskNum() {
        return askNum;
    }

    public void setAskNum(int askNum) {
        this.askNum = askNum;
    }
}
