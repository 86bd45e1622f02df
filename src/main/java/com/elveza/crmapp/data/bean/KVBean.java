/*
 * Pairs a display label with its value, both fixed when the object is built.
 */
package com.elveza.crmapp.data.bean;

/** A label and its value. */
public class KVBean {
    private String key;
    private String value;

    public KVBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
