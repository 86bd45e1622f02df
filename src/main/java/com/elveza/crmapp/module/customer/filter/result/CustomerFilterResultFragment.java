/*
 * Shows filtered customers in a vertical RecyclerView inside a pull-to-refresh layout.
 * readArguments stores the initial list and the filter strings. initData then passes the filter
 * and the list to the presenter, which answers through showCustomers, onRefresh or onLoadMore;
 * each of these updates the adapter and stops the layout's indicators. setPresenter must run
 * before initData, because initData calls the presenter directly. The adapter is built from
 * presenter.getItems(), and row clicks read that same list.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class CustomerFilterResultFragment extends BaseFragment implements CustomerFilterResultContract.CustomerFilterResultView {

    private CustomerFilterResultContract.CustomerFilterResultPresenter presenter;
    @BindView(R.id.fragment_simple_recylerview_pvlm)
    PvlmLayout mPvlmLayout;
    @BindView(R.id.fragment_simple_recylerview_rv)
    RecyclerView mRecyclerView;
    private CustomerFilterResultRecylerAdapter adapter;
    private ArrayList<CustomerItem> customerList;
    /**
     * Empty strings are the fallback that readArguments keeps when the argument bundle lacks the
     * filter keys.
     */
    private String assetType = "";
    private String stockNum = "";

    public CustomerFilterResultFragment() {
    }

    public static CustomerFilterResultFragment newInstance() {
        return new CustomerFilterResultFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_simple_recylerview;
    }

    @Override
    protected void readArguments()
    {
        super.readArguments();
        // This is null when the bundle has no "FILTER" entry, and it is handed to
        // presenter.setItems as it is.
        customerList = getArguments().getParcelableArrayList("FILTER");
        assetType = getArguments().getString("FILTER_assetType", assetType);
        stockNum = getArguments().getString("FILTER_stockNum", stockNum);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Only the layout manager is set here; the adapter is attached later, on the first
        // showCustomers call.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // The filter is stored before the list, so any refresh or load-more request started after
        // the list is shown already carries the asset type and stock number.
        presenter.setFilter(assetType, stockNum);
        presenter.setItems(customerList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.crm_customer_manager_client_filter_result));
    }

    @Override
    public void showCustomers() {
        // The first call creates the adapter and registers both listeners once; every later call
        // only asks the existing adapter to redraw.
        if (adapter == null) {
            adapter = new CustomerFilterResultRecylerAdapter(getActivity(), presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // The position indexes presenter.getItems(), and a null entry opens nothing.
                    if (presenter.getItems().get(pos) != null)
                    {
                        CustomerNavigator.openCustomerInfoActivity(getActivity(), presenter.getItems().get(pos).getCustId());
                    }
                }

                @Override
                public void onItemLongClick(View v, int pos) {

                }
            });
            mRecyclerView.setAdapter(adapter);

            // Pull gestures are forwarded to the presenter, whose results come back through
            // onRefresh, onLoadMore or showCustomers.
            mPvlmLayout.setmPvlmListener(new PvlmListener() {
                @Override
                public void onRefresh() {
                    Logger.d("PvlmListener","onRefresh");
                    presenter.onRefresh();
                }

                @Override
                public void onLoadMore() {
                    Logger.d("PvlmListener","onLoadMore");
                    presenter.onLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Both indicators are stopped whatever caused this call, so the presenter's failure path,
        // which also calls showCustomers, ends a pending spinner too.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();
    }

    @Override
    public void onRefresh() {
        Logger.d("MSG_CODE_REFRESH");
        mPvlmLayout.stopRefreshing();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        Logger.d("MSG_CODE_LOADMORE");
        mPvlmLayout.stopLoadingMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter)
    {
        // Only a CustomerFilterResultPresenter is accepted; any other BasePresenter fails the cast
        // here.
        this.presenter = ObjectUtils.requireNonNull((CustomerFilterResultContract.CustomerFilterResultPresenter) presenter);
    }

    @Override
    public String getRequestTag()
    {
        // The presenter sends this tag with every list request it makes.
        return className;
    }

    @Override
    public void enableLoadMore(boolean enable) {
        mPvlmLayout.setLoadMoreEnable(enable);
    }
}
