/*
 * Presenter contract: a BasePresenter that also receives refresh and load-more events.
 */
package com.elveza.crmapp.views.pulltorefreshlayout.contract;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

public interface PvlmPresenterContract extends BasePresenter, PvlmListener {
}
