package com.elveza.crmapp.data.bean;

/** A page request: cid is the cursor (first row wanted), cnum the page size. */
public class PagingReq {
    protected int cid;
    protected int cnum;

    public PagingReq() {
    }

    public PagingReq(int cid, int cnum) {
        this.cid = cid;
        this.cnum = cnum;
    }

    @Override
    public String toString() {
        return "PagingReq{cid=" + cid + ", cnum=" + cnum + '}';
    }
}
