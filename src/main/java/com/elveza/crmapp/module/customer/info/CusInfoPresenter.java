/*
 * Presenter for the customer information screen, which turns view requests into ApiClient calls
 * and sends the results back. Base info, reminders and extension info go to the view's render
 * methods. Contacts and SMS pages go to the callback passed in by the caller. A failed base-info
 * load closes the screen after a short delay. Dialing asks for confirmation, needs the CALL_PHONE
 * permission, and logs the call on the server before the dialer starts. Marking all reminders done
 * reloads the reminder list.
 */
package com.elveza.crmapp.module.customer.info;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.Contact;
import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.data.bean.Extension;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.data.bean.Sms;
import com.elveza.crmapp.module.common.CrmDialog;
import com.elveza.crmapp.util.LogUtil;
import com.elveza.crmapp.util.ToastUtil;
import com.elveza.crmapp.util.Utils;
import com.elveza.crmapp.views.CrmLoading;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmPage;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 客户信息Presenter层
 */
public class CusInfoPresenter implements CusInfoContract.Presenter {

    /**
     * Set once in the constructor and used for rendering and as the tag on every request.
     */
    private CusInfoContract.View mCusInfoView;

    /**
     * Used for dialogs, resources, the loading indicator and starting the call intent.
     */
    private Context mContext;

    /**
     * A null view is rejected by Utils.checkNotNull, and the presenter registers itself on the
     * view before the context is stored.
     */
    public CusInfoPresenter(CusInfoContract.View cusInfoView, Context c) {
        mCusInfoView = Utils.checkNotNull(cusInfoView);
        mCusInfoView.setPresenter(this);
        mContext = c;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 确认拨打电话
     */
    @Override
    public void call(String mobile, String serviceCustCode) {
        // The cancel button does nothing. The confirm button dials only when the number is
        // non-empty; an empty number shows a toast.
        CrmDialog.showStandDialog(mContext, "是否拨打电话？", mobile,
                mContext.getResources().getString(R.string.crm_cancel),
                mContext.getResources().getString(R.string.crm_confirm),
                v -> {
                    //取消
                }, v -> {
                    //开始拨打电话
                    if (!TextUtils.isEmpty(mobile)) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + mobile);
                        intent.setData(data);
                        // Without the CALL_PHONE permission the method returns silently, so no
                        // call is made and no call record is sent.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // The call record request is sent just before the dialer activity starts,
                        // and only when permission is granted.
                        logCall(serviceCustCode);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.toast(mContext.getResources().getString(R.string.reminding_details_mobile_null));
                    }


                });



    }
    /**
     * 获取底部操作dialog
     */
    @Override
    public void operation() {
        mCusInfoView.showOperationDialog();
    }

    /**
     * 获取客户基本信息
     */
    @Override
    public void getCustInfo(String custId) {
        // The loading indicator is dismissed on success, or after the delayed step on failure.
        CrmLoading.show(mContext);
        ApiClient.getInstance().getCustomerInfo(mCusInfoView.getClsTag(), custId, new BaseObserver<Customer>() {
            @Override
            protected void onResult(Customer value) {
                Logger.d(value);
                mCusInfoView.renderBaseInfo(value);
                CrmLoading.dismiss(mContext);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
               //客户信息如果有误，延迟1秒退出界面，给用户看见toast提示
                new Handler().postDelayed(()->{
                    ToastUtil.toast(e.message);
                    CrmLoading.dismiss(mContext);
                    mCusInfoView.quit();
                },1000);

            }
        });
    }

    /**
     * 获取客户待办信息
     */
    @Override
    public void getCustRemind(String custId) {
        // On failure the message is only logged, so the view keeps whatever reminder list it
        // showed before.
        ApiClient.getInstance().getCustRemindList(mCusInfoView.getClsTag(), custId, new BaseObserver<List<RemindItem>>() {
            @Override
            protected void onResult(List<RemindItem> value) {
                Logger.d(value);
                mCusInfoView.renderReminderList(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
            }
        });
    }

    /**
     * 获取客户相关人信息
     */
    @Override
    public void getCustContact(String custId, PvlmPage page, PvlmRecyclerView.CallBack callBack) {
        // The page number and page length come from the given PvlmPage, and the rows or the
        // failure go to the callback rather than the view.
        ApiClient.getInstance().getCustContactList(mCusInfoView.getClsTag(), page.num, page.len, custId, new BaseObserver<List<Contact>>() {
            @Override
            protected void onResult(List<Contact> value) {
                Logger.d(value);
                callBack.onSuccess(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
                callBack.onFail();
            }
        });
    }

    /**
     * 获取客户短信信息
     */
    @Override
    public void getCustSms(String custId, PvlmPage page, PvlmRecyclerView.CallBack callBack) {
        // Same paging and callback flow as the contact list, but for the customer's SMS records.
        ApiClient.getInstance().getCustSmsList(mCusInfoView.getClsTag(), page.num, page.len, custId, new BaseObserver<List<Sms>>() {
            @Override
            protected void onResult(List<Sms> value) {
                Logger.d(value);
                callBack.onSuccess(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
                callBack.onFail();
            }
        });
    }

    /**
     * 获取客户扩展信息
     */
    @Override
    public void getCustExInfo(String custId) {
        // On failure the message is only logged, and renderExtension is not called.
        ApiClient.getInstance().getCustExInfo(mCusInfoView.getClsTag(), custId, new BaseObserver<Extension>() {
            @Override
            protected void onResult(Extension value) {
                Logger.d(value);
                mCusInfoView.renderExtension(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
            }
        });
    }

    /**
     * 客户操作-全部已办
     */
    @Override
    public void markAllRemind(final String custId) {
        // The server message is shown as a toast on both success and error; only success triggers
        // a reload through getCustRemind with the same id.
        ApiClient.getInstance().markAllRemindCompleted(mCusInfoView.getClsTag(), custId, new NullDataObserver() {
            @Override
            protected void onSuccess(String msg) {
                Logger.d(msg);
                ToastUtil.toast(msg);
                //操作完拉取一次待办信息
                getCustRemind(custId);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                ToastUtil.toast(e.message);
            }
        });
    }

    /**
     * Records a call for the customer; success notifies the view through insertCall, while failure
     * is only logged.
     */
    private void logCall(String custId){
        ApiClient.getInstance().insertServiceCustCallRecord(mCusInfoView.getClsTag(), custId, new BaseObserver<String>() {
            @Override
            protected void onResult(String value) {
                mCusInfoView.insertCall();
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                LogUtil.e(e.message);
            }
        });
    }
}
