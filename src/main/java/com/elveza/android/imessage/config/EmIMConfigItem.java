/*
 * Holds one named configuration entry, using its parser to turn raw strings into the typed value.
 * The value lives in four slots: the runtime value returned by get(), plus separate test, default
 * and file values. While the item is locked, set(String) leaves the runtime value unchanged.
 * set(String, boolean) changes the lock itself and hands the raw string to the manager, so the
 * lock survives a restart.
 */
package com.elveza.android.imessage.config;

import com.elveza.android.imessage.config.type.EmIMConfigType;

import java.io.Serializable;

 public abstract class EmIMConfigItem<JavaType, P extends EmIMConfigType<JavaType> >  implements Serializable{

    private String key;
    private String comment;
    private JavaType value;
    private JavaType testValue;
    private JavaType defaultValue;
    private JavaType fileValue;
    private boolean isLocked = false;
    private P parser;

    public EmIMConfigItem(String key, String comment, P parser) {
        this.key = key;
        this.comment = comment;
        this.parser = parser;
    }

    public  String getComment() {
        return comment;
    }

    public String getKey() {
        return key;
    }

    /**
     * Ignored while locked; the manager's MEMORY priority reaches the runtime value through this
     * method.
     */
    public synchronized  void set(String value) {
        if(!isLocked){
            this.value = parser.fromStr(value);
        }
    }
    public synchronized  boolean isLocked() {
        return isLocked;
    }

    /*package*/ void setTestValue(String testValue) {
        this.testValue = parser.fromStr(testValue);
    }

    /*package*/ void setDefaultValue(String defaultValue) {
        this.defaultValue =  parser.fromStr(defaultValue);
    }

    public void setFileValue(String fileValue) {
        this.fileValue  =parser.fromStr(fileValue);
    }

    public JavaType getTestValue() {
        return testValue;
    }

    public JavaType getDefaultValue() {
        return defaultValue;
    }

    public JavaType getFileValue() {
        return fileValue;
    }

    /**
     * Writes even when the item is already locked; the manager stores the raw string, not the
     * parsed value, for the next start.
     */
    public synchronized  void set(String value,boolean isLocked){
        this.isLocked = isLocked;
        this.value =  parser.fromStr(value);
        EmIMConfigManager.changeLockData(key,value,isLocked);
    }

    /**
     * @return 配置项
     */
    public synchronized  JavaType get(){
            return value;
    }

    /*package*/ void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

}
