/*
 * Holds two strings in package-private fields with getters and setters. It implements
 * Serializable, so an instance can go through standard Java serialization.
 */
package com.elveza.crmapp.data.bean;

import java.io.Serializable;

public class PersonalReminding implements Serializable {

    String mRiskTitle;

    String mProcessing;

    public String getmRiskTitle() {
        return mRiskTitle;
    }

    public void setmRiskTitle(String mRiskTitle) {
        this.mRiskTitle = mRiskTitle;
    }

    public String getmProcessing() {
        return mProcessing;
    }

    public void setmProcessing(String mProcessing) {
        this.mProcessing = mProcessing;
    }
}
