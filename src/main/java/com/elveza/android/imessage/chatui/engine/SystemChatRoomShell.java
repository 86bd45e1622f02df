/*
 * Wraps the system chat room in a shell that caches under its own keys, recreates a default system
 * room when nothing is cached, and always reports the largest top value. The constructor stores
 * the room in a fresh AtomicReference and binds the room back to this shell, so each side refers
 * to the other.
 */
package com.elveza.android.imessage.chatui.engine;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;

import java.util.concurrent.atomic.AtomicReference;

public class SystemChatRoomShell extends SingleChatRoomShell {
    private static final String CACHE_KEY_ROOM = "SystemChatRoom";
    private static final String CACHE_KEY_SHELL = "SystemChatRoomShell";


    // constructor
    SystemChatRoomShell(String loginUserId, SystemChatRoom chatRoom) {
        super(loginUserId, chatRoom.getChatId(), chatRoom.getUserId());
        mTarget = new AtomicReference<>();
        mTarget.set(chatRoom);
        chatRoom.bindShell(this);
    }


    /**
     * Room and shell keys differ only in their first part; the chat id and login user id keep
     * entries for different logins apart.
     */
    @Override
    EmIMCacheKeyWrapper chatRoomCacheKey() {
        return new EmIMCacheKeyWrapper()
                .setKey1(CACHE_KEY_ROOM)
                .setKey2(getChatId())
                .setKey3(getLoginUserId());
    }

    @Override
    EmIMCacheKeyWrapper chatRoomShellCacheKey() {
        return new EmIMCacheKeyWrapper()
                .setKey1(CACHE_KEY_SHELL)
                .setKey2(getChatId())
                .setKey3(getLoginUserId());
    }

    @NonNull
    @Override
    SingleChatRoom defaultValue() {
        // The fallback builds a new helper and room from the login user id, giving the chat id
        // "system_chat_" plus that id.
        SystemHelper helper = new SystemHelper(getLoginUserId());
        SingleChatRoom value = new SystemChatRoom(getLoginUserId(), helper);
        return value;
    }

    /**
     * Returns the largest long, so this shell's top value is never below one set from a message
     * timestamp.
     */
    @Override
    public long getTop() {
        return Long.MAX_VALUE;
    }
}
