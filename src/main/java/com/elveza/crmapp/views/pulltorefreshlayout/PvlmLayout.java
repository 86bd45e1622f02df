package com.elveza.crmapp.views.pulltorefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.e;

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
    public boolean c() {
        return super.c();
    }

    @Override
    public boolean d() {
        return super.d();
    }

    public void setRefreshEnable(boolean enable) {
        b(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        a(enable);
    }

    public void stopRefreshing() {
        o();
    }

    public void stopLoadingMore() {
        p();
    }

    public void setmPvlmListener(PvlmListener l) {
        listener = l;
        a(new e() {
            @Override
            public void a(@NonNull i refreshlayout) {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void b(@NonNull i refreshlayout) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }
}
