/*
 * Adds a string customer id to the paging values cid and cnum that it inherits from PagingReq. The
 * constructor hands those two to the parent and stores only custId itself.
 */
package com.elveza.crmapp.data.bean;

public class CustPagingReq extends PagingReq{
    private String custId;

    @Override
    public String toString() {
        return "CustPagingReq{" +
                "cid=" + cid +
                ", custId='" + custId + '\'' +
                ", cnum=" + cnum +
                '}';
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public CustPagingReq(String custId, int cid, int cnum) {
        super(cid, cnum);
        this.custId = custId;
    }

}
