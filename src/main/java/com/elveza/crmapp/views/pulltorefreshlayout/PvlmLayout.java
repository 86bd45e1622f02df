/*
 * Extends SmartRefreshLayout with shorter enable and finish calls, and funnels the library's
 * refresh and load-more events into one PvlmListener. Both constructors turn load-more off right
 * after the parent is built, so a caller must enable it again before upward loading can fire. A
 * host calls setmPvlmListener to receive events and, once its data arrives, calls stopRefreshing
 * or stopLoadingMore to end the matching animation.
 */
package com.elveza.crmapp.views.pulltorefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class PvlmLayout extends SmartRefreshLayout {
    protected PvlmListener listener;

    public PvlmLayout(Context context) {
        super(context);
        setLoadMoreEnable(false);//不支持加载更多
    }

    public PvlmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadMoreEnable(false);//不支持加载更多
    }

    @Override
    public boolean autoRefresh() {
        return super.autoRefresh();
    }

    @Override
    public boolean autoLoadMore() {
        return super.autoLoadMore();
    }

    public void setRefreshEnable(boolean enable) {
        setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void stopRefreshing() {
        finishRefresh();
    }

    public void stopLoadingMore() {
        finishLoadMore();
    }

    /**
     * Each call installs a fresh library listener that reads the listener field when an event
     * fires, so a null listener makes both events do nothing.
     */
    public void setmPvlmListener(PvlmListener l) {
        listener = l;
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }
}
