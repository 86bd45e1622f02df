/*
 * Gathers the manager's id, broker name, org id, source and token through setters only, with no
 * getters. Field names such as broker_name keep their underscores, which matters if the object is
 * turned into JSON by field name.
 */
package com.elveza.crmapp.data.bean;

/** The signed-in manager's data handed to an H5 page. */
public class WebViewBean {
    private String mid;
    private String broker_name;
    private String orgid;
    private String source;
    private String token;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
