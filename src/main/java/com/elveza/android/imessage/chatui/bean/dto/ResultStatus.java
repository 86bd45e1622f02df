/*
 * Three plain states, SENDING, SUCCESS and FAILED, with no codes attached.
 */
package com.elveza.android.imessage.chatui.bean.dto;

public enum ResultStatus {
    SENDING, SUCCESS, FAILED;
}
