/*
 * Connects the customer detail screen to the API. Each load method sends one request tagged with
 * the view's request tag. Results go either to the view (customer, reminders, extension info) or,
 * for the paged contact and SMS lists, to a callback supplied by the caller. The constructor
 * registers this presenter with the view, so the view must exist first. The stored context is used
 * for the loading dialog, toasts, string lookups and starting calls.
 */
package com.elveza.crmapp.module.customer.info;

import android.content.Context;
import android.os.Handler;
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
import com.elveza.crmapp.module.call.CallStarter;
import com.elveza.crmapp.module.call.CrmCallActivity;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerInfoPresenter implements CustomerInfoContract.Presenter {

    private CustomerInfoContract.View2 view;
    private Context context;

    /**
     * ObjectUtils.requireNonNull is applied to the view before this presenter hands itself to it,
     * so the view can call the load methods below.
     */
    public CustomerInfoPresenter(CustomerInfoContract.View2 view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    /**
     * Only switches the view into its loading state; no request is started here.
     */
    public void reloadData() {
        view.showLoading();
    }




    @Override
    public void callCustomer(String mobile,String custId,String custName) {
        // TextUtils.isEmpty covers both null and "", so either case shows the missing-mobile toast
        // instead of launching CrmCallActivity through CallStarter.
        if(!TextUtils.isEmpty(mobile))
        CallStarter.startCall(view.getRequestTag(),context,mobile,custName,custId, CrmCallActivity.class);
        else
            ToastUtils.show(context.getResources().getString(R.string.reminding_details_mobile_null));
    }



    @Override
    public void loadCustomer(String custId) {
        // The dialog shown here is dismissed only in handleCustomer or, one second after a
        // failure, in onFailed.
        LoadingHelper.show(context);
        ApiClient.getInstance().getCustomerInfo(view.getRequestTag(), custId,new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                // The cast assumes this request yields a Customer; any other type throws
                // ClassCastException.
                handleCustomer((Customer) data);
            }

            protected void handleCustomer(Customer result) {
                Logger.d(result);
                view.showCustomer(result);
                LoadingHelper.dismiss(context);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // Show the error, then close the page after a short delay.
                new Handler().postDelayed(()->{
                    // new Handler() binds to the Looper of the thread that delivered onFailed. One
                    // second later, the toast, the dialog dismissal and finishPage all run
                    // together.
                    ToastUtils.show(e.message);
                    LoadingHelper.dismiss(context);
                    view.finishPage();
                },1000);
            }

        });
    }

    @Override
    public void dismissLoading(){
    }

    @Override
    public void loadRemindItems(String custId) {
        // A failure here is only logged, so the view keeps whatever reminder list it already
        // shows.
        ApiClient.getInstance().getCustRemindList(view.getRequestTag(), custId, new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                handleRemindItems((List<RemindItem>) data);
            }

            protected void handleRemindItems(List<RemindItem> result) {
                Logger.d(result);
                view.showRemindItems(result);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
            }
        });
    }

    @Override
    public void loadContacts(String custId, PageParam pageParam, PvlmRecyclerView.PageCallback callback){
        // The caller's PageParam drives paging: its cursor and size go straight into the request.
        // The page or the failure is reported through callback.onSuccess/onFail rather than to the
        // view.
        ApiClient.getInstance().getCustContactList(view.getRequestTag(), pageParam.cursor, pageParam.size, custId, new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                handleContacts((List<Contact>) data);
            }

            protected void handleContacts(List<Contact> result) {
                Logger.d(result);
                callback.onSuccess(result);
            }
            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
                callback.onFail();
            }
        });
    }

    @Override
    public void loadSms(String custId, PageParam pageParam,PvlmRecyclerView.PageCallback callback) {
        // Same paging pattern as loadContacts, applied to the customer's SMS list.
        ApiClient.getInstance().getCustSmsList(view.getRequestTag(), pageParam.cursor, pageParam.size, custId, new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                handleSms((List<Sms>) data);
            }

            protected void handleSms(List<Sms> result) {
                Logger.d(result);
                callback.onSuccess(result);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
                callback.onFail();
            }
        });
    }

    @Override
    public void loadExtension(String custId) {
        // Extension info goes to view.showExtension; failures are only logged.
        ApiClient.getInstance().getCustExInfo(view.getRequestTag(), custId, new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                handleExtension((Extension) data);
            }

            protected void handleExtension(Extension result) {
                Logger.d(result);
                view.showExtension(result);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.e(e.message);
            }
        });
    }

    @Override
    public void markRemanded(String custId) {
        // On success the server message is toasted and loadRemindItems runs again, so the reminder
        // list is re-fetched after the change. On error only the message is shown and nothing is
        // reloaded.
        ApiClient.getInstance().markAllRemindCompleted(view.getRequestTag(), custId, new NullDataObserver() {
            @Override
            protected void onSuccess(String msg){
                Logger.d(msg);
                ToastUtils.show(msg);
                loadRemindItems(custId);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable ex) {
                ToastUtils.show(ex.message);
            }
        });
    }


}
