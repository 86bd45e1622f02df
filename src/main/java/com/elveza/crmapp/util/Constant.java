/*
 * Holds shared string constants: key names for extras and settings, plus the value named as the
 * web view user agent.
 */
package com.elveza.crmapp.util;

public class Constant {


    public static final String H5_URL = "h5Url";
    public static final String REMIND_LIST = "remindList";
    public static final String EXTRA_ISSHOWTITLE = "isShowTitle";
    public static final String WKEID = "wkeid";
    public static final String WebviewUserAgent = "broker2.4.1";

}
