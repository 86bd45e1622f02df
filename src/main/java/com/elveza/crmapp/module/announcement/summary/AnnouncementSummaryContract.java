/*
 * Ties the summary list view to its presenter type: the view adds showData to the pull-to-refresh
 * view calls, and the base presenter holds CustomerItem rows.
 */
package com.elveza.crmapp.module.announcement.summary;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface AnnouncementSummaryContract {

    interface AnnouncementSummaryView extends PvlmView {
        /**
         * The presenter calls this after its first load and after every failed request.
         */
        void showData();

    }

    abstract class AnnouncementSummaryBasePresenter extends PvlmPresenter<CustomerItem, AnnouncementSummaryView> {
        public AnnouncementSummaryBasePresenter(AnnouncementSummaryView view, Context context) {
            super(view, context);
        }
    }
}
