/*
 * Holds one push-centre message: id, read flag kept as an int, title, time and button link. It
 * inherits PvlmBean and exposes getters only.
 */
package com.elveza.crmapp.data.bean;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

/** A message of the push centre. */
public class Message extends PvlmBean {
    private String eid;
    private int isRead;
    private String title;
    private String messageTime;
    private String buttonLink;

    public String getEid() {
        return eid;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getButtonLink() {
        return buttonLink;
    }
}
