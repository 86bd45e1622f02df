/*
 * Lets the user record an outcome for one work order and submit it. The order id comes from the
 * launching intent, the three outcome labels are fixed, and the people an order can be passed to
 * are fetched once at creation. Tapping the outcome row or the transfer row opens a popup over a
 * dimmed window, and its adapter writes the choice into handleType, transferUserId and the row
 * labels. Submit sends those fields; on success it finishes the screen and posts a completion
 * payload on RxBus.
 */
package com.elveza.crmapp.module.workorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.Manager;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.rxbus.RxPayload;
import com.elveza.crmapp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderHandleActivity extends BaseActivity implements View.OnClickListener{

    private PopupWindow popupWindow;
    private TextView resultText;
    private EditText remarkEdit;
    private TextView transferText;
    private String workOrderId;
    /**
     * Stays 0 until an outcome is picked; the adapter sets it to the picked position plus 2, so
     * the three entries of handleOptions map to 2, 3 and 4 in order.
     */
    private int handleType; // 2 办理成功，3 办理失败，4 流转
    /**
     * Labels for the outcome popup (mode 0); their order must match the position-plus-2 mapping
     * and the failure label checked in submit.
     */
    private List<String> handleOptions = new ArrayList<String>();
    /**
     * Filled from the same server result as transferManagers, in the same order, so index i in
     * both lists refers to the same person.
     */
    private List<String> transferUserNames = new ArrayList<String>();
    private List<Manager> transferManagers = new ArrayList<Manager>();
    /**
     * Null unless a person is picked in the transfer popup; submit sends whatever it holds.
     */
    private String transferUserId;
    private View handleLayout;
    private View transferLayout;
    private View transferTitle;

    /**
     * Changes the opacity of the whole activity window; showPopup dims it to 0.5 and each popup's
     * dismiss listener restores 1.
     */
    static private void setActivityAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_handle);
        initViews();
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        // Read only when extras exist; otherwise workOrderId stays null and goes to the submit
        // request as null.
        if (intent != null && intent.getExtras() != null) {
            workOrderId = intent.getStringExtra("WKEID_FROM_DETAIL_PAGE");
        }

        handleOptions.add("办理成功");
        handleOptions.add("办理失败");
        handleOptions.add("流转");

        // Runs asynchronously, so transferUserNames stays empty until the result arrives, and it
        // stays empty if the request fails. Tapping the transfer row shows a toast instead of a
        // popup while the list is empty.
        ApiClient.getInstance().getTransferUserList(className, new BaseObserver() {
            @Override
            protected void onResult(Object o) {
                setTransferUsers((List<Manager>)o);

            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                ToastUtils.show(throwable.message);
            }

            protected void setTransferUsers(List<Manager> result){
                if(result != null) {
                    // The manager list is kept as is and the names are added in the same order,
                    // which keeps positions aligned for the transfer popup.
                    transferManagers = result;
                    for(int i=0;i<result.size();i++)
                        transferUserNames.add(result.get(i).getREALNAME());
                }
            }
        });
    }

    private void initViews(){

        View tilteBar = findViewById(R.id.activity_crm_titlebar);
        // 设置标题
        ((TextView) tilteBar.findViewById(R.id.crm_titlebar_title)).setText(R.string.work_order_handle);
        tilteBar.findViewById(R.id.crm_titlebar_back_ll).setOnClickListener(this);

        resultText = (TextView) findViewById(R.id.text_handle_result);
        transferText = (TextView) findViewById(R.id.text_transfer_man);
        transferTitle = findViewById(R.id.text_transfer_title);
        handleLayout = findViewById(R.id.handle_layout);
        handleLayout.setOnClickListener(this);
        transferLayout = findViewById(R.id.transfer_layout);
        transferLayout.setOnClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.edit_back_up);

        findViewById(R.id.btn_submit).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.crm_titlebar_back_ll:
                finish();
                break;

            case R.id.handle_layout:
                showPopup(0, handleOptions);
                break;

            case R.id.transfer_layout:
                // Empty while the request is pending, after it fails, or when it returned nobody.
                if(transferUserNames.size() > 0) {
                    showPopup(1, transferUserNames);
                } else {
                    ToastUtils.show("没有可流转人员");
                }
                break;

            case R.id.btn_submit:
                submit();
                break;

            default:
                break;
        }
    }

    private void submit()
    {
       // Only the failure outcome needs a non-blank remark, and the check compares the displayed
       // label, which must equal the second entry of handleOptions. Any other outcome, including
       // none picked (handleType 0), goes straight to the request.
       if(TextUtils.equals(resultText.getText(), "办理失败") && TextUtils.isEmpty(remarkEdit.getText().toString().trim()))
        {
            ToastUtils.show("请输入备注！");
            return;
        }
        // The remark is trimmed the same way as in the check above, so whitespace alone counts as
        // empty.
        ApiClient.getInstance().getWKSubResult(
                className,workOrderId, handleType, transferUserId, remarkEdit.getText().toString().trim(),
                new BaseObserver() {
                    @Override
                    protected void onResult(Object o) {
                        // The response is cast to String, but its value is not used.
                        onSubmitted((String)o);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                        ToastUtils.show(throwable.message);
                    }

                    protected void onSubmitted(String value)
                    {
                       // The screen is asked to finish before the WORK_ORDER_SUCCESS payload is
                       // posted to RxBus subscribers.
                       finish();
                       RxBus.getInstance().post(new RxPayload("WORK_ORDER_SUCCESS"));
                    }

        });
    }

    /**
     * One adapter serves both popups. Mode 0 lists outcome labels; any other mode lists transfer
     * names. The mode decides which fields a tap updates.
     */
    class OptionAdapter extends RecyclerView.Adapter {
        List<String> items;
        int mode;

        OptionAdapter(int mode, List<String> items) {
            this.items = items;
            this.mode = mode;
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOptionHolder(parent, viewType);
        }

        public OptionViewHolder createOptionHolder(ViewGroup parent, int viewType) {
            return new OptionViewHolder(LayoutInflater.from(WorkOrderHandleActivity.this)
                    .inflate(R.layout.item_single_text, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOption((OptionViewHolder) holder, position);
        }

        public void bindOption(OptionViewHolder holder, int position) {

            holder.textView.setText(items.get(position));
            // A tap first dismisses the open popup, which also brings window opacity back to 1
            // through its dismiss listener.
            holder.itemView.setOnClickListener((v) -> {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                if(mode == 0){
                    // Example: tapping position 1 sets handleType to 3 and shows the second label.
                    handleType = position+2;
                    resultText.setText(handleOptions.get(position));
                    // Only the third outcome (transfer, type 4) shows the transfer title and row;
                    // the other two hide them.
                    if(position == 2){
                        transferTitle.setVisibility(View.VISIBLE);
                        transferLayout.setVisibility(View.VISIBLE);
                    } else {
                        transferTitle.setVisibility(View.GONE);
                        transferLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The position indexes transferManagers directly. This works because that list
                    // was filled in the same order as the names shown.
                    transferUserId = transferManagers.get(position).getEid();
                    transferText.setText(transferUserNames.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items == null ? 0 : items.size();
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            OptionViewHolder(final View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView_content);
            }
        }
    }


    /**
     * Builds a new popup on every call and overwrites popupWindow, so the adapter always dismisses
     * the newest one. Mode 0 anchors the popup below the outcome row; any other mode anchors it
     * below the transfer row.
     */
    private void showPopup(int mode, List<String> items) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(WorkOrderHandleActivity.this);
        View popUpView = mLayoutInflater.inflate(R.layout.popup_window, null);
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(000000000) {
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Restores full opacity however the popup closes: by an item tap, a touch outside it or
        // the back key.
        popupWindow.setOnDismissListener(() -> {
                    setActivityAlpha(WorkOrderHandleActivity.this, 1);
                }
        );
        RecyclerView content = (RecyclerView) popUpView.findViewById(R.id.recycler_view_pop_content);
        content.setHasFixedSize(true);

        content.setLayoutManager(new LinearLayoutManager(this));
        OptionAdapter optionAdapter = new OptionAdapter(mode, items);
        content.setAdapter(optionAdapter);
        // Dims the window just before showing; the dismiss listener set above undoes it.
        setActivityAlpha(WorkOrderHandleActivity.this, 0.5f);
        popupWindow.showAsDropDown(mode == 0 ? handleLayout : transferLayout);
    }
}
