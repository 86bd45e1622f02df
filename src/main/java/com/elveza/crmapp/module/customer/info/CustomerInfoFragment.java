/*
 * Shows one customer's details: a header with name, gender, birthday, occupation, risk level and
 * type, plus four tabbed pages for reminders, calls, SMS and extension data. initData reads the
 * customer id, builds the pages and asks the presenter for every section. The presenter answers
 * through the View2 methods, which fill the lists, adapters and views held here. When the customer
 * arrives, showCustomer builds an operation dialog for toggling importance, calling markRemanded
 * or logging a communication. setPresenter must run before initData, since initData calls the
 * presenter at once.
 */
package com.elveza.crmapp.module.customer.info;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BaseViewPagerAdapter;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.Contact;
import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.data.bean.Extension;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.data.bean.Sms;
import com.elveza.crmapp.module.customer.communication.LogCommunicationActivity;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.CustomerInfoExtensionView;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.LoadState;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户信息Fragment
 */
public class CustomerInfoFragment extends BaseFragment implements CustomerInfoContract.View2 {

    private static String ARG_CUST_ID = "cust_id";
    /**
     * Stays 0 when no arguments were set, and is passed to the presenter as a decimal string.
     */
    private long custId;
    @BindView(R.id.cus_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.cus_vp)
    ViewPager mVP;
    @BindView(R.id.tv_cus_name)
    TextView tvCusName;
    @BindView(R.id.tv_cus_gender)
    TextView tvCusGender;
    @BindView(R.id.tv_cus_birth)
    TextView tvCusBirth;
    @BindView(R.id.tv_cus_occupation)
    TextView tvCusOccupation;
    @BindView(R.id.tv_cus_risk_level)
    TextView tvCusRiskLevel;
    @BindView(R.id.tv_cus_type)
    TextView tvCusType;
    @BindView(R.id.btn_call)
    RelativeLayout mBtnCall;
    private CusInfoContactAdapter contactAdapter;
    private CusInfoRemindAdapter remindAdapter;
    private CusInfoSmsAdapter smsAdapter;
    private PvlmRecyclerView contactRecycler;
    private PvlmRecyclerView smsRecycler;
    private CustomerInfoExtensionView extensionView;

    /**
     * The order of these titles fixes the page order: index 0 reminders, 1 calls, 2 SMS and 3
     * extension, matching the branches in initData.
     */
    String[] tabTitles = {
            "提醒",
            "通话",
            "短信",
            "拓展"
    };

    /**
     * These lists are handed to the adapters; showRemindItems clears and refills remindItems in
     * place rather than replacing it.
     */
    private List<RemindItem> remindItems = new ArrayList<>();
    private List<Contact> contacts = new ArrayList<>();
    private List<Sms> smsItems = new ArrayList<>();

    CustomerInfoContract.Presenter presenter;

    @BindView(R.id.iv_key)
    ImageView ivKey;

    /**
     * Rebuilt on each showCustomer and null until the first customer arrives, so showLoading does
     * nothing before that.
     */
    private Dialog operationDialog;
    private TextView markKeyText;
    private TextView markRemandedText;
    private Customer customer;

    /**
     * A local copy of the importance flag: it is set from getIsImp in showCustomer and flipped
     * only after the server confirms a toggle.
     */
    private boolean keyMarked;

    public static CustomerInfoFragment newInstance(long custId) {
        CustomerInfoFragment fragment = new CustomerInfoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CUST_ID, custId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            custId = getArguments().getLong(ARG_CUST_ID);
        }
        // showCustomer only uses views bound from the layout, so this request does not depend on
        // the tab pages built below.
        presenter.loadCustomer(custId + "");

        remindAdapter = new CusInfoRemindAdapter(getActivity(), remindItems);
        contactAdapter = new CusInfoContactAdapter(getActivity(), contacts);
        smsAdapter = new CusInfoSmsAdapter(getActivity(), smsItems);

        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);

            FrameLayout frame = new FrameLayout(getActivity());
            if (i == 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                RecyclerView recyclerView = new RecyclerView(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(remindAdapter);
                frame.addView(recyclerView);
            } else if (i == 1) {
                // The recycler asks for each further page through fetchData, which passes the
                // request to the presenter with this customer id.
                contactRecycler = new PvlmRecyclerView(getActivity()) {
                    @Override
                    public void fetchData(PageParam pageParam, LoadState loadState, PageCallback callBack) {
                        presenter.loadContacts(custId + "", pageParam, callBack);
                    }
                };
                frame.addView(contactRecycler);
                contactRecycler.setAdapter(contactAdapter);
            } else if (i == 2) {
                smsRecycler = new PvlmRecyclerView(getActivity()) {
                    @Override
                    public void fetchData(PageParam pageParam, LoadState loadState, PageCallback callBack) {
                        presenter.loadSms(custId + "", pageParam, callBack);
                    }
                };
                frame.addView(smsRecycler);
                smsRecycler.setAdapter(smsAdapter);
            } else if (i == 3) {
                extensionView = new CustomerInfoExtensionView(getActivity());
                frame.addView(extensionView);
            }
            frame.setTag(tabTitles[i]);
            pageViews.add(frame);
        }
        presenter.loadRemindItems(custId + "");
        // Relies on the loop having already created contactRecycler and smsRecycler. The first
        // page of each is fetched with the default PageParam and reported through that recycler's
        // own callback.
        presenter.loadContacts(custId + "", PageParam.createDefault(), contactRecycler.getCallBack());
        presenter.loadSms(custId + "", PageParam.createDefault(), smsRecycler.getCallBack());
        presenter.loadExtension(custId + "");
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(pageViews);

        mVP.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mVP);
        // Runs last because it reshapes whatever tab views exist at this point.
        setupTabStrip();
    }

    @Override
    public void showLoading() {
        if (operationDialog != null) {
            operationDialog.show();
        }
    }

    @Override
    public void showCustomer(Customer item) {
        customer = item;
        // Any non-zero isImp counts as important.
        keyMarked = item.getIsImp() != 0;
        ivKey.setVisibility(keyMarked ? View.VISIBLE : View.GONE);
        tvCusName.setText(String.format(getString(R.string.cus_info_name), item.getCustName()));
        tvCusGender.setText(String.format(getString(R.string.cus_info_gender), item.getSex()));
        tvCusBirth.setText(String.format(getString(R.string.cus_info_birthday), item.getBirthday()));
        tvCusOccupation.setText(String.format(getString(R.string.cus_info_occupation), item.getProfession()));
        tvCusRiskLevel.setText(String.format(getString(R.string.cus_info_risk_level), item.getRiskRank()));
        tvCusType.setText(String.format(getString(R.string.cus_info_type), item.getUsersType()));
        // The dialog is rebuilt here so its mark-key label matches the customer just loaded.
        showOperationDialog();

        // The call button shows only when the stored call permission flag is set.
        if (PreferenceUtils.getInstance().isPermCall()) {
            mBtnCall.setVisibility(View.VISIBLE);
        } else {
            mBtnCall.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRemindItems(List<RemindItem> items) {
        // Cleared and refilled in place, then the adapter is told to redraw every row.
        remindItems.clear();
        remindItems.addAll(items);
        remindAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    @Override
    public void showExtension(Extension extension) {
        // Assumes initData has already created extensionView.
        extensionView.setValue(extension);
    }

    @OnClick({R.id.btn_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call:
                // Needs a loaded customer with a mobile number; otherwise a toast says that no
                // customer phone was found.
                if (customer != null && customer.getMobile() != null) {
                    presenter.callCustomer(customer.getMobile(), custId + "", customer.getCustName());
                } else {
                    ToastUtils.show("未查询到客户电话");
                }
                break;
        }
    }

    // 设置TabLayout样式
    private void setupTabStrip() {
        // Reads TabLayout's private slidingTabIndicator field by reflection to reach the container
        // that holds the tab views. Each tab gets no padding, an equal share of the width (width
        // 0, weight 1) and 20dp margins on both sides. If the field is missing or not accessible,
        // the stack trace is printed and the tabs keep their default layout.
        Class tabLayoutClass = mTabLayout.getClass();
        Field tabStrip;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = (LinearLayout) tabStrip.get(mTabLayout);
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(DisplayUtil.dp2px(getActivity(), 20));
                params.setMarginEnd(DisplayUtil.dp2px(getActivity(), 20));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 客户操作
    private void showOperationDialog() {
        operationDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View areaView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_window_customer_operation, null);
        markKeyText = (TextView) areaView.findViewById(R.id.tv_mark_key);
        // The label offers the opposite of the current state: unmark when already marked, mark
        // otherwise.
        markKeyText.setText(keyMarked ? R.string.crm_cus_unmark_key : R.string.crm_cus_mark_key );

        markRemandedText = (TextView) areaView.findViewById(R.id.tv_mark_remanded);
        TextView logCommunicationText = (TextView) areaView.findViewById(R.id.tv_log_communication);
        TextView cancelText = (TextView) areaView.findViewById(R.id.tv_operation_cancel);
        // One listener serves all four entries, and the dialog is dismissed at the end after any
        // of them, cancel included.
        View.OnClickListener operationListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_mark_key:
                        toggleImportance();
                        break;
                    case R.id.tv_mark_remanded:
                        presenter.markRemanded(custId + "");
                        break;
                    case R.id.tv_log_communication:
                        Bundle b = new Bundle();
                        // Opens the communication log for this customer; the host activity must be
                        // a BaseActivity.
                        b.putLong(LogCommunicationActivity.EXTRA_CUST_ID, custId);
                        ((BaseActivity) getActivity()).openActivity(LogCommunicationActivity.class, b);
                        break;
                    case R.id.tv_operation_cancel:
                        operationDialog.dismiss();
                        break;
                }
                operationDialog.dismiss();
            }
        };

        markKeyText.setOnClickListener(operationListener);
        markRemandedText.setOnClickListener(operationListener);
        logCommunicationText.setOnClickListener(operationListener);
        cancelText.setOnClickListener(operationListener);

        operationDialog.setContentView(areaView);
        Window dialogWindow = operationDialog.getWindow();
        // Together with the full width and content height set below, this shows the dialog as a
        // sheet along the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p); // 设置生效
    }

    public void toggleImportance() {
        // The request is tagged with className, the same tag getRequestTag returns. On success the
        // flag is flipped locally rather than by reloading the customer, and the key icon and the
        // dialog label follow it. The server's message is shown as a toast on both success and
        // error.
        ApiClient.getInstance().switchCustomerImportance(className, custId + "", new NullDataObserver() {
            @Override
            protected void onSuccess(String s) {
                keyMarked = !keyMarked;
                ivKey.setVisibility(keyMarked ? View.VISIBLE : View.GONE);
                markKeyText.setText(keyMarked ? getResources().getString(R.string.crm_cus_unmark_key) : getResources().getString(R.string.crm_cus_mark_key));
                ToastUtils.show(s);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable t) {
                ToastUtils.show(t.message);
            }
        });
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    @Override
    public void setPresenter(CustomerInfoContract.Presenter presenter) {
        // Stores the presenter that initData and every click handler use.
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }
}
