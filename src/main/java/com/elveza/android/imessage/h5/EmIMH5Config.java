package com.elveza.android.imessage.h5;

public class EmIMH5Config {

    /**
     * 文件访问模式：
     * 0 白名单
     * 1 全部允许
     * 2 全部禁止
     */
    public static final int enableAllowFileAccess = 0;
    public static final int ENABLE_FILE_ACCESS_WHITE_LIST = 0;
    public static final int ENABLE_FILE_ACCESS_ALL = 1;
    public static final int DISABLE_FILE_ACCESS_ALL = 2;


    /**
     * isWebViewDebugEnable Webview Debug 开关
     */
    public static final boolean isWebViewDebugEnable = false;


    /**
     * isSkipWhiteList H5白名单的开关
     * true: 跳过H5白名单。
     * false: 使用H5白名单。
     */
    public static final boolean isSkipWhiteList = false;


    /**
     * isOpenLogFile 日志文件写入的开关
     */
    public static final boolean isOpenLogFile = true;

}
