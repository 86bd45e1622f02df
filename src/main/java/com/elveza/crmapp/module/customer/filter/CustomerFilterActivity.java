/*
 * Hosts CustomerFilterFragment in a single content frame. If the container already holds the
 * fragment, for example after the activity is recreated, that instance is reused; otherwise a new
 * one is created. After the fragment is added, a CustomerFilterPresenter is built, and its
 * constructor registers itself with the fragment through setPresenter.
 */
package com.elveza.crmapp.module.customer.filter;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

/**
 * 条件筛选:客户-筛选-产品-产品资产
 */
public class CustomerFilterActivity extends BaseActivity {
    private CustomerFilterFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        fragment =
                (CustomerFilterFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        //初始化fragment
        if (fragment == null) {
            //初始化fragment界面
            fragment = CustomerFilterFragment.newInstance();
        }
        // The presenter is created only after this call, which makes it the fragment's current
        // presenter.
        this.addFragment(fragment, R.id.activity_simple_content_frame);
        //拿到fragment处理逻辑:创建presenter逻辑
        new CustomerFilterPresenter(fragment, this);
    }
}
