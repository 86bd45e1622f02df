/*
 * Customer search screen. When the keyboard's search action fires with non-empty text, it hides
 * the keyboard, resets the presenter and starts a search. Results come back through showList,
 * onRefresh or onLoadMore. showList builds the adapter and the pull listener on its first call and
 * only notifies the adapter after that, while the other two notify an adapter that must already
 * exist. The list indicators are stopped in each of the three callbacks. The presenter has to be
 * set through setPresenter before the first search.
 */
package com.elveza.crmapp.module.customer.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.module.customer.search.CustomerSearchContract.CustomerSearchPresenter;
import com.elveza.crmapp.module.customer.search.CustomerSearchContract.CustomerSearchView;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.orhanobut.logger.Logger;

public class CustomerSearchFragment extends BaseFragment implements CustomerSearchView {

    @BindView(R.id.fragment_customer_search_et)
    EditText searchEt;
    /**
     * Set by setPresenter. Search, item clicks and the pull callbacks all go through it.
     */
    private CustomerSearchPresenter presenter;

    @BindView(R.id.fragment_customer_search_rv)
    RecyclerView mRecyclerview;

    @BindView(R.id.fragment_customer_search_pvlm)
    PvlmLayout mPvlmLayout;
    /**
     * Stays null until the first showList. onRefresh and onLoadMore call it directly, so they
     * depend on showList having run before them.
     */
    private CustomerSearchRecylerAdapter adapter;

    public static CustomerSearchFragment newInstance() {
        return new CustomerSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_search;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The vertical layout manager goes in here, before showList gives the RecyclerView an
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query. Other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = v.getText().toString();
                    // Empty text does nothing at all, so the previous results stay on screen.
                    if (!TextUtils.isEmpty(searchKey)) {
                        hideKeyboard(searchEt, getActivity());
                        // reset is called on the presenter first, and only then search with the
                        // new keyword.
                        presenter.reset();
                        presenter.search(searchKey);
                    }
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.fragment_customer_search_cancel_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_customer_search_cancel_tv:
                onBackClick();
                break;
        }
    }

    @Override
    public void showList() {
        if (adapter == null) {
            // The adapter gets the list returned by getItems only once. Later results become
            // visible through notifyDataSetChanged, so they must be put into that same list
            // object.
            adapter = new CustomerSearchRecylerAdapter(getActivity(), presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Looks the item up again by position at click time, so the tap follows the
                    // current contents of the presenter's list.
                    if (presenter.getItems().get(position) != null) {
                        // Unboxes the customer id to long for the customer info screen.
                        CustomerNavigator.openCustomerInfoActivity(getActivity(), presenter.getItems().get(position).getCustId().longValue());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            mRecyclerview.setAdapter(adapter);
            // The pull listener is installed only with the first adapter. It forwards pulls to the
            // presenter, which calls back onRefresh or onLoadMore on this fragment.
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
            // Later calls reuse the adapter, which already holds the presenter's list, and only
            // ask it to redraw.
            adapter.notifyDataSetChanged();
        }
        // Runs on every showList call, including the one the presenter makes after a failed
        // request, so a spinner from a pull never stays on screen.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast limits this view to a CustomerSearchPresenter. Any other presenter type throws
        // ClassCastException here.
        this.presenter = ObjectUtils.requireNonNull((CustomerSearchPresenter) presenter);
    }

    @Override
    public String getRequestTag() {
        // The presenter passes this tag to ApiClient with each customer list request.
        return className;
    }

    @Override
    public void onRefresh() {
        Logger.d("MSG_CODE_REFRESH");
        mPvlmLayout.stopRefreshing();
        // Only redraws, because the presenter has already replaced the list contents before
        // calling this.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        Logger.d("MSG_CODE_LOADMORE");
        mPvlmLayout.stopLoadingMore();
        // By this point the presenter has appended the new page to the shared list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void enableLoadMore(boolean enable) {
        // The presenter calls this from updateLoadMoreEnable with each page it receives.
        mPvlmLayout.setLoadMoreEnable(enable);
    }
    /**
     * Hides the soft keyboard with the edit text's window token and no flags. It is static, so it
     * only needs the given view and context.
     */
    public static void hideKeyboard(EditText et, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
