/*
 * Empty fragment: it returns 0 as its layout id and does nothing in initData.
 */
package com.elveza.crmapp.module.signin;

import android.os.Bundle;

import com.elveza.crmapp.base.BaseFragment;

/**
 * 重置密码
 */
public class RetrievePasswordFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
