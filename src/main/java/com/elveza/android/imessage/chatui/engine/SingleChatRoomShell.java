/*
 * Shell that holds and caches a SingleChatRoom for one logged-in user and chat, and creates the
 * room for the other user when no cached room exists.
 */
package com.elveza.android.imessage.chatui.engine;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;

public class SingleChatRoomShell extends ChatRoomShell<SingleChatRoom> {
    public static final String TAG = SingleChatRoomShell.class.getSimpleName();
    /**
     * Room and shell use different first keys, so their cache entries stay separate even when the
     * user and chat id match.
     */
    static final String CACHE_KEY_SHELL = "SingleChatRoomShell";
    private static final String CACHE_KEY_ROOM = "SingleChatRoom";
    private String mOtherUserId;

    SingleChatRoomShell(String loginUserId, String chatId, String otherUserId) {
        super(loginUserId, chatId);
        mOtherUserId = otherUserId;
    }

    public String getOtherUserId() {
        return mOtherUserId;
    }

    @Override
    public SingleChatRoom getTarget() {
        return getTarget(SingleChatRoom.class);
    }

    @Override
    EmIMCacheKeyWrapper chatRoomCacheKey() {
        return new EmIMCacheKeyWrapper().setKey1(CACHE_KEY_ROOM).setKey2(getLoginUserId()).setKey3(getChatId());
    }

    @Override
    EmIMCacheKeyWrapper chatRoomShellCacheKey() {
        return new EmIMCacheKeyWrapper().setKey1(CACHE_KEY_SHELL).setKey2(getLoginUserId()).setKey3(getChatId());
    }

    @NonNull
    @Override
    SingleChatRoom defaultValue() {
        // Fallback room built from the chat id and the other user's id, used when no cached room
        // exists.
        return new SingleChatRoom(getChatId(), getOtherUserId());
    }
}
