/*
 * Lightweight list entry for a conversation that loads its ChatRoom lazily and coordinates caching
 * of both. getTarget(Class) returns the room held in mTarget, or else reads it from the room
 * cache, marking messages left SENDING as FAILED, or builds a default one, and binds it to this
 * shell. Changes are flagged through changed and written later by doCache, which saves the shell
 * and, if loaded, the room. top holds the newest message time and is persisted, while the room
 * reference and the change flag are transient.
 */
package com.elveza.android.imessage.chatui.engine;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 会话列表中的一项：会话本身按需从缓存加载（或新建），列表与排序只需要壳。
 * 壳与会话分别缓存，由CacheSyncJob在变化后写入。
 */
public abstract class ChatRoomShell<T extends ChatRoom> implements Serializable {
    private String loginUserId;
    private String chatId;
    private long top;
    protected transient AtomicReference<T> mTarget;
    private transient volatile boolean mChanged;

    public ChatRoomShell(String loginUserId, String chatId) {
        this.loginUserId = loginUserId;
        this.chatId = chatId;
        this.mTarget = new AtomicReference<>();
    }

    public abstract T getTarget();

    public T getTarget(Class<T> cls) {
        AtomicReference<T> target;
        synchronized (this) {
            // mTarget is transient, so a shell read back from a cache has null here; it is
            // recreated under the lock so that concurrent callers share one reference.
            if (mTarget == null) {
                mTarget = new AtomicReference<>();
            }
            target = mTarget;
        }
        T room = target.get();
        if (room == null) {
            T value = chatRoomCacheKey().getCache(cls);
            if (value != null) {
                value.resetChatMessageState();
            } else {
                value = defaultValue();
            }
            // If two threads load at once, compareAndSet lets only the first room in and bind it;
            // the other copy is dropped and both callers return the winner read back from target.
            if (target.compareAndSet(null, value)) {
                value.bindShell(this);
            }
            room = target.get();
        }
        return room;
    }

    abstract EmIMCacheKeyWrapper chatRoomCacheKey();

    abstract EmIMCacheKeyWrapper chatRoomShellCacheKey();

    @NonNull
    abstract T defaultValue();

    public String getChatId() {
        return chatId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public long getTop() {
        return top;
    }

    public void setTop(long top) {
        this.top = top;
        changed();
    }

    public String getName() {
        T room = getTarget();
        return room == null ? null : room.getName();
    }

    public String getIconUrl() {
        T room = getTarget();
        return room == null ? null : room.getIconUrl();
    }

    public ChatMessage getLastMessage() {
        T room = getTarget();
        return room == null ? null : room.getLastMessage();
    }

    public int getUnreadCount() {
        T room = getTarget();
        return room == null ? 0 : room.getUnreadCount();
    }

    public EmIMCacheKeyWrapper getCacheKeyWrapper_Room() {
        return chatRoomCacheKey();
    }

    /**
     * 标记需要写缓存
     */
    public void changed() {
        mChanged = true;
    }

    /**
     * 有变化时写入壳与会话的缓存
     */
    public void doCache() {
        // The flag is cleared before writing, so a change made during the write sets it again and
        // is saved on the next call.
        if (mChanged) {
            mChanged = false;
            chatRoomShellCacheKey().doCache(this);
            T room = mTarget == null ? null : mTarget.get();
            if (room != null) {
                // Locks the room while writing it, and addChatMessage locks the same object, so
                // the list cannot change mid-write.
                synchronized (room) {
                    chatRoomCacheKey().doCache(room);
                }
            }
        }
    }

    /**
     * 删除壳与会话的缓存
     */
    public void delete() {
        chatRoomShellCacheKey().remove();
        chatRoomCacheKey().remove();
    }
}
