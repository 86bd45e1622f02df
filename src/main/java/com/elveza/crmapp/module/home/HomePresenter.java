/*
 * Drives the home screen: it requests rank info and the unread message count through ApiClient,
 * tags each request with the view's request tag, and hands the results to View2. Menu taps become
 * activity launches. A successful rank load also caches the result, starts the push service when
 * the manager id differs from the stored user id or the service is not running, uploads device
 * info, and only then stores the manager id as the user id. The constructor registers itself with
 * the view, so constructing it is all the wiring needed.
 */
package com.elveza.crmapp.module.home;

import android.content.Context;

import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ServiceUtils;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseApplication;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.RankInfo;
import com.elveza.crmapp.module.customer.manage.CustomerManagerActivity;
import com.elveza.crmapp.module.customer.reminding.PersonalRemindingActivity;
import com.elveza.crmapp.module.report.ReportActivity;
import com.elveza.crmapp.module.workorder.WorkOrderActivity;
import com.elveza.pushlib.AppUtil;
import com.orhanobut.logger.Logger;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View2 view;

    /**
     * Must be a BaseActivity, because openMenuItem casts it to one; it is also used for the
     * push-service check and the app version name.
     */
    private Context context;

    /**
     * Calls view.setPresenter(this), so the view holds this presenter as soon as the constructor
     * returns.
     */
    public HomePresenter(HomeContract.View2 view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void openMenuItem(String actionType) {
        // Labels must match this menu text exactly, and any other label is ignored; a null label
        // throws NullPointerException, as every switch on a String does.
        switch (actionType) {
            case "客户管理":
                ((BaseActivity) context).openActivity(CustomerManagerActivity.class);
                break;
            case "我的工单":
                ((BaseActivity) context).openActivity(WorkOrderActivity.class);
                break;
            case "业绩报表":
                ((BaseActivity) context).openActivity(ReportActivity.class);
                break;
            case "我的提醒":
                ((BaseActivity) context).openActivity(PersonalRemindingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadRankInfo() {
        // On failure the message is only logged: the view is not told, and the cached rank info
        // and stored user id stay unchanged.
        ApiClient.getInstance().getRankInfo(view.getRequestTag(),
                new BaseObserver<RankInfo>() {
                    @Override
                    protected void onResult(RankInfo result) {
                        handleRankInfo(result);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
                        Logger.e(responseThrowable.message);
                    }

                    // The order is needed: the manager id is compared with the stored user id
                    // before saveUserId overwrites it; if the save came first, the ids would
                    // always match and only the service-running check could restart the push
                    // service.
                    protected void handleRankInfo(RankInfo result) {
                        PreferenceUtils.getInstance().saveRankInfo(result);
                        view.showRankInfo(result);
                        Logger.d(result);
                        // 主理人变更或推送服务未运行时启动推送服务
                        if (!result.getManagerEid().equals(PreferenceUtils.getInstance().getKeyUserId())
                            || !ServiceUtils.isPushServiceRunning(context)) {
                            // The push service is started for the new manager id, both on an
                            // account change and to revive a stopped service.
                            BaseApplication.getInstance().startPushService(result.getManagerEid());
                        }
                        // Device info is uploaded after every successful rank load, not only when
                        // the manager changes.
                        uploadDeviceInfo(result.getManagerEid());
                        PreferenceUtils.getInstance().saveUserId(result.getManagerEid());
                    }

                });
    }

    @Override
    public void loadUnreadCount() {
        // The count arrives as a String and is passed to the view unparsed; failures are only
        // logged, so the previous count stays on screen.
        ApiClient.getInstance().getMsgUnreadNum(view.getRequestTag(),
                new BaseObserver<String>() {
                    @Override
                    protected void onResult(String result) {
                        handleUnreadCount(result);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
                        Logger.e(responseThrowable.message);
                    }

                    protected void handleUnreadCount(String unreadCount) {
                        view.showUnreadCount(unreadCount);
                    }

                });
    }


    /**
     * Gathers the device id, app version name and phone name from AppUtil and sends them with the
     * manager id; success and error are both only logged, and nothing retries.
     */
    private void uploadDeviceInfo(String managerEid) {
        String deviceId = AppUtil.getPesudoUniqueID();
        String versionName = AppUtil.getVersionName(context);
        String phoneName = AppUtil.getPhoneName();
        ApiClient.getInstance().subDeviceInfo(deviceId, versionName, managerEid, phoneName, new NullDataObserver() {
                                                  @Override
                                                  protected void onSuccess(String msg) {
                                                      AppLog.logObject(msg);
                                                  }

                                                  @Override
                                                  protected void onError(ExceptionHandler.ResponseThrowable e) {
                                                      AppLog.logObject(e.message);
                                                  }
                                              }
        );
    }

}
