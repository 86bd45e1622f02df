/*
 * Fetches pages of open-process records and merges them into the presenter's items. loadList sends
 * the view's request tag with the page cursor and size. On success it updates load-more availability
 * and then, depending on loadState, either replaces the items and calls the view's onRefresh or
 * appends to them and calls its onLoadMore. On failure it dismisses the loading view, toasts the error
 * message and calls finishLoading.
 */
package com.elveza.crmapp.module.customer.process;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerOpenProcess;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class OpenProcessPresenter extends ProcessContract.BaseProcessPresenter {

  public OpenProcessPresenter(ProcessContract.ProcessView processView, Context context) {
    super(processView, context);
  }

  @Override public void dismissLoading() {

  }

  public void loadList() {
    ApiClient.getInstance()
        .getOpeningList(view.getRequestTag(), pageParam.cursor, pageParam.size,
            new BaseObserver() {
              @Override protected void onResult(Object o) {
                handleResult((List<CustomerOpenProcess>) o);
              }

              @Override protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                LoadingHelper.dismiss(context);
                ToastUtils.show(e.message);

                view.finishLoading();
              }

              protected void handleResult(List<CustomerOpenProcess> list) {
                LoadingHelper.dismiss(context);

                Logger.d(list);

                updateLoadMoreEnable(list);

                // NORMAL and REFRESH share the replace path, so the first load and a
                // pull-to-refresh both discard earlier pages; for example, 20 shown rows and a
                // 5-row reply leave 5 rows.
                switch (loadState) {
                  case NORMAL:
                  case REFRESH:
                    items.clear();
                    items.addAll(list);
                    view.onRefresh();
                    break;
                  case LOADMORE:
                    items.addAll(list);
                    view.onLoadMore();
                    break;
                  default:
                    Logger.e("default");
                    break;
                }
              }
            });
  }

  @Override public void onRefresh() {
    // The base handler runs before loadList, which reads pageParam and, in the reply, loadState.
    super.onRefresh();
    loadList();
  }

  @Override public void onLoadMore() {
    super.onLoadMore();
    loadList();
  }
}
