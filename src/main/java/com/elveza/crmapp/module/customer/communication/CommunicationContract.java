/*
 * Contract for the communication-record registration screen: two view interfaces bound through
 * BaseView to the same Presenter type, and a presenter that opens the record list, the content
 * list and the time and address pickers, and submits the filled-in record. Presenter extends
 * BasePresenter, so it inherits no-op subscribe hooks and must implement dismissLoading.
 */
package com.elveza.crmapp.module.customer.communication;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

/**
 *
 * @description :沟通记录登记窗口契约类，负责定义View和Presenter对象
 */
public interface CommunicationContract {

    interface View extends BaseView<Presenter> {

        //显示正在"加载"
        void showLoading(boolean isLodaing);

        // 展示登记时间
        void getDateAndTimeString(String timeStr);

        void showErrorMsg(String msg);

    }

    /**
     * Second view for the same presenter, which receives the visit time and the failed-submission
     * count.
     */
    interface View2 extends BaseView<Presenter> {

        // 展示拜访时间
        void setVisitTime(String time);

        // 提交失败次数
        void setRecordTimes(int recordTimes);

    }

    interface Presenter extends BasePresenter {

        // 打开查看沟通记录窗口
        void openRecordList();

        // 打开拜访内容窗口
        void openLogList();

        // 打开拜访时间窗口
        void showTimePicker();

        // 打开拜访地点窗口
        void openAddressPicker();

        //打开拜访地点窗口 预填数据
        void onAddressSelected(String cityAddress, String detailAddress);

        // 提交沟通记录
        public void submitRecord(long custId, String commContent, String commTime, String commResult, String appointmentDate, String appointmentTime, String appointmentAddr, String visitContent, String visitRecord, String contactEid, String managerEid, String visitState);

    }
}
