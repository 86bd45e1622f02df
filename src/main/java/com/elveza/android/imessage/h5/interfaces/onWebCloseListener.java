/*
 * Close hook set on a web fragment; returning true means the parent handles the close.
 */
package com.elveza.android.imessage.h5.interfaces;

public interface onWebCloseListener {
    /**
     * Description
     * 默认都拦截外部的关闭，交给自己处理；
     * 但如果父类处理，则返回true
     */
    boolean isHandleCloseOutSide();
}
