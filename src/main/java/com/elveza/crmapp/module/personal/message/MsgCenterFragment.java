/*
 * Shows the message list with pull-to-refresh, load-more and swipe-to-delete, and hands data and
 * server work to MsgContract.MsgPresenter. Every onResume asks the presenter to reset. The
 * presenter answers through showList, onRefresh, onLoadMore or notifyListChanged, and each of
 * these renders the presenter's items list. showList builds the adapter and listeners on its first
 * call and only redraws on later calls. Row taps mark a message read and may open its link, while
 * delete taps go to the presenter.
 */
package com.elveza.crmapp.module.personal.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.ItemClickListener;
import com.elveza.crmapp.views.SwipeItemLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.orhanobut.logger.Logger;

public class MsgCenterFragment extends BaseFragment implements MsgContract.MsgView {
    private MsgContract.MsgPresenter presenter;
    private MsgCenterRecylerAdapter adapter;

    @BindView(R.id.fragment_simple_recylerview_rv)
    RecyclerView mRecyclerview;
    @BindView(R.id.fragment_simple_recylerview_pvlm)
    PvlmLayout mPvlmLayout;


    public static MsgCenterFragment newInstance() {
        return new MsgCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recylerview;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(getString(R.string.title_message_center));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, not only on first display, so the
        // list is loaded again whenever the screen is revisited.
        presenter.reset();
    }

    @Override
    public void showList() {
        // Only the first call creates the adapter and registers the click, delete and pull
        // listeners; later calls just redraw.
        if (adapter == null) {
            adapter = new MsgCenterRecylerAdapter(getActivity(), presenter.getItems());
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A null entry at the tapped position is ignored. The adapter forwards only
                    // positions below its own item count.
                    if (presenter.getItems().get(position) == null) {
                        return;
                    }
                    // The presenter is told first, so an unread message is marked read even when
                    // it has no link or the link fails to open.
                    presenter.onItemClick(view, position);
                    String link = presenter.getItems().get(position).getButtonLink();
                    if (!TextUtils.isEmpty(link)) {
                        // Any exception thrown while building or starting the intent is caught and
                        // handed to Logger.d, so a bad link leaves the screen as it is.
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(link.toLowerCase()));
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.d(e);
                        }
                    }

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            adapter.setSwipeListener(new OnDeleteClickListener() {
                @Override
                public void onItemDelete(View view, int position) {
                    // Null entries are skipped so the presenter never receives a delete request
                    // for an empty slot.
                    if (presenter.getItems().get(position) == null) {
                        return;
                    }
                    presenter.onDeleteClick(view, position);
                }
            });
            mRecyclerview.setAdapter(adapter);

            // Pull gestures go straight to the presenter, which reloads and answers through this
            // fragment's onRefresh, onLoadMore or showList.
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
            adapter.notifyDataSetChanged();
        }
        // Both indicators are stopped on every call, because the presenter also calls showList
        // after a failed load.
        mPvlmLayout.stopRefreshing();
        mPvlmLayout.stopLoadingMore();
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        Logger.d("MSG_CODE_REFRESH");
        // Called by the presenter after refreshed data has replaced its items. The adapter must
        // already exist, which holds once showList has run.
        mPvlmLayout.stopRefreshing();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        Logger.d("MSG_CODE_LOADMORE");
        // Called by the presenter after a further page has been appended to its items. Like
        // onRefresh, it expects the adapter to exist.
        mPvlmLayout.stopLoadingMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // An argument that is not a MsgPresenter makes this cast throw ClassCastException.
        this.presenter = ObjectUtils.requireNonNull((MsgContract.MsgPresenter) presenter);
    }

    @Override
    public String getRequestTag() {

        return className;
    }

    @Override
    public void enableLoadMore(boolean enable) {
        // The presenter drives this through updateLoadMoreEnable after each load result or
        // failure.
        mPvlmLayout.setLoadMoreEnable(enable);
    }

}
