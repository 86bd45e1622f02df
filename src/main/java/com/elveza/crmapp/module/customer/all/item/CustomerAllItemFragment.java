/*
 * Displays one page of customers in a pull-to-refresh RecyclerView and acts as the view for a
 * CustomerItemPresenter. The presenter must be attached through setPresenter before onResume,
 * which calls presenter.reset to request data. The first showData builds the adapter over
 * presenter.getItems() and routes row taps and pull gestures back to the presenter; later calls
 * only notify the adapter. onRefresh and onLoadMore stop the matching spinner and redraw after the
 * presenter has changed its list.
 */
package com.elveza.crmapp.module.customer.all.item;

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

public class CustomerAllItemFragment extends BaseFragment implements CustomerItemContract.CustomerItemView {

    /**
     * Set through setPresenter; it is public so the parent fragment can call setType and
     * applyFilter on it.
     */
    public CustomerItemContract.CustomerItemPresenter presenter;

    @BindView(R.id.fragment_customer_all_item_pvlm)
    PvlmLayout mPvlmLayout;
    @BindView(R.id.fragment_customer_all_item_recyclerview)
    RecyclerView mRecyclerView;
    public CustomerAllItemRecylerAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_all_item_recylerview;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With CustomerItemPresenterImpl, every resume repeats the request with the current sort
        // key, so coming back to the page reloads it.
        presenter.reset();
    }

    @Override
    public void showData() {
        // The adapter and both listeners are created on the first result only, so pull gestures
        // reach the presenter only after the first load has returned.
        if (adapter == null) {
            adapter = new CustomerAllItemRecylerAdapter(getActivity(),presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the presenter's list, the same data the adapter draws.
                    CustomerItem item = presenter.getItems().get(position);
                    if(item != null) {
                        CustomerNavigator.openCustomerInfoActivity(getActivity(),presenter.getItems().get(position).getCustId());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            mRecyclerView.setAdapter(adapter);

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

        // Both spinners are stopped whatever triggered this call, including a failed request.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if the presenter given is not a
        // CustomerItemPresenter.
        this.presenter = ObjectUtils.requireNonNull((CustomerItemContract.CustomerItemPresenter) presenter);
    }

    @Override
    public String getRequestTag() {
        // The presenter uses this as the tag on its list requests.
        return className;
    }

    @Override
    public void onRefresh() {
        Logger.d("MSG_CODE_REFRESH");
        mPvlmLayout.stopRefreshing();
        // Needs the adapter that an earlier showData created.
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
        mPvlmLayout.setLoadMoreEnable(enable);
    }
}
