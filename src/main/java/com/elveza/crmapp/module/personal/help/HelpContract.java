/*
 * Pairs the help screen's presenter and view types. HelpPresenter extends BaseView, which lets
 * setPresenter accept it.
 */
package com.elveza.crmapp.module.personal.help;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public interface HelpContract {
    interface HelpPresenter extends BaseView {
    }

    interface HelpView extends BasePresenter {
    }
}
