/*
 * Pairs the help screen's presenter and view types. HelpView extends the raw BaseView, so its
 * setPresenter accepts any BasePresenter.
 */
package com.elveza.crmapp.module.personal.help;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public interface HelpContract {
    interface HelpPresenter extends BasePresenter {
    }

    interface HelpView extends BaseView {
    }
}
