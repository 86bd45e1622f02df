/*
 * Loads push messages page by page from the API client into the inherited list, and sends read and
 * delete requests for tapped or deleted rows. initData, onRefresh and onLoadMore each call the
 * superclass first and then getData. The result handler then picks replace or append from the
 * inherited status. Read marks only log their outcome, while a delete removes the row locally once
 * the server answers with the expected success text.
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

public class MsgCenterPresenter extends MsgCenterContract.Presenter {

    public MsgCenterPresenter(MsgCenterContract.View mView, Context mContext) {
        super(mView, mContext);
    }


    @Override
    void onItemClick(View view, int position) {
        // Only an unread item (isRead 0) sends a read request; the local bean is not changed, so
        // the row keeps its unread state.
        Message bean = mList.get(position);
        if(bean != null && bean.getIsRead() ==0){
            markMessageRead(bean.getEid() + "");
        }
    }

    @Override
    void onItemDel(View view, int position) {
        Message bean = mList.get(position);
        // The id is made a string by concatenation, so an id object that is null gives the text
        // null; that text and an empty string are both skipped.
        if(bean != null && !TextUtils.isEmpty(bean.getEid() + "") && !"null".equalsIgnoreCase(bean.getEid() + "")){
            markMessageDelete(bean.getEid() + "", position);
        }
    }



    @Override
    public void initData() {
        // The superclass runs before the request, so any page or status change it makes is in
        // place when getData reads them.
        super.initData();
        getData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


    private void getData(){
        // Fetches one page, sized by pvlmPage's num and len, tagged with the view's class tag.
        ApiClient.getInstance().getPushList(mView.getClsTag(), pvlmPage.num, pvlmPage.len, new BaseObserver<List<Message>>() {
            @Override
            protected void onResult(List<Message> o) {
                setLoadMoreEnable(o);
                // REFRESH and NORMAL replace the list and LOADMORE appends; for example, 20 loaded
                // rows plus a page of 10 on load-more gives 30.
                switch (pvlmStatus){
                    case REFRESH:
                        mList.clear();
                        mList.addAll(o);
                        mView.onRefresh();
                        break;
                    case LOADMORE:
                        mList.addAll(o);
                        mView.onLoadMore();
                        break;
                    case NORMAL:
                        mList.clear();
                        mList.addAll(o);
                        mView.showData();
                        break;
                }
                Logger.d(o.size());
                Logger.d(o.toString());

            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                setLoadMoreEnable(mList);
                Logger.d(mList.size());
                Logger.d(mList.toString());
                Logger.e(e.message);
                mView.showData();;
            }
        });
    }


    private void markMessageRead(String eId){
        ApiClient.getInstance().markMessageRead(mView.getClsTag(), eId, new NullDataObserver() {
            @Override
            protected void onSuccess(String msg) {
                Logger.d(msg);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                Logger.d(e.message);
            }
        });

    }

    private void markMessageDelete(String eId , int position){
        ApiClient.getInstance().markMessageDelete(mView.getClsTag(), eId, new NullDataObserver() {
            @Override
            protected void onSuccess(String msg) {
                Logger.d(msg);
                // The position is taken when the request is sent, so the size check keeps a list
                // that has shrunk since then from throwing.
                if(!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("成功")){
                    if(mList.size() > position){
                        mList.remove(position);
                    }
                }
                // Runs on every success callback, even when no row was removed.
                mView.notifyDataSetChanged();
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable e) {
                Logger.d(e.message);
            }
        });

    }


}
