/*
 * Ranks the configuration sources and maps each one to the slot of an EmIMConfigItem it fills. The
 * int value orders the asset parsers in EmIMConfigManager.init, higher first. The nested
 * ConfigMode decides whether a value goes to the test, default, file or runtime slot, or nowhere
 * for NULL.
 */
package com.elveza.android.imessage.config;

import com.elveza.android.imessage.lib.data.EnumData;

/**
 * 配置文件优先级
 */
public enum EmIMConfigPriority implements EnumData<Integer> {
    NULL(ConfigMode.NULL, Integer.MIN_VALUE), // 优先级未知
    TEST_PROPERTIES(ConfigMode.TEST, 500), // 测试环境优先级
    DEFAULT_PROPERTIES(ConfigMode.DEFAULT, 600), // 默认配置文件的优先级
    FILE_PROPERTIES(ConfigMode.FILE, 700), // 文件读取的数据
    MEMORY(ConfigMode.MEMORY, Integer.MAX_VALUE), // 运行时设置的数据
    ;

    /**
     * Mutable: setPriority changes this constant for the whole process, which is how a test run
     * lifts TEST_PROPERTIES above the other files.
     */
    private int priority;
    private ConfigMode mMode;

    EmIMConfigPriority(ConfigMode mode, int priority) {
        this.priority = priority;
        this.mMode = mode;
    }

    @Override
    public Integer toValue() {
        return priority;
    }


    public void handleSetValue(EmIMConfigItem emIMConfigItem, String value) {
        mMode.handleSetValue(emIMConfigItem,value);
    }


    /*package*/ void setPriority(int priority) {
        this.priority = priority;
    }

    enum ConfigMode{

        NULL{
            @Override
            void handleSetValue(EmIMConfigItem item, String value) {
                // NULL 模式不设置任何值
            }
        },
        TEST{
            @Override
            void handleSetValue(EmIMConfigItem item,String value) {
                item.setTestValue(value);
            }
        },
        DEFAULT{
            @Override
            void handleSetValue(EmIMConfigItem item, String value) {
                item.setDefaultValue(value);
            }
        },
        FILE{
            @Override
            void handleSetValue(EmIMConfigItem item,String value) {
                item.setFileValue(value);
            }
        },
        MEMORY{
            @Override
            void handleSetValue(EmIMConfigItem item,String value) {
                // Goes through the lock check in set(String), so a locked item keeps its value.
                item.set(value);
            }
        };

        abstract void handleSetValue(EmIMConfigItem item,String value);

    }

}
