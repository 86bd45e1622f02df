/*
 * Reuses the parent fragment's chat list and changes only one thing: it hides a single entry view
 * after the parent has built the layout.
 */
package com.elveza.android.imessage.chatui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elveza.android.imessage.R;

/**
 * 投顾端的会话列表：没有系统助手入口
 */
public class EmIMChatListIAFragment extends EmIMChatListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This runs after super, so the view already exists. If the layout has no view with this
        // id, findViewById returns null and this line throws.
        view.findViewById(R.id.chat_record_ad).setVisibility(View.GONE);
        return view;
    }
}
