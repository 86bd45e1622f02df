/*
 * Callbacks fired when the user pulls to reload or to fetch the next page.
 */
package com.elveza.crmapp.views.pulltorefreshlayout;

public interface PvlmListener {
     void onRefresh();

     void onLoadMore();
}
