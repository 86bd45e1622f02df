/*
 * Holds the process-wide inCall flag that CallStarter checks and CrmCallActivity sets and clears.
 */
package com.elveza.crmapp.module.call;

import com.elveza.lib.call.CallConstant;

/**
 * <p/>
 * Description：CrmCallActivity本地的公用通话变量类
 * <p/>
 */
public class CallState extends CallConstant {
    public static Boolean inCall = false;//是否正在通话中
}
