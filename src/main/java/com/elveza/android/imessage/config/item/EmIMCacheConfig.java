/*
 * Declares the cache configuration theme, a single-constant enum whose DB_VERSION item is an
 * integer read under the key DB_VERSION.
 */
package com.elveza.android.imessage.config.item;

import com.elveza.android.imessage.config.EmIMConfigItem;
import com.elveza.android.imessage.config.EmIMConfigTheme;
import com.elveza.android.imessage.config.type.EmIMIntType;

public enum EmIMCacheConfig implements EmIMConfigTheme {
    INSTANCE;


    /**
     * The trailing {} makes this an anonymous subclass, which the manager's reflection requires in
     * order to find the item.
     */
    public EmIMConfigItem<Integer,EmIMIntType> DB_VERSION = new EmIMConfigItem<Integer,EmIMIntType>(
            "DB_VERSION", "数据库版本",EmIMIntType.INSTANCE){};

    @Override
    public String initial() {
        return "H";
    }

    @Override
    public String title() {
        return "缓存配置";
    }
}
