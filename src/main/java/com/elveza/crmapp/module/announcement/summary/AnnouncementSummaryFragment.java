/*
 * Shows the summary's customer items in a vertical list that supports pull-to-refresh and
 * load-more, with the data owned by the presenter. Each time the fragment is made visible it calls
 * presenter.reset(). The presenter answers through showData, onRefresh or onLoadMore, which redraw
 * the list and stop the spinners. The first showData creates the adapter over the presenter's
 * items and sends the pull gestures back to the presenter.
 */
package com.elveza.crmapp.module.announcement.summary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.orhanobut.logger.Logger;

public class AnnouncementSummaryFragment extends BaseFragment implements AnnouncementSummaryContract.AnnouncementSummaryView {

    /**
     * Assigned only in setPresenter. setUserVisibleHint and all of the callbacks use it, so it has
     * to exist before the fragment is first shown.
     */
    private AnnouncementSummaryContract.AnnouncementSummaryBasePresenter presenter;

    @BindView(R.id.fragment_simple_recylerview_pvlm)
    PvlmLayout mPvlmLayout;

    @BindView(R.id.fragment_simple_recylerview_rv)
    RecyclerView mRecyclerview;

    /**
     * Stays null until showData first runs. onRefresh and onLoadMore call it without a null check,
     * so they depend on that order.
     */
    private AnnouncementSummaryRecylerAdapter adapter;

    public static AnnouncementSummaryFragment newInstance(){
        return new AnnouncementSummaryFragment();
    }


    @Override
    protected int getLayoutId(){
        return R.layout.fragment_simple_recylerview;
    }

    @Override
    protected void initTitleBar(){
        super.initTitleBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData(Bundle savedInstanceState){

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.crm_announcement_summary_title));
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page does nothing; each time the page is shown, reset() reloads it.
        if(isVisibleToUser){
            Log.d(className, "isVisibleToUser :" + isVisibleToUser);
            presenter.reset();
        }
    }

    @Override
    public void showData(){
        // The adapter and the gesture listener are created once. After that, replies only notify,
        // so new rows appear only if getItems() returns the very list the presenter refills.
        if(adapter == null){
            adapter = new AnnouncementSummaryRecylerAdapter(getActivity(), presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener(){
                @Override
                public void onItemClick(View view, int position){
                    if(presenter.getItems().get(position)!=null){

                    }
                }

                @Override
                public void onItemLongClick(View view, int position){

                }
            });
            mRecyclerview.setAdapter(adapter);
            // A pull or a scroll to the end goes to the presenter, whose reply then calls this
            // view again.
            mPvlmLayout.setmPvlmListener(new PvlmListener(){
                @Override
                public void onRefresh(){
                    Logger.d("PvlmListener", "onRefresh");
                    presenter.onRefresh();
                }

                @Override
                public void onLoadMore(){
                    Logger.d("PvlmListener", "onLoadMore");
                    presenter.onLoadMore();
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
        // Stops both spinners, since a failed request also lands here no matter what was loading.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();
    }

    @Override
    public void onRefresh(){
        Logger.d("MSG_CODE_REFRESH");
        mPvlmLayout.stopRefreshing();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(){
        Logger.d("MSG_CODE_LOADMORE");
        mPvlmLayout.stopLoadingMore();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setPresenter(BasePresenter presenter){
        // Narrows the general presenter to the summary one; a presenter of another type throws
        // ClassCastException here.
        this.presenter = ObjectUtils.requireNonNull((AnnouncementSummaryContract.AnnouncementSummaryBasePresenter) presenter);
    }



    @Override
    public String getRequestTag(){
        return className;
    }

    @Override
    public void enableLoadMore(boolean enable){
        // Called by the presenter after each reply, based on the new page or, after a failure, on
        // the items already held.
        mPvlmLayout.setLoadMoreEnable(enable);
    }

}
