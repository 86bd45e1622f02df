/*
 * Pairs the question-list view with its presenter. View2 only receives the presenter, and
 * Presenter loads either the first page or the page that follows a given askId.
 */
package com.elveza.crmapp.module.counselor.issues;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

public interface IssuesContract {
  interface View2 extends BaseView<Presenter> {

  }

  interface Presenter extends BasePresenter {

    void loadIssues(String passportId, int pageSize, PvlmRecyclerView.PageCallback callback);

    void loadIssues(String passportId, String curId, int pageSize, PvlmRecyclerView.PageCallback callback);
  }
}
