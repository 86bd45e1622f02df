/*
 * Pairs the counselor screen's view and presenter types, adding nothing beyond BaseView and
 * BasePresenter.
 */
package com.elveza.crmapp.module.counselor;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public interface CounselorContract {

    interface View2 extends BaseView<CounselorContract.Presenter> {

    }

    interface Presenter extends BasePresenter {

    }

}
