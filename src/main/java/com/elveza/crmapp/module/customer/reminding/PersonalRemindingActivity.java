/*
 * Shows the user's remind groups as one flat list in a RecyclerView, opens a template's remind
 * list when an item is tapped, and opens the search screen from the title bar's right button. The
 * presenter is created in onCreate, fetches the groups and hands them back through showGroups.
 * showGroups both rebuilds the adapter and keeps the raw groups for the search screen. An RxBus
 * subscription reloads the groups whenever a payload titled MARK_SUCCESS_TO_REMINDING arrives, and
 * onDestroy disposes of it.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.bean.Remind;
import com.elveza.crmapp.data.bean.RemindList;
import com.elveza.crmapp.module.customer.reminding.adapter.reminding.PRForRiskRecyclerAdapter;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.rxbus.RxPayload;
import com.elveza.crmapp.util.Constant;
import com.elveza.crmapp.views.LoadingHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提醒：各提醒组的提醒及完成进度，点击进入该提醒的今日/历史列表；右上角搜索
 */
public class PersonalRemindingActivity extends SingleFragmentActivity implements RemindGroupContract.RemindGroupView {

    private RemindGroupContract.RemindGroupPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Holds the latest groups from the presenter and is replaced in full on each showGroups. It
     * must stay an ArrayList of Parcelable items for putParcelableArrayListExtra.
     */
    private ArrayList<RemindList> groups = new ArrayList<>();
    private Disposable subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar("我的提醒", null, "搜索");

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addToFrame(recyclerView);

        // presenter is assigned only through setPresenter; the loadGroups calls below rely on it
        // being set by the time they run.
        new RemindPresenterImpl(this, this);

        // 提醒标记完成后刷新各组进度
        subscription = RxBus.getInstance().toObservable(RxPayload.class)
                .subscribe(payload -> {
                    // Payloads with any other title are ignored.
                    if ("MARK_SUCCESS_TO_REMINDING".equals(payload.title)) {
                        presenter.loadGroups();
                    }
                }, throwable -> {
                });
        presenter.loadGroups();
    }

    @Override
    public void setPresenter(RemindGroupContract.RemindGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    @Override
    public void showGroups(List<RemindList> remindLists) {
        groups.clear();
        groups.addAll(remindLists);
        // Flattens every group's reminds into one list and skips groups whose list is null.
        // Adapter positions index into this list, not into groups. For example, groups of 2 and 3
        // reminds give positions 0 to 4, and position 3 is the second remind of the second group.
        final List<Remind> reminds = new ArrayList<>();
        for (RemindList group : remindLists) {
            if (group.getRemindList() != null) {
                for (Remind remind : group.getRemindList()) {
                    reminds.add(remind);
                }
            }
        }
        PRForRiskRecyclerAdapter adapter = new PRForRiskRecyclerAdapter(this, reminds.toArray(new Remind[0]));
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(PersonalRemindingActivity.this, PersonalRemindingListActivity.class);
                // reminds is captured by the listener, so each adapter build resolves taps against
                // its own snapshot.
                intent.putExtra("TEMPLATEID_FOR_REINDING", reminds.get(postion).getTEMPLATEEID());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(boolean visible) {
        if (visible) {
            LoadingHelper.show(this);
        } else {
            LoadingHelper.dismiss(this);
        }
    }

    @Override
    public void showError() {
        // the presenter already shows the server's message
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onRightClick() {
        Intent intent = new Intent(this, RemindSearchActivity.class);
        intent.putParcelableArrayListExtra(Constant.REMIND_LIST, groups);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the bus from calling loadGroups on a destroyed activity.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}
