/*
 * Shows one template's reminders as two paged lists, today's and history, inside a ViewPager whose
 * two header buttons switch pages and show which page is selected. initTitleBar creates the
 * adapters, the two recycler views and the pager, and initData dereferences those recycler views
 * to start their first refresh. Each list loads its pages through the presenter given to
 * setPresenter. The template id comes from the fragment arguments. An RxBus subscription made in
 * onStart reacts to "MARK_SUCCESS" events: it re-posts them with the template id, removes the
 * finished reminder from both lists and loads more when a list runs short.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BaseViewPagerAdapter;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.module.customer.reminding.adapter.PersonalRemindingListForRemindListAdapter;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.rxbus.RxPayload;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.LoadState;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人提醒列表页，分今日和历史两页
 */
public class PersonalRemindingListFragment extends BaseFragment implements RemindListContract.RemindListView {
    /**
     * Butter Knife binds these views by id; the two buttons map to pages 0 and 1 of mVP, both in
     * onClick and in updateTabSelection.
     */
    @BindView(R.id.btn_today)
    Button mBtnToday;
    @BindView(R.id.btn_long_term)
    Button mBtnLongTerm;
    @BindView(R.id.vp_task)
    ViewPager mVP;

    /**
     * Read from the arguments in onActivityCreated; the RxBus handler sends it on with the
     * re-posted event, while the list requests use the presenter's own templateId.
     */
    private int mTemplateId;
    /**
     * Injected through setPresenter; both fetchData overrides call it, so it must be set before
     * either list fetches a page.
     */
    private RemindListContract.RemindListPresenter mPresenter;
    /**
     * Adapter behind page 0; built with type 1, while the history adapter below differs only in
     * passing 2.
     */
    private PersonalRemindingListForRemindListAdapter mTodayAdapter;
    private PersonalRemindingListForRemindListAdapter mHistoryAdapter;
    /**
     * Null until onStart subscribes; the null check there stops a later onStart from opening a
     * second subscription.
     */
    private Disposable mRxSubscription;
    private PvlmRecyclerView mTodayRecyclerView;
    private PvlmRecyclerView mHistoryRecyclerView;
    /**
     * Set true by initData after the first refresh and cleared by the today fetcher once it asks
     * for a page past the first.
     */
    private boolean mInitialLoaded;

    /**
     * Stores the template id under "TEMPLATEID_LIST", the same key onActivityCreated reads back.
     */
    public static synchronized PersonalRemindingListFragment newInstance(int mTemplateId) {
        PersonalRemindingListFragment mFragment = new PersonalRemindingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TEMPLATEID_LIST", mTemplateId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts the first load of both lists; it needs the recycler views that initTitleBar
        // creates.
        mTodayRecyclerView.autoRefresh();
        mHistoryRecyclerView.autoRefresh();
        mInitialLoaded = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.reminding_list_titlebar_str));
        // Bundle.getInt returns 0 when the key is absent, so a fragment made without newInstance
        // gets template id 0.
        mTemplateId = getArguments().getInt("TEMPLATEID_LIST");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mBtnToday.setText(getResources().getString(R.string.reminding_list_today_str));
        mBtnLongTerm.setText(getResources().getString(R.string.reminding_list_history_str));

        // Both adapters start with empty lists; pages fetched later fill them through the recycler
        // views.
        mTodayAdapter = new PersonalRemindingListForRemindListAdapter(getActivity(), new ArrayList<RemindItem>(), 1);
        mHistoryAdapter = new PersonalRemindingListForRemindListAdapter(getActivity(), new ArrayList<RemindItem>(), 2);

        // Pages are added to viewList further down, before mVP gets the adapter; their order makes
        // page 0 today and page 1 history.
        List<FrameLayout> viewList = new ArrayList<>();
        BaseViewPagerAdapter<FrameLayout> vpAdapter = new BaseViewPagerAdapter<>(viewList);

        // Anonymous subclass that plugs in the page loader: each fetch passes the cursor and the
        // list's callback to presenter.loadToday, which answers through callback.onSuccess or
        // onFail.
        mTodayRecyclerView = new PvlmRecyclerView(getActivity()) {
            @Override
            public void fetchData(PageParam pageParam, LoadState loadState, PageCallback callback) {
                mPresenter.loadToday(pageParam.cursor, callback);
                // A cursor above 1, for example 2 for the second page, marks the first load as
                // over.
                if (pageParam.cursor > 1) {
                    mInitialLoaded = false;
                }
            }
        };

        // Same pattern for history through loadHistory, without touching mInitialLoaded.
        mHistoryRecyclerView = new PvlmRecyclerView(getActivity()) {
            @Override
            public void fetchData(PageParam pageParam, LoadState loadState, PageCallback callback) {
                mPresenter.loadHistory(pageParam.cursor, callback);
            }
        };

        mTodayRecyclerView.setAdapter(mTodayAdapter);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);

        // Each recycler view is wrapped in a FrameLayout because the pager adapter is typed on
        // FrameLayout.
        FrameLayout todayLayout = new FrameLayout(getActivity());
        FrameLayout historyLayout = new FrameLayout(getActivity());
        todayLayout.addView(mTodayRecyclerView);
        historyLayout.addView(mHistoryRecyclerView);

        viewList.add(todayLayout);
        viewList.add(historyLayout);

        mVP.setAdapter(vpAdapter);
        // The page listener is only added below, so the buttons are set for page 0 by hand here
        // rather than through onPageSelected.
        mVP.setCurrentItem(0);
        updateTabSelection(0);

        // Keeps the buttons in step when the user swipes; button taps change the page in onClick,
        // which then raises onPageSelected as well.
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setPresenter(RemindListContract.RemindListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getRequestTag() {
        // The presenter uses this tag for its ApiClient requests.
        return className;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes only once; later onStart calls reuse the existing subscription.
        if (null == mRxSubscription) {
            subscribeRxBus();
        }
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消订阅
        if (!mRxSubscription.isDisposed()) {
            mRxSubscription.dispose();
            Logger.d("onDestroy  dispose");
        }
    }

    /**
     * Tapping a button only moves the pager; button selection follows through the page listener.
     */
    @OnClick({R.id.btn_today, R.id.btn_long_term})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_today:
                mVP.setCurrentItem(0);
                break;
            case R.id.btn_long_term:
                mVP.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only indexes 0 and 1 change the buttons; any other index leaves them as they are.
     */
    private void updateTabSelection(int index) {
        if (index == 0) {
            mBtnToday.setSelected(true);
            mBtnLongTerm.setSelected(false);
        } else if (index == 1) {
            mBtnToday.setSelected(false);
            mBtnLongTerm.setSelected(true);
        }
    }

    /**
     * Receives every RxPayload on the bus and acts only on the title "MARK_SUCCESS"; all other
     * titles fall through to default.
     */
    private void subscribeRxBus() {
        mRxSubscription = RxBus.getInstance()
                .toObservable(RxPayload.class)
                .subscribe(payload -> {
                    switch (payload.title) {
                        case "MARK_SUCCESS":
                            //发送给 个人提醒 状态
                            RxBus.getInstance().post(new RxPayload("MARK_SUCCESS_TO_REMINDING","",mTemplateId +""));
                            Logger.d("MARK_SUCCESS:" + payload.body);
                            /**
                             * 如果已经完成则remove当前的item
                             */
                            for (int i = 0; i < mTodayAdapter.getItems().size(); i++) {
                                RemindItem item = mTodayAdapter.getItems().get(i);
                                if ((item.getEid() + "").equals(payload.body)) {
                                    mTodayAdapter.getItems().remove(i);
                                    mTodayAdapter.notifyDataSetChanged();
                                }
                            }
                            // When 8 or fewer items remain, asks for the next page so the list
                            // keeps filling after removals.
                            if (mTodayAdapter.getItems().size() <= 8) {
                                mTodayRecyclerView.loadMore();

                            }

                            for (int i = 0; i < mHistoryAdapter.getItems().size(); i++) {
                                RemindItem item = mHistoryAdapter.getItems().get(i);
                                if ((item.getEid() + "").equals(payload.body)) {
                                    mHistoryAdapter.getItems().remove(i);
                                    mHistoryAdapter.notifyDataSetChanged();

                                }
                            }

                            // Same refill rule for the history list: at 8 items or fewer it loads
                            // more.
                            if (mHistoryAdapter.getItems().size() <= 8) {
                                mHistoryRecyclerView.loadMore();
                            }
                            break;
                        default:
                            break;
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    // An errored RxJava subscription gets no further events, so the handler logs
                    // and subscribes again, replacing mRxSubscription.
                    subscribeRxBus();
                });
    }
}
