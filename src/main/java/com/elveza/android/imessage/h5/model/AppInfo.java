/*
 * Holds app and device fields as public strings; only the operating system version is filled in
 * when the object is built.
 */
package com.elveza.android.imessage.h5.model;

import android.os.Build;

/**
 * Description:app信息模型
 */
public class AppInfo extends BaseH5JsonInfo {
    public String appname;// app声明
    public String appversion;// 版本信息
    public String androidosv;// 操作系统版本
    public String mobilemac;
    public String ProductType;
    public String uniqueId;
    public String mobile;// 手机类型
    public String mobileimei;// 唯一标识
    public String network;

    public AppInfo() {
        // Prefixes the platform's release string with "Android "; every other field stays null.
        androidosv = "Android " + Build.VERSION.RELEASE;
    }
}
