/*
 * Loads the message list page by page from the server and applies read and delete actions to it.
 * reset, onRefresh and onLoadMore each run the base-class step first and then loadMessages. The
 * load callback writes into the inherited items list according to loadState and calls the matching
 * view update. Tapping an unread message sends a read mark. Deleting sends a request and removes
 * the row locally only when the server replies with the success text.
 */
package com.elveza.crmapp.module.personal.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.Message;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MsgPresenterImpl extends MsgContract.MsgPresenter {

    @Override
    public void dismissLoading() {

    }

    public MsgPresenterImpl(MsgContract.MsgView view, Context context) {
        super(view, context);
    }

    @Override
    void onItemClick(View view, int position) {

        Message item = getItems().get(position);
        if (item == null) {
            return;
        }
        // Only unread messages (isRead 0) send a request. The local item is not changed here, so
        // its dot stays until the list is next loaded.
        if (item.getIsRead() == 0) {
            markRead(item.getEid() + "");
        }
    }

    @Override
    void onDeleteClick(View view, int position) {
        Message item = getItems().get(position);

        // If getEid returns a null reference, concatenation yields the text null rather than an
        // empty string, which is what the third test rejects.
        if (item == null || TextUtils.isEmpty(item.getEid() + "") || "null".equalsIgnoreCase(item.getEid()+"")) {
            return;
        }
        deleteMessage(item.getEid() + "", position);
    }

    @Override
    public void reset() {
        super.reset();
        loadMessages();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadMessages();
    }

    private void loadMessages() {
        // Requests the page given by pageParam's index and size; the outcome arrives in onResult
        // or onFailed below.
        ApiClient.getInstance().getPushList(view.getRequestTag(), pageParam.cursor, pageParam.size, new BaseObserver() {

            @Override
            protected void onResult(Object object) {
                List<Message> messageList = (List<Message>) object;
                handleMessages(messageList);
            }


            protected void handleMessages(List<Message> messageList) {
                updateLoadMoreEnable(messageList);

                // NORMAL and REFRESH replace the list and LOADMORE appends. With 20 items shown
                // and a 20-item page, LOADMORE leaves 40 while REFRESH leaves 20. Each state calls
                // a different view method, so the fragment stops the matching indicator.
                switch (loadState) {
                    case NORMAL:
                        items.clear();
                        items.addAll(messageList);
                        view.showList();
                        break;
                    case REFRESH:
                        items.clear();
                        items.addAll(messageList);
                        view.onRefresh();
                        break;
                    case LOADMORE:
                        items.addAll(messageList);
                        view.onLoadMore();
                        break;
                }
                Logger.d(messageList.size());
                Logger.d(messageList.toString());
            }


            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure the current items are kept, load-more is re-evaluated from them, and
                // showList is called so the fragment stops both pull indicators.
                updateLoadMoreEnable(items);
                Logger.d(items.size());
                Logger.d(items.toString());

                Logger.e(e.message);
                view.showList();
            }
        });
    }

    private void markRead(String pushId) {
        ApiClient.getInstance().markMessageRead(view.getRequestTag(), pushId, new NullDataObserver() {
            @Override
            protected void onSuccess(String s) {
                Logger.d(s);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                Logger.d(e.message);
            }
        });
    }

    private void deleteMessage(String pushId, int position) {
        ApiClient.getInstance().markMessageDelete(view.getRequestTag(),pushId, new NullDataObserver() {
            @Override
            protected void onSuccess(String s) {
                Logger.d(s);
                // The row is removed only if the reply equals the success text, ignoring case, and
                // a message with this pushId is still in the list. The view is redrawn in either case.
                if ( (!TextUtils.isEmpty(s)) && s.equalsIgnoreCase("成功")) {
                    for (int i = 0; i < items.size(); i++) {
                        Object o = items.get(i);
                        if (o instanceof Message && pushId.equals(((Message) o).getEid() + "")) {
                            items.remove(i);
                            break;
                        }
                    }
                }
                view.notifyListChanged();
            }

            // On error nothing is removed and the view is not redrawn.
            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                Logger.d(e.message);
            }
        });
    }
}
