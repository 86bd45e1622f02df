/*
 * Shows the VIP customer list in a pull-to-refresh RecyclerView. The presenter owns the item list,
 * and the adapter is built over that same list, so the presenter changes the items and then calls
 * setupList, onRefresh or onLoadMore here to redraw. Each resume asks the presenter to reset,
 * which starts a fresh load. Pull and load-more gestures are passed back to the presenter.
 */
package com.elveza.crmapp.module.customer.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.orhanobut.logger.Logger;

public class CustomerVipFragment extends BaseFragment implements CustomerVipContract.View {

    @BindView(R.id.fragment_simple_recylerview_pvlm)
    PvlmLayout mPvlmLayout;
    @BindView(R.id.fragment_simple_recylerview_rv)
    RecyclerView mRecyclerview;
    private CustomerVipRecylerAdapter adapter;
    private CustomerVipContract.Presenter presenter;


    public static CustomerVipFragment newInstance() {
        return new CustomerVipFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recylerview;
    }

    /**
     * RecyclerView lays out nothing without a layout manager, so a vertical linear one is
     * installed here before any adapter is attached.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.crm_customer_manager_client_vip));
    }

    /**
     * Each resume restarts loading from scratch. This depends on setPresenter having run before
     * the first resume, or presenter is still null.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.reset();
    }

    /**
     * The first call builds the adapter over presenter.getItems() and hooks up the pull listener
     * once. Later calls only notify, because the adapter already reads the shared list. Both
     * indicators are stopped in either case, since this is also the presenter's failure path.
     */
    @Override
    public void setupList() {

        if (null == adapter) {
            adapter = new CustomerVipRecylerAdapter(getActivity(), presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Rows whose item is null are ignored. Otherwise the customer id is unboxed
                    // with longValue() to open the detail screen.
                    if (null != presenter.getItems().get(pos)) {
                        CustomerNavigator.openCustomerInfoActivity
                                (getActivity(), presenter.getItems().get(pos).getCustId().longValue());
                    }
                }

                @Override
                public void onItemLongClick(View view, int pos) {

                }
            });
            mRecyclerview.setAdapter(adapter);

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

        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();
    }

    /**
     * Called by the presenter after a refresh has replaced the items. It relies on setupList
     * having created the adapter first.
     */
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

    /**
     * The cast throws ClassCastException if any presenter other than a
     * CustomerVipContract.Presenter is passed.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = ObjectUtils.requireNonNull((CustomerVipContract.Presenter) presenter);
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    @Override
    public void enableLoadMore(boolean newEnabled) {

        mPvlmLayout.setLoadMoreEnable(newEnabled);
    }

}
