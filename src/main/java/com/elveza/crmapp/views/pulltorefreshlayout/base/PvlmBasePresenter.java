package com.elveza.crmapp.views.pulltorefreshlayout.base;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

/**
 * 含有下拉刷新，上滑加载更多的Presenter基类
 */

public interface PvlmBasePresenter<T,K extends PvlmBaseView> extends BasePresenter, PvlmListener {

    /**
     * 初始化运行时数据源
     * 可供子类进行运行时初始化操作的接口
     */
    void initData();

}
