/*
 * Presenter for the help screen that only links itself to its view. The constructor requires a
 * view, registers this instance through view.setPresenter and keeps the context; dismissLoading
 * does nothing.
 */
package com.elveza.crmapp.module.personal.help;

import android.content.Context;

import com.elveza.crmapp.util.ObjectUtils;

public class HelpPresenterImpl implements HelpContract.HelpPresenter {
    private Context context;
    private HelpContract.HelpView view;

    @Override
    public void dismissLoading() {

    }

    public HelpPresenterImpl(HelpContract.HelpView view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }
}
