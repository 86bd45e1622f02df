/*
 * View contract: a BaseView that takes refresh and load-more events and lets the presenter switch
 * load-more on or off.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.contract;

import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

public interface PvlmViewContract extends BaseView,PvlmListener {
    void enableLoadMore(boolean enable);

}
