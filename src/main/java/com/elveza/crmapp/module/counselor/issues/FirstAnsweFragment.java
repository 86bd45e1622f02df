/*
 * Lists open questions in a pull-to-refresh recycler and loads its pages through
 * IssuesContract.Presenter. initTitleBar builds the adapter and an anonymous PvlmRecyclerView. Its
 * refresh and loadMore set isRefresh, and fetchData uses that flag to choose between the
 * first-page request and the request that continues after an askId. initData creates
 * IssuesPresenter, which hands itself back through setPresenter, and then uses the recyclerView
 * built in initTitleBar to load the first page. The list also reloads when the fragment becomes
 * visible, when the refresh icon is tapped, or when a MarkerEvent arrives, which AnswerActivity
 * posts after a successful answer.
 */
package com.elveza.crmapp.module.counselor.issues;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.IssueListForMessageEntity;
import com.elveza.crmapp.data.bean.IssuesListForDataEntity;
import com.elveza.crmapp.rxbus.MarkerEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.LoadState;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FirstAnsweFragment extends BaseFragment implements IssuesContract.View2 {
  private PvlmRecyclerView recyclerView;
  @BindView(R.id.issue_list_ll)
  RelativeLayout mListlayout;
  @BindView(R.id.iv_refresh_issue)
  ImageView mIVRefresh;
  private IssuesListAdapter pvlmRecyclerViewAdapter;
  private IssuesContract.Presenter presenter;
  /**
   * Subscription to MarkerEvent. It is created once when the view is first made and disposed only
   * in onDestroy.
   */
  private Disposable disposable;
  /**
   * Written by refresh and loadMore just before they call fetchData, and read there to pick the
   * request.
   */
  private volatile boolean isRefresh = true;

  public static FirstAnsweFragment newInstance() {
    return new FirstAnsweFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // When the view is recreated for the same fragment instance, the existing subscription is kept
    // rather than doubled.
    if (disposable == null) {
      registerRxBus();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
      disposable = null;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_first_answer;
  }

  @Override
  protected void initTitleBar() {
    super.initTitleBar();
    pvlmRecyclerViewAdapter = new IssuesListAdapter(getActivity(), new ArrayList<>());
    recyclerView = new PvlmRecyclerView(getActivity()) {
      @Override
      public void fetchData(PageParam pageParam, final LoadState loadState, PageCallback callback) {
        String passportId = PreferenceUtils.getInstance().getPassportId();
        // If the list is empty and isRefresh is false, neither branch runs and the callback is not
        // invoked.
        if (items.size() > 0 && !isRefresh) {
          // load more after the ask of the last item shown
          IssuesListForDataEntity data = (IssuesListForDataEntity) items.get(items.size() - 1);
          IssueListForMessageEntity message = data.getMessages().get(0);
          presenter.loadIssues(passportId, message.getAskId(), pageParam.size, callback);
        } else if (isRefresh) {
          presenter.loadIssues(passportId, pageParam.size, callback);
        }
      }

      @Override
      public void refresh() {
        // A refresh resets paging to the defaults, so fetchData asks for the first page of
        // pageParam.size items.
        pageParam = PageParam.createDefault();
        loadState = LoadState.REFRESH;
        isRefresh = true;
        fetchData(pageParam, loadState, getCallBack());
      }

      @Override
      public void loadMore() {
        pageParam.cursor = items.size() + 1;
        loadState = LoadState.LOADMORE;
        // With isRefresh false, fetchData continues from the askId of the last item in the list.
        isRefresh = false;
        fetchData(pageParam, loadState, getCallBack());
      }
    };

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    recyclerView.setLayoutParams(layoutParams);
    recyclerView.setAdapter(pvlmRecyclerViewAdapter);
    mListlayout.addView(recyclerView);
    // Tapping the icon scrolls back to the top and runs the recycler's own autoRefresh.
    mIVRefresh.setOnClickListener(v -> {
      recyclerView.scrollToTop();
      recyclerView.autoRefresh();
    });
    // The recycler was just added to the same RelativeLayout, so the icon is brought to the front
    // to stay drawn above it. It starts invisible and is handed to the recycler through
    // setScrollListener.
    mIVRefresh.bringToFront();
    mIVRefresh.setVisibility(View.INVISIBLE);
    recyclerView.setScrollListener(mIVRefresh);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The constructor calls setPresenter on this fragment, so presenter is already set before
    // refresh calls fetchData.
    new IssuesPresenter(this, getActivity());
    recyclerView.refresh();
  }

  @Override
  public void setPresenter(IssuesContract.Presenter presenter) {
    // A null presenter is rejected here rather than failing later inside fetchData.
    this.presenter = ObjectUtils.requireNonNull(presenter);
  }

  @Override
  public void setPageName(String pageName) {
    super.setPageName(pageName);
    setTitleBar(pageName, null);
  }

  @Override
  public String getRequestTag() {
    return className;
  }

  public void refreshData() {
    this.recyclerView.refresh();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // setUserVisibleHint can be called before the fragment is attached, before initTitleBar has
    // built recyclerView. The isAdded check skips that case.
    if (isVisibleToUser && isAdded()) {
      recyclerView.refresh();
    }
  }

  private void registerRxBus() {
    // Each MarkerEvent triggers a full refresh back to the first page.
    this.disposable = RxBus.getInstance().toObservable(MarkerEvent.class).subscribe(event -> refreshData());
  }
}
