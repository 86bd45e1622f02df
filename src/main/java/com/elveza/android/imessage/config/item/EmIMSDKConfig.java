/*
 * Declares the SDK theme, whose items cover the IA flag, skin id, socket address, base URLs and
 * the message time interval, each typed by its parser. INSTANCE has no body, so
 * INSTANCE.getClass() is this enum. The manager's reflection over its declared fields therefore
 * finds every item below.
 */
package com.elveza.android.imessage.config.item;

import com.elveza.android.imessage.config.EmIMConfigItem;
import com.elveza.android.imessage.config.EmIMConfigTheme;
import com.elveza.android.imessage.config.type.EmIMBooleanType;
import com.elveza.android.imessage.config.type.EmIMIntType;
import com.elveza.android.imessage.config.type.EmIMLongType;
import com.elveza.android.imessage.config.type.EmIMServerInfoType;
import com.elveza.android.imessage.config.type.EmIMStringType;
import com.elveza.android.imessage.socket.server.ImServerInfo;

/**
 *  <pre>
 *     description:
 *         系统配置文件，需要的配置项可以在这里进行添加，
 * </pre>
 */
public enum  EmIMSDKConfig  implements EmIMConfigTheme{
    INSTANCE;


    /**
     * Overwritten at init from the isIA argument, after assets and system properties have been
     * merged, unless a stored lock for IS_IA exists.
     */
    public EmIMConfigItem<Boolean,EmIMBooleanType> IS_IA = new EmIMConfigItem<Boolean,EmIMBooleanType>(
            "IS_IA", "是否是投顾端",EmIMBooleanType.INSTANCE){};

    public EmIMConfigItem<Integer,EmIMIntType> SKIN_KEY_ID = new EmIMConfigItem<Integer,EmIMIntType>(
            "SKIN_KEY_ID", "当前皮肤对应Id",EmIMIntType.INSTANCE){};

    /**
     * {@link com.elveza.android.imessage.socket.server.ImServerInfo}
     * Socket地址相关配置项。
     */
    public EmIMConfigItem<ImServerInfo,EmIMServerInfoType> IM_SOCKET = new EmIMConfigItem<ImServerInfo,EmIMServerInfoType>(
            "IM_SOCKET", "Socket地址",EmIMServerInfoType.INSTANCE){};


    // 头像基础地址
    public EmIMConfigItem<String,EmIMStringType> ICON_BASE_URL = new EmIMConfigItem<String,EmIMStringType>(
            "ICON_BASE_URL", "头像基础地址",EmIMStringType.INSTANCE){};

    /**
     * 时间显示间隔
     */
    public EmIMConfigItem<Long,EmIMLongType> TIME_SHOW_DURATION = new EmIMConfigItem<Long,EmIMLongType>(
            "TIME_SHOW_DURATION", "两条消息显示时间的间隔",EmIMLongType.INSTANCE){};

    // Http相关配置项
    public EmIMConfigItem<String,EmIMStringType> IM_HTTP_BASE_URL = new EmIMConfigItem<String,EmIMStringType>(
            "IM_HTTP_BASE_URL", "Http接口基础地址",EmIMStringType.INSTANCE){};

    /**
     * Can be overridden at startup by the system property emim.IM_HTTP_IMAGE_SERVER, as every item
     * can with emim. followed by its key.
     */
    public EmIMConfigItem<String,EmIMStringType> IM_HTTP_IMAGE_SERVER = new EmIMConfigItem<String,EmIMStringType>(
            "IM_HTTP_IMAGE_SERVER", "Im图片相关基础地址",EmIMStringType.INSTANCE){};

    public EmIMConfigItem<String,EmIMStringType> URL_BASE_GUBA_FOLLOW = new EmIMConfigItem<String,EmIMStringType>(
            "URL_BASE_GUBA_FOLLOW", "股吧关注基础地址",EmIMStringType.INSTANCE){};


    @Override
    public String initial() {
        // Returned as this theme's initial letter; the title below is the settings page heading.
        return "S";
    }

    @Override
    public String title() {
        return "SDK接入配置";
    }
}
