/*
 * Fetches pages of questions through ApiClient.getAllAsks and reports each outcome to the
 * PageCallback that the recycler passes in. Creating the presenter wires it into the view through
 * setPresenter, so the view does not need to keep the constructor's result. The two loadIssues
 * overloads differ only in whether a curId is sent. In both, onFailed, onError and onComplete each
 * end by calling callback.onFail.
 */
package com.elveza.crmapp.module.counselor.issues;

import android.content.Context;

import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.IssuesListEntireObjectBean;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.orhanobut.logger.Logger;

public class IssuesPresenter implements IssuesContract.Presenter {
  private Context context;
  private IssuesContract.View2 view;

  public IssuesPresenter(IssuesContract.View2 view, Context context) {
    this.view = ObjectUtils.requireNonNull(view);
    // The view must be non-null. After this call the view holds the presenter.
    this.view.setPresenter(this);
    this.context = context;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public String toString() {
    return super.toString();
  }

  @Override
  public void dismissLoading() {

  }

  @Override
  public void loadIssues(String passportId, String curId, int pageSize, PvlmRecyclerView.PageCallback callback) {
    // curId is the askId of the last item already shown, so the server continues the list after
    // it.
    ApiClient.getInstance().getAllAsks(passportId, curId, pageSize, new BaseObserver() {
      @Override
      protected void onResult(Object result) {
        handleResponse((IssuesListEntireObjectBean) result);
      }

      protected void handleResponse(IssuesListEntireObjectBean result) {
        Logger.d(result);
        callback.onSuccess(result.getData());
      }

      @Override
      protected void onFailed(ExceptionHandler.ResponseThrowable e) {
        callback.onFail();
      }

      @Override
      public void onError(Throwable e) {
        // BaseObserver's own onError runs first, and then the recycler is told the load failed.
        super.onError(e);
        callback.onFail();
      }

      @Override
      public void onComplete() {
        super.onComplete();
        callback.onFail();
      }
    });
  }

  @Override
  public void loadIssues(String passportId, int pageSize, PvlmRecyclerView.PageCallback callback) {
    // No cursor is sent, so this request fetches the first page of pageSize items.
    ApiClient.getInstance().getAllAsks(passportId, pageSize, new BaseObserver() {
      @Override
      protected void onResult(Object result) {
        handleResponse((IssuesListEntireObjectBean) result);
      }

      protected void handleResponse(IssuesListEntireObjectBean result) {
        Logger.d(result);
        callback.onSuccess(result.getData());
      }

      @Override
      protected void onFailed(ExceptionHandler.ResponseThrowable e) {
        callback.onFail();
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        callback.onFail();
      }

      @Override
      public void onComplete() {
        super.onComplete();
        callback.onFail();
      }
    });
  }
}
