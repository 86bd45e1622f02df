/*
 * Shows the user's call records as a pull-to-refresh, load-more list, with buttons that open other
 * customer screens. Every onResume calls presenter.reset. The presenter then answers through
 * showCustomerList, onRefresh or onLoadMore, depending on its load state. The adapter is built on
 * the first showCustomerList and wraps the presenter's own items list, so later updates only need
 * notifyDataSetChanged. setPresenter must run before the fragment resumes.
 */
package com.elveza.crmapp.module.customer.manage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.module.customer.all.CustomerAllActivity;
import com.elveza.crmapp.module.customer.filter.CustomerFilterActivity;
import com.elveza.crmapp.module.customer.process.OpenProcessListActivity;
import com.elveza.crmapp.module.customer.search.CustomerSearchActivity;
import com.elveza.crmapp.module.customer.vip.CustomerVipActivity;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.orhanobut.logger.Logger;

public class CustomerManagerFragment extends BaseFragment implements CustomerManagerContract.CustomerManagerView {
    private CustomerManagerRecylerAdapter adapter;
    private CustomerManagerContract.CustomerManagerBasePresenter presenter;
    @BindView(R.id.fragment_customer_manager_pvlm)
    PvlmLayout mPvlmLayout;
    @BindView(R.id.fragment_customer_manager_recyclerview)
    RecyclerView mRecyclerview;

    public CustomerManagerFragment() {

    }

    public static CustomerManagerFragment newInstance() {
        return new CustomerManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_manager;
    }

    /**
     * The list gets a vertical LinearLayoutManager here. Without a layout manager a RecyclerView
     * lays out no items.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle2(getString(R.string.crm_customer_manager_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from any screen opened below re-fetches the
        // list. presenter must already be set here.
        presenter.reset();
    }


    @OnClick({R.id.fragment_customer_manager_menu_all,
            R.id.fragment_customer_manager_menu_filter,
            R.id.fragment_customer_manager_menu_process,
            R.id.fragment_customer_manager_menu_vip,
            R.id.fragment_customer_manager_search_ll})
    public void onClick(View view) {
        // Each option only opens another activity through the host. The host must be a
        // BaseActivity, or the cast throws.
        switch (view.getId()) {
            case R.id.fragment_customer_manager_menu_all:
                ((BaseActivity) getActivity()).openActivity(CustomerAllActivity.class);
                break;
            case R.id.fragment_customer_manager_menu_process:
                ((BaseActivity) getActivity()).openActivity(OpenProcessListActivity.class);
                break;
            case R.id.fragment_customer_manager_menu_vip:
                ((BaseActivity) getActivity()).openActivity(CustomerVipActivity.class);
                break;
            case R.id.fragment_customer_manager_menu_filter:
                ((BaseActivity) getActivity()).openActivity(CustomerFilterActivity.class);
                break;
            case R.id.fragment_customer_manager_search_ll:
                ((BaseActivity) getActivity()).openActivity(CustomerSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast runs before the null check, so any other BasePresenter subclass throws
        // ClassCastException.
        this.presenter = ObjectUtils.requireNonNull((CustomerManagerContract.CustomerManagerBasePresenter) presenter);

    }

    @Override
    public String getRequestTag() {
        // Requests are tagged with className, a field inherited from BaseFragment.
        return className;
    }

    @Override
    public void showCustomerList() {
        // The adapter and both listeners are created once. Because the adapter holds
        // presenter.getItems() itself, later calls see the presenter's updated list after a
        // notify.
        if (adapter == null) {
            adapter = new CustomerManagerRecylerAdapter(getActivity(), presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The item is read from the presenter at click time, so the position maps onto
                    // the current list; a null entry is ignored.
                    if (presenter.getItems().get(position) != null) {
                        CustomerNavigator.openCustomerInfoActivity(getActivity(), presenter.getItems().get(position).getCustId());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            mRecyclerview.setAdapter(adapter);
            // Pull-down and load-more gestures go straight to the presenter. It fetches and then
            // calls back onRefresh or onLoadMore below.
            mPvlmLayout.setmPvlmListener(new PvlmListener() {
                @Override
                public void onRefresh() {
                    Logger.d("PvlmListener", "onRefresh");
                    presenter.onRefresh();
                }

                @Override
                public void onLoadMore() {
                    Logger.d("PvlmListener", "onLoadMore");
                    presenter.onLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Both indicators are stopped on every call. This includes the presenter's failure path,
        // which calls showCustomerList with the unchanged items.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();


    }

    @Override
    public void onRefresh() {
        // adapter is created only by showCustomerList, so this relies on an earlier NORMAL load
        // having completed.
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
    public void enableLoadMore(boolean enable) {
        // Turns the layout's load-more gesture on or off.
        mPvlmLayout.setLoadMoreEnable(enable);
    }
}
