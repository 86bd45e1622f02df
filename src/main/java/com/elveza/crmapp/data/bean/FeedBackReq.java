/*
 * Carries the user's feedback text as the single field of the request body.
 */
package com.elveza.crmapp.data.bean;

/** Feedback text. */
public class FeedBackReq {
    private String content;

    public FeedBackReq(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}
