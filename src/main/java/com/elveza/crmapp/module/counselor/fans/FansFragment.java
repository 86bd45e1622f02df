/*
 * Shows the fans of every group as one flat list; each row gives the fan's nickname and group
 * name. Tapping a row opens the customer view, and the title's right button opens group
 * management. FansPresenter must be attached through setPresenter before initData, which calls
 * loadFans at once. The presenter later calls showFans with per-group results, and any
 * PlaceholderEvent on the bus triggers a reload until the fragment is destroyed.
 */
package com.elveza.crmapp.module.counselor.fans;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.data.bean.GroupFollowings;
import com.elveza.crmapp.data.bean.GroupRelations;
import com.elveza.crmapp.module.counselor.fans.group.FansGroupActivity;
import com.elveza.crmapp.module.customer.SimpleRecylerAdapter;
import com.elveza.crmapp.module.customer.SimpleViewHolder;
import com.elveza.crmapp.rxbus.PlaceholderEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.CustomerNavigator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝：按分组列出关注用户，点击进入用户画像；右上角进入分组管理
 */
public class FansFragment extends BaseFragment {

    private FansPresenter presenter;
    private RecyclerView mRecyclerView;
    /**
     * fans and groupNames are parallel lists where index i of each describes the same row, so they
     * are always cleared and filled together.
     */
    private final List<GroupFollowings> fans = new ArrayList<>();
    private final List<String> groupNames = new ArrayList<>();
    private SimpleRecylerAdapter<GroupFollowings> adapter;
    private Disposable subscription;

    public static FansFragment newInstance() {
        return new FansFragment();
    }

    public void setPresenter(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recylerview;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTitleBar("粉丝", "分组管理");
        // The back area is hidden when present. The null check lets layouts without it pass.
        if (titleBackLayout != null) {
            titleBackLayout.setVisibility(View.GONE);
        }
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_simple_recylerview_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SimpleRecylerAdapter<GroupFollowings>(getActivity(), fans) {
            @Override
            public void bindItem(SimpleViewHolder holder, int position) {
                holder.tv1.setText(fans.get(position).getNickName());
                // Relies on groupNames holding one entry per fan at the same index.
                holder.tv2.setText(groupNames.get(position));
            }
        };
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupFollowings fan = fans.get(position);
                CustomerNavigator.openCustomer(getActivity(), fan.getUserId(), fan.getNickName());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        mRecyclerView.setAdapter(adapter);

        // 分组变动（分组管理、用户画像里改分组）后重新加载
        subscription = RxBus.getInstance().toObservable(PlaceholderEvent.class)
                .subscribe(event -> presenter.loadFans(), throwable -> {
                });
        // Initial load. presenter must already be set here, or this call fails.
        presenter.loadFans();
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(getActivity(), FansGroupActivity.class));
    }

    /**
     * Flattens the per-group results into the two parallel lists, matching groups and followings
     * by index, so followings.get(i) must exist for every group. With groups A (fans x, y) and B
     * (fan z), the rows become x/A, y/A, z/B.
     */
    public void showFans(List<GroupRelations> groups, List<List<GroupFollowings>> followings) {
        // Before initData has run there is no list view, so a result arriving then is dropped.
        if (mRecyclerView == null) {
            return;
        }
        fans.clear();
        groupNames.clear();
        for (int i = 0; i < groups.size(); i++) {
            for (GroupFollowings fan : followings.get(i)) {
                fans.add(fan);
                groupNames.add(groups.get(i).getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription so later events cannot start a reload for a destroyed
        // fragment.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}
