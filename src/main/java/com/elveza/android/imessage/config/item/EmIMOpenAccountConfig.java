/*
 * Declares the account-opening theme: four string items whose key strings are the names looked up
 * in the properties files, system properties and stored locks.
 */
package com.elveza.android.imessage.config.item;

import com.elveza.android.imessage.config.EmIMConfigItem;
import com.elveza.android.imessage.config.EmIMConfigTheme;
import com.elveza.android.imessage.config.type.EmIMStringType;

/**
 *  <pre>
 *     description:
 *         开户信息
 *
 * </pre>
 */
public enum  EmIMOpenAccountConfig implements EmIMConfigTheme {
    INSTANCE;


    /**
     * Each item ends in {} so it is an anonymous subclass of EmIMConfigItem; the manager's
     * reflection only accepts objects whose direct superclass is EmIMConfigItem.
     */
    public EmIMConfigItem<String,EmIMStringType> OPEN_ACCOUNT_TITLE = new EmIMConfigItem<String,EmIMStringType>(
            "OPEN_ACCOUNT_TITLE", "开户标题(投顾端有效)",EmIMStringType.INSTANCE){};

    public EmIMConfigItem<String,EmIMStringType> OPEN_ACCOUNT_CONTENT = new EmIMConfigItem<String,EmIMStringType>(
            "OPEN_ACCOUNT_CONTENT", "开户内容(投顾端有效)",EmIMStringType.INSTANCE){};

    public EmIMConfigItem<String,EmIMStringType> URL_OPEN_ACCOUNT = new EmIMConfigItem<String,EmIMStringType>(
            "URL_OPEN_ACCOUNT", "开户链接", EmIMStringType.INSTANCE){};

    public EmIMConfigItem<String,EmIMStringType> URL_OPEN_ACCOUNT_ICON = new EmIMConfigItem<String,EmIMStringType>(
            "URL_OPEN_ACCOUNT_ICON", "URL:开户图片地址(投顾端有效)", EmIMStringType.INSTANCE){};


    @Override
    public String initial() {
        return "K";
    }

    @Override
    public String title() {
        return "开户相关配置";
    }
}
