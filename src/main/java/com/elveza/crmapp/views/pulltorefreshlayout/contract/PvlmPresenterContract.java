package com.elveza.crmapp.views.pulltorefreshlayout.contract;

import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

public interface PvlmPresenterContract extends BaseView, PvlmListener {
}
