/*
 * Contract for a view that enables, triggers and completes refresh and load-more, notifying a
 * PvlmListener.
 */
package com.elveza.crmapp.views.pulltorefreshlayout;

public interface PvlmInterface {

    void setRefreshEnable(boolean b);

    void setLoadMoreEnable(boolean b);

    void setmPvlmListener(PvlmListener l);

    boolean autoRefresh();

    boolean autoLoadMore();

    void refreshComplete();

    void loadMoreComplete();



}
