/*
 * List adapter for one conversation's messages. Each row view is inflated once and paired with an
 * EmIMChatRow holder stored as its tag. That holder is rebound to the message at the row's
 * position on every getView.
 */
package com.elveza.android.imessage.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.adapter.holder.EmIMChatRow;
import com.elveza.android.imessage.chatui.engine.ChatMessage;

import java.util.List;

public class EmIMChatAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatMessage> mChatMessages;

    public EmIMChatAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the list in place before dropping it; because setData keeps the caller's reference,
     * the caller's list is emptied too.
     */
    public void onDestroy() {
        mContext = null;
        if (mChatMessages != null) {
            mChatMessages.clear();
        }
        mChatMessages = null;
    }

    public void setData(List<ChatMessage> data) {
        mChatMessages = data;
    }

    /**
     * setData has to be called before the list asks for a count, because the message list starts
     * out null.
     */
    @Override
    public int getCount() {
        return mChatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ChatMessage chatMessage = mChatMessages.get(position);
        EmIMChatRow holder;
        if (view == null) {

            view = View.inflate(mContext, R.layout.emim_item_chat_row, null);
            holder = new EmIMChatRow(view);

            view.setTag(holder);
        } else {
            holder = (EmIMChatRow) view.getTag();
        }
        holder.init(position, chatMessage);

        return view;
    }


}
