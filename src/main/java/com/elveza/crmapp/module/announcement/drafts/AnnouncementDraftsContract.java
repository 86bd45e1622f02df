/*
 * Pairs the drafts list view with its presenter type: the view adds showData to the
 * pull-to-refresh view calls, and the base presenter fixes the item type to CustomerItem.
 */
package com.elveza.crmapp.module.announcement.drafts;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface AnnouncementDraftsContract {

    interface AnnouncementDraftsView extends PvlmView {
        /**
         * The presenter calls this after a first load, and after any failed request, to build or
         * redraw the list.
         */
        void showData();

    }

    abstract class AnnouncementDraftsBasePresenter extends PvlmPresenter<CustomerItem, AnnouncementDraftsView> {
        public AnnouncementDraftsBasePresenter(AnnouncementDraftsView view, Context context) {
            super(view, context);
        }
    }
}
