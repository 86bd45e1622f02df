/*
 * Wraps two fire-and-forget server calls keyed by a phone number: one refreshes the heartbeat and
 * one deletes the number on the server. Both log the returned data, or the failure message, under
 * the caller's tag and report nothing back, so callers cannot tell whether either call succeeded.
 */
package com.elveza.crmapp.module.call;

import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.lib.call.CallUtil;

/**
 * <p/>
 * Description：CRM特有的通话相关工具类
 * <p/>
 */
public class CallServiceUtil extends CallUtil {


    /**
     * 更新心跳
     */
    public static void updateHeartBeat(final String tag, final String phoneNo) {

        ApiClient.getInstance().updateWellStarHeartBeat(tag, phoneNo, new BaseObserver<Object>() {
            @Override
            protected void onResult(Object data) {
                AppLog.d(tag, data);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                AppLog.d(tag, e.message);
            }
        });
    }


    /**
     * 更新在用数据
     */
    public static void deleteWellStarNum2(final String tag, final String phoneNo) {

        // Calls deleteWellStarNum; CrmCallActivity's endCallCleanup uses it to release the
        // extension after a call, and that cleanup does its work at most once per heartbeat timer.
        ApiClient.getInstance().deleteWellStarNum(tag, phoneNo, new BaseObserver<Object>() {
            @Override
            protected void onResult(Object data) {
                AppLog.d(tag, data);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                AppLog.d(tag, e.message);
            }
        });
    }

}
