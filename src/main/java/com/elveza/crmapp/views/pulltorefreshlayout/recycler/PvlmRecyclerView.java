/*
 * Pull-to-refresh list that runs its own paging. refresh resets the page window, loadMore moves
 * the cursor past the last item, and both hand the window, the phase and one shared PageCallback
 * to the subclass's fetchData. The subclass reports back through that callback: onSuccess merges
 * the page into the adapter's item list, and onFail only stops the animations. Both return the
 * phase to NORMAL. setAdapter must run before the first loadMore, because items is only set there.
 * setScrollListener shows a given view once the list has scrolled far enough.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.base.BaseRecyclerViewAdapter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.LoadState;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

import java.util.ArrayList;
import java.util.List;

public abstract class PvlmRecyclerView<T extends PvlmBean> extends PvlmLayout {
    private LinearLayoutManager layoutManager = null;
    public BaseRecyclerViewAdapter<T> adapter = null;
    /**
     * One instance per list, passed to every fetchData call.
     */
    public class PageCallback {
        public void onSuccess(List<T> entity){
            Log.d(TAG,"CallBack onSuccess");
            processData(entity);
            // Reset only after processData, so the switch there can still tell a refresh from a
            // load-more.
            loadState = LoadState.NORMAL;
        }
        /**
         * A failed request keeps the current items and ends both animations.
         */
        public void onFail(){
            Log.d(TAG,"CallBack onFail");
            renderComplete();
            loadState = LoadState.NORMAL;
        }
    }

    /**
     * Current request window, replaced on refresh and advanced in place on load-more.
     */
    public PageParam pageParam = PageParam.createDefault();
    public LoadState loadState = LoadState.NORMAL;

    public String TAG = "PvlmRecyclerView";
    public Context context = null;
    public RecyclerView recyclerView;
    private PageCallback callBack;
    public List<T> items;

    public PvlmRecyclerView(Context c) {
        super(c);
        Log.d(TAG,"init");

        context = c;
        recyclerView = new RecyclerView(c);
        callBack = new PageCallback();
        setRefreshContent(recyclerView);
        layoutManager = new LinearLayoutManager(c);
        recyclerView.setLayoutManager(layoutManager);
        //去除拉到底部的阴影
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Routes the layout's pull events to refresh and loadMore below, so a subclass only has to
        // implement fetchData.
        setmPvlmListener(new PvlmListener(){
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * 下拉/刷新
     */
    public void refresh() {
        // Ignores a new pull while a refresh is pending; the phase leaves REFRESH only through the
        // callback.
        if (loadState != LoadState.REFRESH) {
            Log.d(TAG,"doRefresh");
            pageParam = PageParam.createDefault();
            loadState = LoadState.REFRESH;

            fetchData(pageParam, loadState, callBack);
        }
    }

    /**
     * 上拉/加载
     */
    public void loadMore() {
        if (loadState != LoadState.LOADMORE) {
            Log.d(TAG,"doLoadMore");
            // Needs setAdapter called first and at least one item; the cursor becomes the last
            // item's cid plus one, so a last cid of 40 gives 41.
            pageParam.cursor = items.get(items.size()-1).cid + 1;
            loadState = LoadState.LOADMORE;
            fetchData(pageParam, loadState, callBack);
        }
    }

    /**
     * Implementations must end with onSuccess or onFail on back; until then the phase stays set
     * and the same kind of pull is ignored.
     */
    public abstract void fetchData(PageParam pageParam, LoadState loadState, PageCallback back) ;

    public void setAdapter(BaseRecyclerViewAdapter<T> adapter){
        Log.d(TAG,"setAdapter");
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;
        // When the adapter has its own list, items is that list, so adding to it here changes what
        // the adapter shows; a null list is replaced by a new local one.
        items = adapter.getItems();
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    public void renderComplete() {
        Log.d(TAG,"renderComplete");
        stopRefreshing();
        stopLoadingMore();
    }

    /**
     * 判断是否能加载更多
     */
    public void setLoadMoreEnable(List<T> data) {
        // Same threshold as the presenter: fewer than 20 rows means there is no further page, so
        // 12 rows turns load-more off.
        if (data.size() < PageParam.defaultSize) {
            setLoadMoreEnable(false);
        }else
        {
            setLoadMoreEnable(true);
        }
    }

    private void processData(List<T> entity) {
        Log.d(TAG,"processData");
        setLoadMoreEnable(entity);
        // The phase is still the one that started the request; NORMAL arises when a page is fed
        // through getCallBack's callback without refresh or loadMore, and that case replaces the
        // list and ends both animations.
        switch (loadState) {
            case NORMAL: {
                items.clear();
                items.addAll(entity);
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                renderComplete();
                break;
            }
            // A refresh replaces every item with the new first page.
            case REFRESH: {
                AppLog.logList(entity);
                items.clear();
                items.addAll(entity);
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                stopRefreshing();
                break;
            }
            // A load-more appends the page after the existing items.
            case LOADMORE: {
                items.addAll(entity);
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                stopLoadingMore();
                break;
            }
            default:
                renderComplete();
                break;

        }
    }

    public void scrollToTop() {
        if(recyclerView!=null)
            recyclerView.smoothScrollToPosition(0);
    }

    public PageCallback getCallBack() {
        return callBack;
    }

    private int scrollOffset;
    public void setScrollListener(final View target){
        // The threshold is the screen height less 190 dp. On a 1920 px screen where 190 dp is 570
        // px, the target appears after 1350 px of net downward scroll.
        final int offset = DisplayUtil.getScreenHeight() - DisplayUtil.dpToPx(190.0F);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
               // dy is negative when scrolling up, so the total tracks net distance from where
               // listening began; every listener this method adds shares this one field.
               scrollOffset+=dy;
                if(scrollOffset>=offset){
                    target.setVisibility(VISIBLE);
                }else{
                    target.setVisibility(GONE);
                }
            }
        });
    }
}
