/*
 * Defines the message-centre contract: a list view that adds loading, data, error and
 * change-notification hooks to PvlmView, and an abstract presenter over Message items whose row
 * tap and row delete handlers subclasses must supply.
 */
package com.elveza.crmapp.module.personal.message;

import android.content.Context;

import com.elveza.crmapp.data.bean.Message;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface MsgCenterContract {

    interface View extends PvlmView {

        void setLoadingIndicator(boolean active);

        boolean isLoading();

        void showData();

        void showErrorMsg();

        void notifyDataSetChanged();

    }

    abstract class Presenter extends PvlmPresenter<Message,View> {

        public Presenter(View mView, Context mContext) {
            super(mView, mContext);
        }

        abstract void onItemClick(android.view.View view, int position);

        abstract void onItemDel(android.view.View view, int position);

    }


}
