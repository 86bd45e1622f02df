/*
 * Starts an outgoing CRM call. When no call is in progress, it requests seat information from the
 * server, stores it through CallUtil.init, then hands off to CallHelper.call to dial and open the
 * given call screen. The shared flag CallState.inCall, which CrmCallActivity sets and clears, is
 * what blocks a second call. A second entry point reopens CrmCallActivity from a context that need
 * not be an activity.
 */
package com.elveza.crmapp.module.call;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.lib.call.CallHelper;
import com.elveza.lib.call.CallUtil;
import com.elveza.lib.call.bean.WellStarInfo;

/**
 * <p/>
 * Description：Crm拨打电话操作类
 * <p/>
 */
public class CallStarter extends CallHelper {


    /**
     * @param clsTAG         打印日志Tag
     * @param context        上下文
     * @param mobile         拨打给客户的号码
     * @param custName       客户名称 ：用于展示拨打界面，此处为 界面刷新
     * @param custId         客户id：通话记录用
     * @param targetActivity 跳转的通话界面
     */
    public static void startCall(final String clsTAG, final Context context, final String mobile, final String custName, final String custId, final Class targetActivity) {

        //当前通话状态等于 非通话状态
        if (!CallState.inCall) {
            //请求WellStar信息，获取分机坐席号

            ApiClient.getInstance().getWellStarInfoNew(clsTAG, "1.0.0.27", new BaseObserver<WellStarInfo>() {
              @Override
                    protected void onResult(WellStarInfo data) {
                    AppLog.d(clsTAG, data);

                    handleWellStarInfo(data);
                }

                protected void handleWellStarInfo(WellStarInfo data) {
                    // A null result, or one with an empty WellstarNo, means no seat was assigned,
                    // so the user sees a retry-later message and nothing is dialled.
                    if (data != null && !TextUtils.isEmpty(data.getWellstarNo())) {

                        //存储该次拨号信息
                        CallUtil.init(data);
                        //拨打电话，跳转至通话界面
                        CallHelper.call(context, mobile, custName, custId, targetActivity);
                    } else {
                        ToastUtils.show("当前使用人数过多，请稍后重试");
                    }
                }

                // Network or server errors show their message to the user; nothing is dialled, and
                // inCall keeps its value.
                @Override
                protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                    //展示错误信息
                    AppLog.d(clsTAG, e.message);
                    ToastUtils.show(e.message);
                }
            });
        } else {
            ToastUtils.show("当前正在通话中");
        }

    }


    /**
     * 在云斗通话界面操作中点电话图标，跳转至通话界面
     */
    public static void startCallActivity(final Context ctx) {
        Intent intent = new Intent(ctx, CrmCallActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because ctx may be a non-activity context, such as
        // the getService() value that CrmCallActivity's click listener passes in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }


}
