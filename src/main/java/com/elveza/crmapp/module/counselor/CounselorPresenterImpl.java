/*
 * Presenter for the counselor screen. Its constructor requires a view and registers itself with it
 * through setPresenter, and dismissLoading does nothing.
 */
package com.elveza.crmapp.module.counselor;

import android.content.Context;

import com.elveza.crmapp.util.ObjectUtils;

public class CounselorPresenterImpl implements CounselorContract.Presenter {

    private CounselorContract.View2 view;
    private Context context;

    public CounselorPresenterImpl(CounselorContract.View2 view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }
}
