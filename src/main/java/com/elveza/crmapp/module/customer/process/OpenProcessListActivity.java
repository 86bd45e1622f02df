/*
 * Shows a pull-to-refresh list of customer open-process records and opens the detail screen for a
 * tapped row. The activity builds a CrmRecyclerView with an OpenProcessRecyclerAdapter and passes
 * pull and load-more gestures to an OpenProcessPresenter. The presenter calls back onRefresh,
 * onLoadMore or finishLoading when a page arrives or fails. The processes list is given both
 * to the adapter and to the presenter's setItems. A fresh load runs on every onResume.
 */
package com.elveza.crmapp.module.customer.process;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.bean.CustomerOpenProcess;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.views.LoadingHelper;
import com.elveza.crmapp.views.pulltorefreshlayout.CrmRecyclerView;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

import java.util.ArrayList;
import java.util.List;

public class OpenProcessListActivity extends SingleFragmentActivity implements ProcessContract.ProcessView {
  /**
   * Backing list for the adapter; the same instance goes to presenter.setItems, and the done
   * callbacks only notify the adapter rather than passing it new data.
   */
  List<CustomerOpenProcess> processes = new ArrayList<>();
  private OpenProcessRecyclerAdapter adapter;
  private CrmRecyclerView recyclerView;
  private OpenProcessPresenter presenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupTitleBar("\u5f00\u6237\u8fdb\u5ea6", "\u8fd4\u56de", null);

    setupList();
  }

  private void setupList() {
    recyclerView = new CrmRecyclerView(this);

    adapter = new OpenProcessRecyclerAdapter(this, processes);
    adapter.setItemClickListener(new ItemClickListener() {
      @Override public void onItemClick(View v, int position) {
        // Reads the row from the presenter's items, not from processes; a null entry is skipped,
        // so no detail screen opens for it.
        if (presenter.getItems().get(position) != null) {
          CustomerNavigator.openProcessDetail(OpenProcessListActivity.this,
              presenter.getItems().get(position).getCustId());
        }
      }

      @Override public void onItemLongClick(View v, int position) {

      }
    });

    recyclerView.setAdapter(adapter);
    recyclerView.setmPvlmListener(new PvlmListener() {
      @Override public void onRefresh() {
        presenter.onRefresh();
      }

      @Override public void onLoadMore() {
        presenter.onLoadMore();
      }
    });

    addToFrame(recyclerView);

    // The presenter is created after the listeners are attached; their bodies read this field only
    // when a gesture fires.
    presenter = new OpenProcessPresenter(this, this);
    presenter.setItems(processes);

    LoadingHelper.show(this);
  }

  @Override protected void onBackClick() {
    finish();
  }

  @Override protected void onRightClick() {

  }

  @Override public void onRefresh() {
    adapter.notifyDataSetChanged();
    recyclerView.finishRefresh();
  }

  @Override public void onLoadMore() {
    adapter.notifyDataSetChanged();
    recyclerView.finishLoadMore();
  }

  @Override public void setPresenter(BasePresenter view) {

  }

  @Override public String getRequestTag() {
    return className;
  }

  @Override public void enableLoadMore(boolean enabled) {
    recyclerView.setLoadMoreEnable(enabled);
  }

  @Override protected void onResume() {
    super.onResume();
    // Reloads on every resume, including the first, so returning from the detail screen refreshes
    // the list.
    presenter.loadList();
  }

  @Override public void finishLoading() {
    // Stops both indicators because the failure path does not say whether a refresh or a load-more
    // was running.
    recyclerView.finishLoadMore();
    recyclerView.finishRefresh();
  }
}
