/*
 * Share targets. Each carries a channel string, and toString returns that string instead of the
 * constant name.
 */
package com.elveza.crmapp.views.share.bean;

/**
 * 分享渠道
 */

public enum ShareChannel {

    /**
     * 微信好友
     */
    WX("weixin"),

    /**
     * 微信朋友圈
     */
    WX_CIRCLE("weixin_circle");


    ShareChannel(String channelName) {
        mName = channelName;
    }

    private String mName;

    @Override
    public String toString() {
        return mName;
    }
}
