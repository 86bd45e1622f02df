/*
 * Shows one work order, with its customer fields and a timeline of processing log entries, and
 * offers call and handle actions. initData takes the work-order id from an intent extra or from
 * the intent data string and asks the presenter to load the detail and the logs; the contract's
 * view methods showWorkOrder, showProcessList and setLoading then display the results. The
 * presenter field is filled only through setPresenter, so it must be set before initData runs. A
 * bus subscription made once in onActivityCreated closes the screen when a success event arrives,
 * and onDestroy disposes it.
 */
package com.elveza.crmapp.module.workorder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.WKLog;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.module.call.CallStarter;
import com.elveza.crmapp.module.call.CrmCallActivity;
import com.elveza.crmapp.module.workorder.list.WorkOrderListType;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.rxbus.RxPayload;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class WorkOrderDetailFragment extends BaseFragment implements WorkOrderContract.WorkOrderView {

    private WorkOrderContract.WorkOrderPresenter presenter;

    /**
     * 工单Id
     */
    private String wkeId;
    /**
     * custName, custId and mobile are filled by showWorkOrder and read by callCustomer, so a call
     * uses only values from a detail that has already been shown.
     */
    private String custName;
    private String custId;
    private String mobile;

    @BindView(R.id.tv_cus_name) TextView mTvCusName;
    @BindView(R.id.tv_capital_id) TextView mTvCapId;
    @BindView(R.id.tv_business_type) TextView mTvBusType;
    @BindView(R.id.tv_appointment_time) TextView mTvAppoTime;
    @BindView(R.id.tv_question_detail) TextView mTvQuesTDetail;
    @BindView(R.id.rv_tasks_line) RecyclerView mProcessRecyclerView;

    private WorkOrderDetailProcessAdapter processAdapter;

    /**
     * 工单状态,初始化为 TODO
     */
    private WorkOrderListType status = WorkOrderListType.TODO;

    private Dialog operationDialog;

    /**
     * subscribeEvents creates this and replaces it whenever it resubscribes after an error;
     * onDestroy disposes whichever one is current.
     */
    private Disposable subscription;

    public synchronized static WorkOrderDetailFragment newInstance() {
        return new WorkOrderDetailFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitleBar(getString(R.string.work_sheet_detail_title), getString(R.string.crm_operation));

        // The null check stops a repeated onActivityCreated on the same instance from subscribing
        // twice.
        if (subscription == null) {
            subscribeEvents();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.dismissLoading();
        // subscription is assigned in onActivityCreated, and this cleanup relies on that having
        // run.
        if (!subscription.isDisposed()){
            subscription.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_sheet_detail;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A RecyclerView needs a layout manager before it can display items from the adapter that
        // showProcessList sets later.
        mProcessRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Extras are optional; without them, the id may still come from the data string below.
        if (getActivity().getIntent().getExtras() != null) {
            wkeId = getActivity().getIntent().getExtras().getString("WKEID_FROM_LIST_PAGE");
        }

        // For launches that carry a data string, the text after the first '=' up to the next '&'
        // becomes the id; data without a value there leaves the id empty.
        if (TextUtils.isEmpty(wkeId) && getActivity().getIntent().getDataString() != null) {
            String data = getActivity().getIntent().getDataString();
            String[] pairs = data.split("=");
            String Infor = pairs.length > 1 ? pairs[1] : "";
            String[] ids = Infor.split("&");
            wkeId = ids.length > 0 ? ids[0] : null;
        }

        // Both loads need an id; without one, the user sees an error toast and the host activity
        // closes.
        if (!TextUtils.isEmpty(wkeId)) {
            presenter.loadDetail(wkeId);
            presenter.loadLogs(wkeId);
        } else {
            ToastUtils.show(getResources().getString(R.string.work_sheet_page_error));
            getActivity().finish();
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        showOperationDialog();
    }

    @Override
    public void setPresenter(WorkOrderContract.WorkOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean active, boolean refresh) {
        // The loader is shown only when active and refresh are both true and dismissed only when
        // both are false; mixed values leave it as it is, so setLoading(true, false) changes
        // nothing.
        if (active && refresh) {
            LoadingHelper.show(getActivity());
        } else {
            if (!active && !refresh) {
                LoadingHelper.dismiss(getActivity());
            }
        }
    }

    @Override
    public void showWorkOrder(WorkOrder workOrder) {
        // Results can arrive after the fragment is detached, and returning early avoids touching
        // resources and views at that point.
        if (!isAdded()) {
            return;
        }

        custName = workOrder.getCustName();
        // Concatenating with an empty string turns the returned customer id into text; a null
        // reference would become the text "null".
        custId = "" +workOrder.getCustId();

        mTvCusName.setText(getResources().getString(R.string.work_sheet_customer_name) + "  " + workOrder.getCustName());
        mTvCapId.setText(getResources().getString(R.string.work_sheet_capital_id) + "  " + workOrder.getCuacctId());
        mTvBusType.setText(getResources().getString(R.string.work_sheet_business_type) + "  " + workOrder.getBusinessTypeStr());
        mTvAppoTime.setText(getResources().getString(R.string.work_sheet_appointment_time) + "  " + workOrder.getAppointmentTime());
        mTvQuesTDetail.setText(getResources().getString(R.string.work_sheet_question_detail) + "  " + workOrder.getWorkOrderRemark());

        this.mobile = workOrder.getMobile();

        // Process state 0 shows the right title button that opens the operation dialog; any other
        // state hides it, so no actions are offered.
        if (workOrder.getProcessState() == 0) {
            titleRightLayout.setVisibility(View.VISIBLE);
        } else {
            titleRightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProcessList(List<WKLog> wkLogs) {
        // Each call builds a new adapter that replaces the previous list, and the adapter is
        // attached only while the fragment is added.
        processAdapter = new WorkOrderDetailProcessAdapter(getActivity(), wkLogs);
        if (isAdded()) {
            mProcessRecyclerView.setAdapter(processAdapter);
        }
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    //显示操作对话框（电话、处理工单、取消）
    private void showOperationDialog() {
        // A new dialog is built on each open, and the field holds the latest one so the click
        // listener can dismiss it.
        operationDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_operation_view, null);
        TextView mTvMakeCall = (TextView) contentView.findViewById(R.id.tv_make_call);
        // The call option appears only when the stored preference grants call permission; while
        // hidden, it cannot be clicked.
        if(PreferenceUtils.getInstance().isPermCall()){
            mTvMakeCall.setVisibility(View.VISIBLE);
        }else {
            mTvMakeCall.setVisibility(View.GONE);
        }

        TextView mTvBuildSerLog = (TextView) contentView.findViewById(R.id.tv_build_service_log);
        TextView mTvDialogCancel = (TextView) contentView.findViewById(R.id.tv_operation_cancel);

        //修改按钮的文案
        mTvBuildSerLog.setText(getResources().getString(R.string.work_sheet_handle));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three options share this listener and branch on the id of the clicked view.
                switch (view.getId()) {
                    case R.id.tv_make_call:
                        //打电话
                        callCustomer();
                        break;
                    case R.id.tv_build_service_log:
                        //处理工单
                        Intent intent = new Intent();
                        // Handling opens a separate activity; this screen stays open until a
                        // WORK_ORDER_SUCCESS event closes it.
                        intent.putExtra("WKEID_FROM_DETAIL_PAGE", wkeId);
                        intent.setClass(getActivity(), WorkOrderHandleActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_operation_cancel:
                        operationDialog.dismiss();
                        break;
                }
                // Every click ends here, so the dialog also closes after starting a call or
                // opening the handle screen.
                operationDialog.dismiss();
            }
        };
        mTvMakeCall.setOnClickListener(listener);
        mTvBuildSerLog.setOnClickListener(listener);
        mTvDialogCancel.setOnClickListener(listener);

        operationDialog.setContentView(contentView);
        // The dialog window is pinned to the bottom edge at full width and content height, so it
        // shows as a sheet below the page.
        Window dialogWindow = operationDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(wl);

        operationDialog.show();
    }

    private void callCustomer() {
        // A missing or empty number shows a toast instead of starting a call.
        if (TextUtils.isEmpty(mobile) || mobile == null) {
            ToastUtils.show(getActivity().getResources().getString(R.string.reminding_details_mobile_null));
        } else {
            // The call uses the values stored by showWorkOrder together with the id from
            // getRequestTag.
            CallStarter.startCall(getRequestTag(), getActivity(), mobile, custName, custId, CrmCallActivity.class);
        }
    }

    /**
     * 事件订阅
     */
    private void subscribeEvents(){
        // RxPayload events from the shared bus are matched by title; only WORK_ORDER_SUCCESS acts,
        // showing a toast and finishing the host activity, and other titles are ignored.
        subscription = RxBus.getInstance()
                .toObservable(RxPayload.class)
                .subscribe(event -> {
                    switch (event.title){
                        case "WORK_ORDER_SUCCESS":
                            ToastUtils.show("工单操作成功");
                            getActivity().finish();
                            break;
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    // An RxJava stream ends after its error callback, so subscribing again keeps
                    // the screen listening; the new Disposable replaces the field.
                    subscribeEvents();
                });
    }
}
