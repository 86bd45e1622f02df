package com.elveza.crmapp.views.pulltorefreshlayout.base;

import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

/**
 * 含有下拉刷新，上滑加载更多的view基类
 */

public interface PvlmBaseView extends BaseView, PvlmListener {



    /**
     * 设置上滑加载更多可用状态
     * @param enable true为可用，false为不可用
     */
    void setLoadMoreEnable(boolean enable);

}
