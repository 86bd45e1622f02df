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

    interface Presenter extends BasePresenter {

        // 打开查看沟通记录窗口
        void openCommunicationContent();

        // 打开拜访内容窗口
        void openVisitContent();

        // 打开拜访时间窗口
        void openDateTime();

        // 打开拜访地点窗口
        void openVisitAddr();

        //打开拜访地点窗口 预填数据
        void openVisitAddr(String cityAddress, String detailAddress);

        // 提交沟通记录
        public void submit(long custId, String commContent, String commTime, String appointmentDate, String appointmentTime, String appointmentAddr, String visitContent);

    }
}
