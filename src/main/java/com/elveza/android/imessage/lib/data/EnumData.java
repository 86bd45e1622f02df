package com.elveza.android.imessage.lib.data;

/**
 * 枚举数据基类。除了继承该类的枚举之外， 应自行添加fromValue(int value)方法以便使用。
 *
 * @param <StoredValue> 枚举值所存数值的类型
 */
public interface EnumData<StoredValue> {
    StoredValue toValue();
}
