/*
 * Carries a single string, encryptData, read and written only through its getter and setter.
 */
package com.elveza.crmapp.data.bean;

public class EncryptBody {

    private String encryptData;

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }
}
