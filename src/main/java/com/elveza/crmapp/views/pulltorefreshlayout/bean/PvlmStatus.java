/*
 * Lists the three states a list page can be in: normal, refreshing and loading more.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.bean;

/**
 * List页状态枚举
 */

public enum  PvlmStatus {

    //正常状态
    NORMAL(0),

    //下拉刷新状态
    REFRESH(1),

    //上滑加载更多
    LOADMORE(2);

    private int status = 0;

    PvlmStatus(int status) {
        this.status = status;
    }

}
