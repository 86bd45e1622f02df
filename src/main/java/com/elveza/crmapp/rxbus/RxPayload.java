/*
 * Payload of up to three public strings. Each constructor sets the leading fields in the order
 * title, body, footer and leaves the rest null.
 */
package com.elveza.crmapp.rxbus;

public class RxPayload {
    public String title;
    public String body;
    public String footer;

    public RxPayload(String title) {
        this.title = title;
    }

    public RxPayload(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public RxPayload(String title, String body, String footer) {
        this.title = title;
        this.body = body;
        this.footer = footer;
    }
}
