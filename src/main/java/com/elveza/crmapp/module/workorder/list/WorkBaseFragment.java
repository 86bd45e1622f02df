/*
 * Shared base for work order list screens: a pull-to-refresh list, a search box and a
 * business-type filter popup. Subclasses configure the presenter in initData, which runs when the
 * activity is created, and every resume asks the presenter to reset. A search or a filter change
 * first clears the presenter's data, then sets the new keyword or business type. The presenter
 * answers through showList, onRefresh, onLoadMore and enableLoadMore. The adapter wraps the
 * presenter's own work-order list, so notifying the adapter is how new data appears.
 */
package com.elveza.crmapp.module.workorder.list;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.module.customer.search.CustomerSearchFragment;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.orhanobut.logger.Logger;

public abstract class WorkBaseFragment extends BaseFragment implements WorkOrderListContract.WorkOrderListView {

    @BindView(R.id.fragment_works_base_recylerview_pvlm)
    PvlmLayout mPvlmLayout;

    @BindView(R.id.fragment_works_base_recylerview_rv)
    RecyclerView mRecyclerview;

    @BindView(R.id.fragment_works_base_search_et)
    EditText mEt;
    @BindView(R.id.fragment_works_base_business_type_tv)
    TextView mTv;

    /**
     * Created on the first showList call; stopRefresh and stopLoadMore call notify on it, so they
     * rely on showList having run before them.
     */
    public WorkRecylerAdapter listAdapter;
    /**
     * Set only through setPresenter. Resume, search, filter and destroy all use it, so it must be
     * set before the fragment resumes.
     */
    public WorkOrderListContract.WorkOrderListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_base;
    }

    @Override
    public String getRequestTag() {
        // The className from BaseFragment serves as the tag for this screen's requests.
        return className;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);


        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the search action is handled. Returning false leaves the event unconsumed,
                // so the editor keeps its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String input = textView.getText().toString();
                    CustomerSearchFragment.hideKeyboard(mEt, getActivity());
                    // The data is cleared before the new keyword is set, the same order the filter
                    // options use.
                    presenter.clearState();
                    // 修改关键词
                    presenter.setKeyword(input);
                }

                return false;
            }
        });

    }

    /**
     * The Bundle variant required by BaseFragment is left empty; the abstract no-argument initData
     * below is used instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState){

    }

    /**
     * Subclasses use this to configure the presenter, for example its list type. It runs from
     * onActivityCreated, so presenter must already be set by then.
     */
    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, including when the user returns from a detail
        // screen.
        presenter.reset();
    }

    @OnClick({R.id.fragment_works_base_business_type_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_works_base_business_type_tv:
                showFilterPopup();
                break;
        }

    }


    private PopupWindow filterPopup;

    /**
     * The popup and its listeners are built on the first call only; later calls reuse it. It is
     * shown 15 dp right of and 2 dp below the filter label, and the window is dimmed while it is
     * open.
     */
    void showFilterPopup() {

        if (filterPopup == null) {

            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_work_filter, null);

            TextView mAll = (TextView) contentView.findViewById(R.id.layout_work_filter_all);
            TextView mXyzh = (TextView) contentView.findViewById(R.id.layout_work_filter_xyzh);
            TextView mCyb = (TextView) contentView.findViewById(R.id.layout_work_filter_cyb);
            TextView mFjjj = (TextView) contentView.findViewById(R.id.layout_work_filter_fjjj);
            TextView mZhyw = (TextView) contentView.findViewById(R.id.layout_work_filter_zhyw);
            TextView mGpqq = (TextView) contentView.findViewById(R.id.layout_work_filter_gpqq);
            TextView mDxzg = (TextView) contentView.findViewById(R.id.layout_work_filter_dxzg);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every option follows the same steps: show its label on mTv, clear the
                    // presenter's data, set the matching BusinessType, then close the popup. The
                    // "all" option maps to BusinessType.NONE.
                    switch (v.getId()) {
                        case R.id.layout_work_filter_all:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_all));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.NONE);
                            filterPopup.dismiss();
                            break;

                        case R.id.layout_work_filter_xyzh:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_xyzh));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.XYZH);
                            filterPopup.dismiss();
                            break;

                        case R.id.layout_work_filter_cyb:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_cyb));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.CYB);
                            filterPopup.dismiss();
                            break;

                        case R.id.layout_work_filter_fjjj:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_fjjj));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.FJJJ);
                            filterPopup.dismiss();
                            break;

                        case R.id.layout_work_filter_zhyw:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_zhyw));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.ZHYW);
                            filterPopup.dismiss();
                            break;

                        case R.id.layout_work_filter_gpqq:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_gpqq));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.GPQQ);
                            filterPopup.dismiss();
                            break;

                        case R.id.layout_work_filter_dxzg:
                            mTv.setText(getResources().getString(R.string.crm_work_filter_type_dxzg));
                            presenter.clearState();
                            presenter.setBusinessType(BusinessType.DXZG);
                            filterPopup.dismiss();
                            break;
                    }
                }
            };

            mAll.setOnClickListener(listener);
            mXyzh.setOnClickListener(listener);
            mCyb.setOnClickListener(listener);
            mFjjj.setOnClickListener(listener);
            mZhyw.setOnClickListener(listener);
            mGpqq.setOnClickListener(listener);
            mDxzg.setOnClickListener(listener);

            // Fixed at 120 dp wide; the height wraps the option list.
            filterPopup = new PopupWindow(contentView, DisplayUtil.dpToPx(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            // Restores full window opacity whichever way the popup closes.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams wlBackground = getActivity().getWindow().getAttributes();
                    wlBackground.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(wlBackground);
                }
            });
        }

        //显示PopupWindow
        filterPopup.showAsDropDown(mTv, DisplayUtil.dpToPx(15.0F), DisplayUtil.dpToPx(2.0F));
        // Dims the window to half opacity after showing; the dismiss listener above undoes it.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
    }


    /**
     * Ends the pull-down animation and redraws from the presenter's list; listAdapter must already
     * exist.
     */
    @Override
    public void onRefresh() {
        Logger.d("MSG_CODE_REFRESH");
        mPvlmLayout.stopRefreshing();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        Logger.d("MSG_CODE_LOADMORE");
        mPvlmLayout.stopLoadingMore();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The argument must really be a WorkOrderListPresenter, or the cast throws
        // ClassCastException; null is rejected by requireNonNull.
        this.presenter = ObjectUtils.requireNonNull((WorkOrderListContract.WorkOrderListPresenter) presenter);
    }

    @Override
    public void enableLoadMore(boolean hasMore) {
        // Load-more stays enabled only while the presenter reports further pages.
        mPvlmLayout.setLoadMoreEnable(hasMore);
    }

    @Override
    public void showList() {

        // The first call builds the adapter over presenter.getItems() and wires item clicks
        // and the refresh and load-more callbacks. Later calls only notify, so they show changes
        // only if the list the adapter holds was changed in place.
        if (listAdapter == null) {
            listAdapter = new WorkRecylerAdapter(getActivity(), presenter.getItems());

            listAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {

                    // Null entries are skipped, so tapping one does nothing.
                    if (listAdapter.getItems().get(position) != null) {

                        WorkOrder workOrder = listAdapter.getItems().get(position);
                        // The presenter's current list type is passed along with the tapped order.
                        CustomerNavigator.openWorkDetailActivity(getActivity(), workOrder, presenter.getListType());
                    }
                }

                @Override
                public void onItemLongClick(View v, int position) {
                }
            });

            mRecyclerview.setAdapter(listAdapter);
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
            listAdapter.notifyDataSetChanged();
        }

        // Both indicators are stopped whichever gesture started the load.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets the presenter end its loading state when the fragment is destroyed.
        presenter.dismissLoading();
    }
}
