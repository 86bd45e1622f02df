/*
 * Defines the message center's view and presenter. MsgView adds showList and notifyListChanged to
 * the paging callbacks of PvlmView. MsgPresenter is a PvlmPresenter over Message items that also
 * handles row and delete taps. These abstract methods are package-private, so only classes in this
 * package can implement them.
 */
package com.elveza.crmapp.module.personal.message;

import android.content.Context;
import android.view.View;

import com.elveza.crmapp.data.bean.Message;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface MsgContract {

    interface MsgView extends PvlmView {
        void showList();

        void notifyListChanged();
    }

    abstract class MsgPresenter extends PvlmPresenter<Message, MsgView> {

        public MsgPresenter(MsgView view, Context context) {
            super(view, context);
        }

        abstract void onItemClick(View view, int position);

        abstract void onDeleteClick(View view, int position);
    }
}
