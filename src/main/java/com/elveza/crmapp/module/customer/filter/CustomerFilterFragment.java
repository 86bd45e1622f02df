/*
 * Customer filter screen with a search field and six asset buttons. Every query sets assetType and
 * stockNum, resets pageIndex to 1, and calls the presenter's loadCustomers. A search clears
 * assetType, and a button clears stockNum. When the presenter returns results, showCustomers opens
 * CustomerFilterResultActivity with the list and the criteria that produced it. A search or click
 * needs setPresenter to have run first, otherwise presenter is null.
 */
package com.elveza.crmapp.module.customer.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.filter.result.CustomerFilterResultActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterFragment extends BaseFragment implements CustomerFilterContract.FilterView {
    @BindView(R.id.fragment_customer_manager_client_filter_search)
    EditText searchEt;

    private CustomerFilterContract.FilterPresenter presenter;

    /**
     * These hold the criteria of the last query; showCustomers reads them, so they must still
     * match the list being shown.
     */
    private String assetType;
    private String stockNum;
    /**
     * Every query starts at page 1; nothing in this class advances it.
     */
    private int pageIndex = 1;

    public static CustomerFilterFragment newInstance(){
        return new CustomerFilterFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set once the hosting activity exists.
        setTitle2(getString(R.string.crm_customer_manager_client_filter));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_filter;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //热键处理
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击"搜索"按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    String text = v.getText().toString();
                    if(!TextUtils.isEmpty(text)){   //有条件查询
                        assetType = "";  //客户经理页面-客户筛选：只有无条件查询才有assetType；有条件assetType为空
                        stockNum =  text;
                        pageIndex = 1;
                        presenter.loadCustomers(assetType, stockNum, pageIndex);
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.fragment_customer_manager_client_filter_assets_tv1, R.id.fragment_customer_manager_client_filter_assets_tv2,
            R.id.fragment_customer_manager_client_filter_assets_tv3, R.id.fragment_customer_manager_client_filter_assets_tv4,
            R.id.fragment_customer_manager_client_filter_assets_tv5, R.id.fragment_customer_manager_client_filter_assets_tv6,
            })
    public void onClick(View v) {
        switch (v.getId()){
            // Button tvN maps to assetType "N", from "1" to "6"; stockNum is cleared so the query
            // filters by asset type alone.
            case R.id.fragment_customer_manager_client_filter_assets_tv1:
                assetType = "1";
                stockNum =  "";
                pageIndex = 1;
                presenter.loadCustomers(assetType, stockNum, pageIndex);
                break;

            case R.id.fragment_customer_manager_client_filter_assets_tv2:
                assetType = "2";
                stockNum =  "";
                pageIndex = 1;
                presenter.loadCustomers(assetType, stockNum, pageIndex);
                break;

            case R.id.fragment_customer_manager_client_filter_assets_tv3:
                assetType = "3";
                stockNum =  "";
                pageIndex = 1;
                presenter.loadCustomers(assetType, stockNum, pageIndex);
                break;

            case R.id.fragment_customer_manager_client_filter_assets_tv4:
                assetType = "4";
                stockNum =  "";
                pageIndex = 1;
                presenter.loadCustomers(assetType, stockNum, pageIndex);
                break;

            case R.id.fragment_customer_manager_client_filter_assets_tv5:
                assetType = "5";
                stockNum =  "";
                pageIndex = 1;
                presenter.loadCustomers(assetType, stockNum, pageIndex);
                break;

            case R.id.fragment_customer_manager_client_filter_assets_tv6:
                assetType = "6";
                stockNum =  "";
                pageIndex = 1;
                presenter.loadCustomers(assetType, stockNum, pageIndex);
                break;

            default:
                break;
        }
    }

    @Override
    public void setPresenter(CustomerFilterContract.FilterPresenter p2) {
        // A null presenter is rejected here, so once this succeeds, loadCustomers can be called
        // without a null check.
        this.presenter = ObjectUtils.requireNonNull(p2);
    }

    @Override
    public String getRequestTag(){
        // Tags requests with className, which is not declared in this class.
        return className;
    }

    @Override
    public void showCustomers(List<CustomerItem> data) {
        // The result page receives the customers under "FILTER", along with the assetType and
        // stockNum that produced them.
        Bundle arguments = new Bundle();
        // The raw cast requires the list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        arguments.putParcelableArrayList("FILTER", (ArrayList)data);
        arguments.putString("FILTER_assetType", assetType);
        arguments.putString("FILTER_stockNum", stockNum);

        //跳转到客户筛选列表Activity
        ((BaseActivity)getActivity()).openActivity(CustomerFilterResultActivity.class, arguments);
    }
}
