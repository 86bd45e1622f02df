/*
 * Binds one chat message row by handing the message to three components over the same view: a time
 * header and two message layouts. One layout is for the current user's messages and one is for
 * others. If neither layout takes the message, the bottom spacer and the time header are hidden
 * too.
 */
package com.elveza.android.imessage.chatui.adapter.holder;

import android.view.View;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.engine.ChatMessage;

/**
 * 该对象包括三部分 : ChatRowOtherHolder, MeChatRowHolder, EmIMChatRowTimeComponent.
 */
public class EmIMChatRow {

    private EmIMBaseChatRowComponent mTimeHolder;

    private EmIMBaseChatRowComponent mOtherHolder;

    private EmIMBaseChatRowComponent mMeHolder;

    private View mBottom;

    public EmIMChatRow(View convertView) {

        mTimeHolder = new EmIMChatRowTimeComponent(convertView);

        mOtherHolder = new ChatRowOtherHolder(convertView);

        mMeHolder = new MeChatRowHolder(convertView);

        mBottom = convertView.findViewById(R.id.chat_row_bottom);
    }

    public void init(int position, ChatMessage chatMessage) {

        // 判断是否显示时间
        mTimeHolder.decorateViewGroup(chatMessage);

        boolean showMe = mMeHolder.decorateViewGroup(chatMessage);

        boolean showOther = mOtherHolder.decorateViewGroup(chatMessage);

        // This runs after the time component, so it overrides that component's choice to show the
        // time.
        if (!showMe && !showOther) {
            mBottom.setVisibility(View.GONE);
            mTimeHolder.hide();
        } else {
            mBottom.setVisibility(View.VISIBLE);
        }
    }
}
