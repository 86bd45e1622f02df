/*
 * Operations a web fragment exposes to its host: reload, back handling, a close listener, and
 * access to its JS presenter.
 */
package com.elveza.android.imessage.h5.interfaces;

import com.elveza.android.imessage.h5.presenter.WebH5JSPresenter;

/**
 * Description IWebFragement 的实现都会有的接口
 */
public interface IEastmoneyH5Fragment {
    void reload();
    void onBackPressed();
    void setWebFragmentCloseListener(onWebCloseListener listener);
    WebH5JSPresenter getH5JSPresenter();
}
