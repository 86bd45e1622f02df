/*
 * Names the two share targets; toString returns the short name instead of the constant name.
 */
package com.elveza.crmapp.views.share.bean;

public enum ShareType {

    WX("weixin"),
    WX_CIRCLE("weixin_circle");

    ShareType(String name) {
        this.mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }

    private String mName;

}
