package com.elveza.android.imessage.config;

public interface EmIMConfigTheme {
    /**
     *
     * @return 配置项模块的首位字母
     */
    String initial();
    /**
     * 设置页面标题
     * @return 标题
     */
    String title();

}
