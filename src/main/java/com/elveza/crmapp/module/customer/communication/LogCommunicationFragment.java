/*
 * Form for logging a communication or a visit with a customer: current time, communication
 * content, visit time, visit address, visit content, and one of three visit results. Tapping a row
 * asks the presenter to open a picker or editor. Answers come back through setVisitTime, or
 * through onActivityResult with request codes 101, 102 and 103 forwarded by
 * LogCommunicationActivity, and are kept in fields. submit passes every collected field, with a
 * fresh timestamp, to the presenter's submitRecord. setPresenter must run before any click or
 * submit reaches the presenter.
 */
package com.elveza.crmapp.module.customer.communication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.CommunicationLogView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LogCommunicationFragment
 */

public class LogCommunicationFragment extends BaseFragment implements CommunicationContract.View2 {
    /**
     * Same key string as LogCommunicationActivity.EXTRA_CUST_ID, so newInstance and initData read
     * and write the same entry.
     */
    private static String EXTRA_CUST_ID = "extra_custid";
    private long custId;
    private String contactEid;

    @BindView(R.id.clv_time)
    CommunicationLogView mClvTime;

    @BindView(R.id.clv_content)
    CommunicationLogView mClvcontent;

    @BindView(R.id.clv_visit_time)
    CommunicationLogView mClvVisitTime;

    @BindView(R.id.clv_visit_addr)
    CommunicationLogView mClvVisitAddr;

    @BindView(R.id.clv_visit_content)
    CommunicationLogView mClvVisitContent;

    /**
     * Null until setPresenter runs; every row click and submit go through it.
     */
    private CommunicationContract.Presenter presenter;

    /////////////////////////////////////////////////////////

    private String communicationContent;
    private String visitTime;
    private String visitDate;
    private String visitAddress;
    private String visitContent;
    private String city;
    private String detailAddress;

    //拜访结果
    private String result = "0";
    @BindView(R.id.fragment_log_communication_tv_result_0)
    TextView tvResult0;
    @BindView(R.id.fragment_log_communication_tv_result_1)
    TextView tvResult1;
    @BindView(R.id.fragment_log_communication_tv_result_2)
    TextView tvResult2;

    /**
     * Packs both ids into the arguments; initData reads them back.
     */
    public static LogCommunicationFragment newInstance(long custId,String contactEid) {
        LogCommunicationFragment fragment = new LogCommunicationFragment();

        Bundle args = new Bundle();
        args.putLong(EXTRA_CUST_ID, custId);
        args.putString(LogCommunicationActivity.EXTRA_CONTACT_EID,contactEid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        //显示当前时间
        String sysTime = new SimpleDateFormat("yyyy/MM/dd    HH:mm:ss     ").format(new Date(System
                .currentTimeMillis()));
        mClvTime.setSubValue(sysTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log_communication;
    }


    @Override
    protected void initData(Bundle state) {
        if (getArguments() != null) {
            custId = getArguments().getLong(EXTRA_CUST_ID);
            // The contact id defaults to "" when absent.
            contactEid = getArguments().getString(LogCommunicationActivity.EXTRA_CONTACT_EID,"");
        }
    }

    @Override
    public void setPresenter(CommunicationContract.Presenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    /////////////////////////////////////////////////////
    @Override
    public void setVisitTime(String time) {//设置拜访时间控件
        // Expects "yyyy-MM-dd HH:mm". The display swaps dashes for slashes, and the two parts
        // split on the space are parsed and formatted again, which normalises them, e.g. "9:5"
        // becomes "09:05".
        mClvVisitTime.setSubValue(time.replace("-", "/"));//点击完确定按钮，设置在拜访时间上
        String[] split = time.split(" ");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = sdf1.parse(split[0]);
            Date date2 = sdf2.parse(split[1]);
            visitDate = sdf1.format(date1);//拜访的日期
            visitTime = sdf2.format(date2);//拜访的具体时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRecordTimes(int recordTimes) {//最近N次沟通记录的次数，限制返回
        ((LogCommunicationActivity)getActivity()).setRecordTimes(recordTimes);
    }


    @OnClick({R.id.clv_content, R.id.clv_visit_content, R.id.clv_visit_time, R.id.clv_visit_addr,
            R.id.fragment_log_communication_tv_result_0, R.id.fragment_log_communication_tv_result_1, R.id.fragment_log_communication_tv_result_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clv_content://打开沟通内容页面
                presenter.openRecordList();
                break;
            case R.id.clv_visit_content://打开拜访内容页面
                presenter.openLogList();
                break;
            case R.id.clv_visit_time://打开拜访时间页面
                presenter.showTimePicker();
                break;
            case R.id.clv_visit_addr://打开拜访地址页面
                // With no address saved yet, the picker opens. Otherwise the saved city and detail
                // are passed back so the editor can show them again.
                if (TextUtils.isEmpty(city) && TextUtils.isEmpty(detailAddress)){
                    presenter.openAddressPicker();
                }else {//回显
                    presenter.onAddressSelected(city,detailAddress);
                }
                break;
            case R.id.fragment_log_communication_tv_result_0://选择拜访结果
                updateResultButtons(0);
                break;
            case R.id.fragment_log_communication_tv_result_1:
                updateResultButtons(1);
                break;
            case R.id.fragment_log_communication_tv_result_2:
                updateResultButtons(2);
                break;
        }
    }


    //提交
    public void submit() {
        // The submit timestamp uses the format "yyyy-MM-dd HH:mm:ss".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
        // Fields never filled in are passed as null; three positions always get "".
        presenter.submitRecord(custId, communicationContent, time, result, visitDate, visitTime, visitAddress,visitContent, "", contactEid,"","");


    }

    //接收页面回传数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //101-沟通、102-拜访
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            communicationContent = data.getStringExtra("COMMUNICATION_OR_APPOINTMENT_CONTENT");
            // An empty reply is still stored, but the row keeps its old label.
            if(!TextUtils.isEmpty(communicationContent)){
                mClvcontent.setSubValue(communicationContent);
            }
        }
        if (requestCode == 102 && resultCode == Activity.RESULT_OK){
            visitContent = data.getStringExtra("COMMUNICATION_OR_APPOINTMENT_CONTENT");
            if(!TextUtils.isEmpty(visitContent)){
                mClvVisitContent.setSubValue(visitContent);
            }
        }
        if (requestCode == 103 && resultCode == Activity.RESULT_OK){
            //拜访地址

            if (data.getStringExtra("COMMUNICATION_ADDRESS_DETAIL") != null){
                detailAddress = data.getStringExtra("COMMUNICATION_ADDRESS_DETAIL");
            }
            if (data.getStringExtra("COMMUNICATION_ADDRESS_CITY") != null){
                city = data.getStringExtra("COMMUNICATION_ADDRESS_CITY");
            }

            // The parts are joined with no separator, e.g. city "AB" and detail "C" give "ABC".
            visitAddress =  city + detailAddress;
            if(!TextUtils.isEmpty(visitAddress)){
                mClvVisitAddr.setSubValue(visitAddress);
            }
        }
    }


    //拜访客户结果
    private void updateResultButtons(int i) {
        // All three buttons are reset to grey before the chosen one is highlighted.
        tvResult0.setTextColor(getResources().getColor(R.color.crm_text_grey));
        tvResult0.setBackground(getResources().getDrawable(R.drawable.bg_btn_grey));
        tvResult1.setTextColor(getResources().getColor(R.color.crm_text_grey));
        tvResult1.setBackground(getResources().getDrawable(R.drawable.bg_btn_grey));
        tvResult2.setTextColor(getResources().getColor(R.color.crm_text_grey));
        tvResult2.setBackground(getResources().getDrawable(R.drawable.bg_btn_grey));

        // A value outside 0–2 leaves all three grey and result unchanged.
        if (i == 0) {
            result = "0";
            tvResult0.setTextColor(getResources().getColor(R.color.white_ff));
            tvResult0.setBackground(getResources().getDrawable(R.drawable.bg_btn_submit));
        } else if (i == 1) {
            result = "1";
            tvResult1.setTextColor(getResources().getColor(R.color.white_ff));
            tvResult1.setBackground(getResources().getDrawable(R.drawable.bg_btn_submit));
        } else if (i == 2) {
            result = "2";
            tvResult2.setTextColor(getResources().getColor(R.color.white_ff));
            tvResult2.setBackground(getResources().getDrawable(R.drawable.bg_btn_submit));
        }
    }
}
