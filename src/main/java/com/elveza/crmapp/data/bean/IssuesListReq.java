package com.elveza.crmapp.data.bean;

/** Asks for the next page of open questions after the question curId. */
public class IssuesListReq extends IssuesListBaseReq {
    private String curId;

    public IssuesListReq(String userid, String curId, int askNum) {
        super(userid, askNum);
        this.curId = curId;
    }

    public String getCurId() {
        return curId;
    }
}
