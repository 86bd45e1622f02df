/*
 * Keeps paging state for a list screen: the request window, the current load phase and the loaded
 * items, and registers itself with its view on construction. onRefresh and onLoadMore only rewrite
 * that state and issue no request; fetching is left to subclasses. updateLoadMoreEnable tells the
 * view whether another page may exist.
 */
package com.elveza.crmapp.views.pulltorefreshlayout;

import android.content.Context;

import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.contract.PvlmPresenterContract;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.LoadState;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

import java.util.ArrayList;
import java.util.List;

public abstract class PvlmPresenter<T extends PvlmBean, K extends PvlmView> implements PvlmPresenterContract {
    protected PageParam pageParam=null;
    protected LoadState loadState = null;
    protected K view;
    protected Context context=null;
    protected List<T> items = null;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public PvlmPresenter(K view,Context context) {
        pageParam = PageParam.createDefault();
        loadState = LoadState.NORMAL;
        this.items = new ArrayList<>();
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    public void reset() {
        clearState();
    }

    public void clearState() {
        pageParam = PageParam.createDefault();
        loadState = LoadState.NORMAL;
        if (items!=null)
        items.clear();
    }

    @Override
    public void onRefresh() {
        pageParam = PageParam.createDefault();
        loadState = LoadState.REFRESH;
    }

    @Override
    public void onLoadMore() {
        // Needs at least one loaded item, since get(size()-1) throws IndexOutOfBoundsException on
        // an empty list; the next page starts one past the last item's cid, so cid 57 gives cursor
        // 58.
        pageParam.cursor = items.get(items.size()-1).cid + 1;
        loadState = LoadState.LOADMORE;
    }

    public void updateLoadMoreEnable(List<T> data) {
        // A page shorter than the default size of 20 counts as the last one: 19 rows disables
        // load-more, 20 rows enables it.
        if (data.size() < PageParam.defaultSize) {
            view.enableLoadMore(false);
        }else
        {
            view.enableLoadMore(true);
        }
    }
}
