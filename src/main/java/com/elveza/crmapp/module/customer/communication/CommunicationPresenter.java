/*
 * Drives the communication-record screen: the constructor registers this presenter with its view,
 * and the other methods run in response to user actions. Three navigation methods open pages for a
 * result on the hosting activity. The record list uses request code 101, the log list 102, and the
 * address page 103. showTimePicker formats the chosen date and time and hands the text to the
 * view. submitRecord posts every field through ApiClient. On success it resets retryCount,
 * finishes the activity and shows a toast; on failure it raises retryCount and shows the new count
 * on the view. The context is cast to BaseActivity, so it must be one.
 */
package com.elveza.crmapp.module.customer.communication;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.views.DateTimePickerDialog;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

public class CommunicationPresenter implements CommunicationContract.Presenter{
    /**
     * Set once in the constructor and never null afterwards, because requireNonNull guards it.
     */
    private CommunicationContract.View2 view;
    private DateTimePickerDialog dateTimePicker;
    private Context context;
    /**
     * Counts failed submissions since the last success; it lives as long as the presenter, so it
     * keeps growing across repeated submitRecord calls.
     */
    private int retryCount =  0;   //提交失败重试次数记录

    /**
     * Registering with the view here means the view has its presenter as soon as construction
     * ends.
     */
    public CommunicationPresenter(CommunicationContract.View2 view, Context context){
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void openRecordList() {
        // LOG_TYPE 0 with request code 101 separates this list from openLogList, which sends
        // LOG_TYPE 1 with code 102.
        Bundle data = new Bundle();
        data.putInt("LOG_TYPE", 0);
        ((BaseActivity)context).openActivityForResult(CommunicationRecordActivity.class, data, 101);
    }

    @Override
    public void showTimePicker() {
        // A new dialog is built on every call, and the field always points at the latest one, so
        // the listener below reads values from the dialog that was confirmed.
        dateTimePicker = new DateTimePickerDialog(context);
        dateTimePicker.show();
        dateTimePicker.setListener(new DateTimePickerDialog.Listener(){
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                int hour = dateTimePicker.getHour();
                int minute = dateTimePicker.getMinute();
                DecimalFormat df = new DecimalFormat("00");
                // Only minutes 0 to 9 are padded: minute 5 goes through DecimalFormat("00") and
                // becomes "05", giving "…9:05". Minute 30 takes the else branch unchanged, giving
                // "…9:30". Year, month, day and hour are appended exactly as the picker returns
                // them.
                if (minute <= 9){
                    String time = df.format(minute); //00
                    view.setVisitTime(dateTimePicker.getYear()+"-"+dateTimePicker.getMonth()+"-"+dateTimePicker.getDay() +" "+ dateTimePicker.getHour() +":"+time);
                }else{
                    view.setVisitTime(dateTimePicker.getYear()+"-"+dateTimePicker.getMonth()+"-"+dateTimePicker.getDay() +" "+ dateTimePicker.getHour() +":"+dateTimePicker.getMinute());
                }
                // Writes each picked component to logcat; it has no effect on the text shown.
                Log.i("=====", "======="+"year======"+dateTimePicker.getYear());
                Log.i("=====", "======="+"getMonth======"+dateTimePicker.getMonth());
                Log.i("=====", "======="+"getDay======"+dateTimePicker.getDay());
                Log.i("=====", "======="+"getHour======"+dateTimePicker.getHour());  //24小时表示
                Log.i("=====", "======="+"getMinute======"+dateTimePicker.getMinute());  //分钟
            }
        });
    }

    /**
     * Uses the same request code 103 as onAddressSelected, so both paths return to the same result
     * handling.
     */
    @Override
    public void openAddressPicker() {
        //跳转到【地址】选择页面
        Bundle data = new Bundle();
        ((BaseActivity)context).openActivityForResult(AppointmentAddressActivity.class, data, 103);
    }

    @Override
    public void onAddressSelected(final String cityAddress, String detailAddress) {
        // Reopens the address page with the current city and detail address as extras, under the
        // same code 103 that openAddressPicker uses.
        Bundle data = new Bundle();
        data.putString("CITY_ADDRESS_CALLBACK", cityAddress);
        data.putString("DETAIL_ADDRESS_CALLBACK", detailAddress);
        ((BaseActivity)context).openActivityForResult(AppointmentAddressActivity.class, data, 103);
    }

    @Override
    public void openLogList() {
        Bundle data = new Bundle();
        data.putInt("LOG_TYPE", 1);
        ((BaseActivity)context).openActivityForResult(CommunicationRecordActivity.class, data, 102);
    }

    @Override
    public void submitRecord(long custId, String time, String assetType, String infoType, String content,
                             String visitGoal, String visitWay, String city, String address, String detail,
                             String next, String remark) {
        // The request is tagged with the view's request tag, and the twelve fields are passed in
        // the order they arrive.
        ApiClient.getInstance().postCommunicationRecord(view.getRequestTag(), custId, time, assetType, infoType, content, visitGoal, visitWay,
                                        city, address, detail, next, remark, new BaseObserver() {
                                            @Override
                                            protected void onResult(Object data) {
                                                // A successful result must be a String, or this cast
                                                // throws ClassCastException.
                                                onSuccess((String) data);
                                            }

                                            protected void onSuccess(String data) {
                                                // The counter is reset before the activity closes,
                                                // so the next failure counts from 1 again.
                                                retryCount = 0;
                                                Logger.d(data);
                                                ((BaseActivity)context).finish();
                                                ToastUtils.show("提交成功");
                                            }
                                            @Override
                                            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                                                Logger.e(e.message);
                                                ToastUtils.show(e.message);
                                                // For example, after two failures in a row the view
                                                // shows 2.
                                                retryCount += 1;
                                                view.setRecordTimes(retryCount);
                                            }
                                        });
    }
}
