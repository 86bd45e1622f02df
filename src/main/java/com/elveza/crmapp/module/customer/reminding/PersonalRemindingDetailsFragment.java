/*
 * Displays one remind as three label/value rows built from the fragment arguments and lets the
 * user mark it done from the title bar. Tapping any row opens the customer's info screen, but only
 * when a customer id was passed. The right title button sends the remind id to the presenter's
 * markCompleted. The presenter reports back through showLoading.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.KVBean;
import com.elveza.crmapp.module.common.KVAdapter;
import com.elveza.crmapp.util.CustomerNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒详情：客户姓名（点击进入客户信息）、手机号码、提醒内容；右上角标记完成
 */
public class PersonalRemindingDetailsFragment extends BaseFragment implements RemindContract.RemindView {

    @BindView(R.id.fragment_simple_recylerview_rv)
    RecyclerView mRecyclerView;

    private RemindContract.RemindPresenter presenter;
    private String custId;
    private String eid;

    public static PersonalRemindingDetailsFragment newInstance(Bundle extras) {
        PersonalRemindingDetailsFragment fragment = new PersonalRemindingDetailsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recylerview;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTitleBar("提醒详情", "标记完成");
        // A missing argument bundle becomes an empty one, so the reads below return null instead
        // of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        custId = args.getString("REMINDING_CUSID");
        eid = args.getString("REMINDING_EID");

        List<KVBean> rows = new ArrayList<>();
        rows.add(new KVBean("客户姓名", args.getString("REMINDING_CUSTNAME")));
        rows.add(new KVBean("手机号码", args.getString("REMINDING_MOBILE")));
        rows.add(new KVBean("提醒内容", args.getString("REMINDING_DETAILS")));
        KVAdapter adapter = new KVAdapter(getActivity(), rows);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Every row opens the same customer whatever its position, and with no customer id
                // the tap does nothing. Long.parseLong throws if custId is not a decimal number.
                if (!TextUtils.isEmpty(custId)) {
                    CustomerNavigator.openCustomerInfoActivity(getActivity(), Long.parseLong(custId));
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.crm_titlebar_title_right)
    public void onClick(View view) {
        // eid is null when the extra was absent, and it is passed on unchanged.
        presenter.markCompleted(eid);
    }

    @Override
    public void setPresenter(RemindContract.RemindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    /**
     * true：已标记完成，去掉标记按钮
     */
    @Override
    public void showLoading(boolean visible) {
        // false leaves the title bar as it is, so a removed button does not come back.
        if (visible) {
            setTitleBar("提醒详情", null);
        }
    }

    @Override
    public void showEmpty() {
    }
}
