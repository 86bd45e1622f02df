/*
 * Hosts two swipeable pages, today's tasks and long-term tasks, each shown as a vertical
 * RecyclerView, with two buttons that switch pages and mark which page is selected. initData
 * creates the presenter, which registers itself here through setPresenter, then builds both
 * adapters over this fragment's lists and asks the presenter to load both. Results come back
 * through showTodayTasks and showLongTermTasks, which refill those lists in place and notify the
 * adapters. onResume runs both loads again.
 */
package com.elveza.crmapp.module.task;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BaseViewPagerAdapter;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.data.bean.TodayTask;
import com.elveza.crmapp.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment implements TaskContract.TaskView {

    @BindView(R.id.vp_task)
    ViewPager mVP;
    @BindView(R.id.btn_long_term)
    Button mBtnLongTerm;
    @BindView(R.id.btn_today)
    Button mBtnToday;

    TodayTaskAdapter todayAdapter;
    LongTermTaskAdapter longTermAdapter;

    /**
     * These list objects are handed to the adapters and later refilled in place, never reassigned.
     */
    List<TodayTask> todayTasks = new ArrayList<>();
    List<Task> longTermTasks = new ArrayList<>();

    /**
     * Set only through setPresenter, which the TaskPresenterImpl constructor calls.
     */
    TaskContract.TaskPresenter presenter;

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The new object is not stored here. Its constructor calls setPresenter(this), which fills
        // the presenter field, so this line must run before presenter is used at the end of
        // initData.
        new TaskPresenterImpl(this, getActivity());

        todayAdapter = new TodayTaskAdapter(getActivity(), todayTasks);
        longTermAdapter = new LongTermTaskAdapter(getActivity(), longTermTasks);
        // Page order sets the indexes the rest of the class relies on: index 0 is today's list and
        // index 1 is the long-term list.
        List<View> views = new ArrayList<>();

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Each page is a FrameLayout that wraps one RecyclerView.
        FrameLayout flayout1 = new FrameLayout(getActivity());
        RecyclerView recyclerView1 = new RecyclerView(getActivity());
        flayout1.addView(recyclerView1);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(todayAdapter);
        views.add(flayout1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        FrameLayout flayout = new FrameLayout(getActivity());
        RecyclerView recyclerView = new RecyclerView(getActivity());
        flayout.addView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(longTermAdapter);
        views.add(flayout);

        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(views);
        mVP.setAdapter(pagerAdapter);
        mVP.setCurrentItem(0);
        // The listener is added only after this call, so the button state for page 0 is set
        // directly.
        updateTabSelection(0);
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button highlight in step with swipes and with the button clicks in
                // onClick.
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        presenter.loadTodayTasks();
        presenter.loadLongTermTasks();
    }

    @Override
    public void setPresenter(TaskContract.TaskPresenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        // The presenter sends this tag with each ApiClient request.
        return className;
    }

    @Override
    public void showTodayTasks(List<TodayTask> data) {
        // The data is copied into the list the adapter was built with. A null data would make
        // addAll throw NullPointerException.
        todayTasks.clear();
        todayTasks.addAll(data);
        todayAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLongTermTasks(List<Task> data) {
        longTermTasks.clear();
        longTermTasks.addAll(data);
        longTermAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_long_term, R.id.btn_today})
    public void onClick(View view) {
        // The buttons only change the page. When the page actually changes, onPageSelected updates
        // the buttons' selected state.
        switch (view.getId()) {
            case R.id.btn_long_term:
                mVP.setCurrentItem(1);
                break;
            case R.id.btn_today:
                mVP.setCurrentItem(0);
                break;
        }
    }

    private void updateTabSelection(int position) {
        // Positions other than 0 and 1 leave both buttons unchanged, and only two pages exist.
        if (position == 0) {
            mBtnToday.setSelected(true);
            mBtnLongTerm.setSelected(false);
        } else if (position == 1) {
            mBtnToday.setSelected(false);
            mBtnLongTerm.setSelected(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are fetched again each time the fragment resumes, so they reflect changes
        // made while it was away, such as in a screen opened from a row.
        presenter.loadTodayTasks();
        presenter.loadLongTermTasks();
    }
}
