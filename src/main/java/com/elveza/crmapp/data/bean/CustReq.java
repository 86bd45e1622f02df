/*
 * Wraps one customer id as the body of a request about that customer.
 */
package com.elveza.crmapp.data.bean;

/** Request naming one customer. */
public class CustReq {
    private String custId;

    public CustReq(String custId) {
        this.custId = custId;
    }

    public String getCustId() {
        return custId;
    }

}
