/*
 * Marker type for views driven by PvlmPresenter; all its members come from PvlmViewContract.
 */
package com.elveza.crmapp.views.pulltorefreshlayout;

import com.elveza.crmapp.views.pulltorefreshlayout.contract.PvlmViewContract;

public interface PvlmView extends PvlmViewContract{
}
