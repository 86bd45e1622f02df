/*
 * Chat session list that keeps EmIMChatEngine's sessions filtered, sorted by their top value and
 * shown in a ListView. Resume, becoming visible, the socket coming online, pull-to-refresh and
 * scrolling near the end all ask the engine for offline messages and a page of history sessions.
 * The engine answers with a local broadcast; the receiver turns it into a main-thread handler
 * message that reloads the list, stops the refresh spinner and dismisses the base login prompt.
 * pageSize starts at 30 and grows in steps of 20 whenever the loaded list outgrows it.
 */
package com.elveza.android.imessage.chatui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.android.imessage.chatui.adapter.EmIMChatListAdapter;
import com.elveza.android.imessage.chatui.bean.dto.UserGroup;
import com.elveza.android.imessage.chatui.engine.ChatRoomMember;
import com.elveza.android.imessage.chatui.engine.ChatRoomShell;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.engine.SystemChatRoomShell;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;

import java.util.Collections;
import java.util.LinkedList;

public class EmIMChatListFragment extends EmIMBaseFragment {

    /**
     * Handler message codes: one reloads the list from the engine, the other only stops the
     * refresh spinner.
     */
    private static final int HANDLER_CODE_REQUEST_UPDATE_CHATROOM = 100;
    private static final int HANDLER_CODE_REQUEST_REFRESH_FINISHED = 101;
    private static final int PAGE_SIZE_ADD = 20;
    private static final String TAG = "EmIMChatListFragment";

    private EmIMChatListAdapter mChatListAdapter;
    /**
     * Number of sessions requested per history request; only initChatRoomList increases it, in
     * steps of PAGE_SIZE_ADD.
     */
    private int pageSize = 30;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The list passed to the adapter; it is replaced by a fresh engine list on each update
     * message.
     */
    private LinkedList<SingleChatRoomShell> mAllChatRoom;

    /**
     * Bound to the main looper, so broadcast-triggered updates touch the views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_CODE_REQUEST_UPDATE_CHATROOM:
                    if (mChatListAdapter != null) {
                        // Fetches the engine list, filters and sorts it in place, then gives that
                        // same list to the adapter.
                        mAllChatRoom = EmIMChatEngine.INSTANCE.getAllChatRoom();
                        initChatRoomList(mAllChatRoom);
                        mChatListAdapter.setData(mAllChatRoom);
                        mChatListAdapter.notifyDataSetChanged();
                    }
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // A successful update suggests the user may now be logged in, so the base
                    // class closes its login prompt if a user id exists.
                    cancelLoginDiaglog();
                    break;
                case HANDLER_CODE_REQUEST_REFRESH_FINISHED:
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    /**
     * Matches the action "EMIM_PREFIX|ACTION_UI".
     */
    private IntentFilter mIntentFilter = new IntentFilter(String.format("%s|%s", "EMIM_PREFIX", "ACTION_UI"));
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // Missing extras default to 0 and fall through both checks.
                int type = intent.getIntExtra("KEY_TYPE", 0);
                int target = intent.getIntExtra("KEY_TARGET", 0);
                // Only single-chat-room broadcasts are handled: UPDATE reloads the list, while
                // FAILED only stops the spinner.
                if (target == EmIMBroadcastManager.SINGLECHATROOM){
                    if (type == EmIMBroadcastManager.UPDATE){
                        mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_UPDATE_CHATROOM);
                    } else if (type == EmIMBroadcastManager.FAILED){
                        mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_REFRESH_FINISHED);
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emim_fragment_chat_list, container, false);

        // Registered here and unregistered in onDestroy.
        EmIMLocalBroadcastUtil.registerReceiver(getActivity(), mBroadcast, mIntentFilter);

        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows local engine data right away, then asks the server for offline messages and the
        // first page of sessions.
        mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_UPDATE_CHATROOM);
        EmIMChatEngine.INSTANCE.getOfflineMessage();
        EmIMChatEngine.INSTANCE.sendHistorySessionRequest(1, pageSize);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also runs when the fragment becomes visible, for example inside a pager, so it can
        // overlap with onResume.
        if (isVisibleToUser){
            mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_UPDATE_CHATROOM);
            EmIMChatEngine.INSTANCE.getOfflineMessage();
            EmIMChatEngine.INSTANCE.sendHistorySessionRequest(1, pageSize);
        }
    }

    /**
     * 长连接状态改变
     */
    @Override
    void onSocketStatusChanged(ImSocketManager.SocketStatus status) {
        // On reconnect the sessions are synced again; the status bar itself is handled by the base
        // class.
        if (status == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE) {
            EmIMChatEngine.INSTANCE.getOfflineMessage();
            EmIMChatEngine.INSTANCE.sendHistorySessionRequest(1, pageSize);
        }
    }

    private void initView(View view) {

        view.findViewById(R.id.chat_record_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EmIMChatActivity.class);
                SystemChatRoomShell systemHelperRoomShell = EmIMChatEngine.INSTANCE.getSystemHelperRoomShell();
                // When the engine has no system helper session, the tap does nothing.
                if (systemHelperRoomShell != null){
                    intent.putExtra("INTENT_DATA_CHAT_ID", systemHelperRoomShell.getChatId());
                    intent.putExtra("INTENT_DATA_TO_UID", systemHelperRoomShell.getOtherUserId());
                    startActivity(intent);
                }
            }
        });
        ListView mChatList = (ListView) view.findViewById(R.id.chat_record_list);

        // The list is loaded and prepared before the adapter is created, so the first draw is
        // already filtered and sorted.
        mAllChatRoom = EmIMChatEngine.INSTANCE.getAllChatRoom();
        initChatRoomList(mAllChatRoom);
        mChatListAdapter = new EmIMChatListAdapter(getActivity(), mAllChatRoom);

        mChatList.setAdapter(mChatListAdapter);
        mChatList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mChatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogAgent.d(TAG, String.format("firstVisibleItem:%s||visibleItemCount:%s||totalItemCount:%s",
                        firstVisibleItem, visibleItemCount, totalItemCount));
                // For example, with pageSize 30 and 10 visible rows, requests start once
                // firstVisibleItem reaches 20 and ask for 50 sessions; they repeat on every scroll
                // callback past that point until pageSize grows.
                if (mAllChatRoom == null
                        || firstVisibleItem < (pageSize - visibleItemCount)) {
                    return;
                }
                EmIMChatEngine.INSTANCE.sendHistorySessionRequest(1, pageSize + PAGE_SIZE_ADD);
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.chat_record_list_container);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 若未登陆,则停止刷新
                if (TextUtils.isEmpty(EmIMChatEngine.INSTANCE.getCurretnLoginUserId())) {
                    // With no logged-in user nothing is requested; the finish message just stops
                    // the spinner.
                    mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_REFRESH_FINISHED);
                } else {
                    EmIMChatEngine.INSTANCE.sendHistorySessionRequest(1, pageSize);
                    EmIMChatEngine.INSTANCE.getOfflineMessage();
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        EmIMLocalBroadcastUtil.unregisterReceiver(getActivity(), mBroadcast);

        if (mChatListAdapter != null){
            mChatListAdapter.onDestroy();
        }
        // Drops pending handler messages, so no list update runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mAllChatRoom != null){
            mAllChatRoom.clear();
        }

        super.onDestroy();
    }

    /**
     * Changes the list in place: it removes the first SYSTEM-group session if it has no last
     * message, sorts the list by top value, and raises pageSize to cover the list size.
     */
    private void initChatRoomList(LinkedList<SingleChatRoomShell> data){
        /*找到第一个系统助手会话,若其没有消息则移除*/
        for (int i = 0; i < data.size(); i++){
            SingleChatRoomShell shell = data.get(i);
            SingleChatRoom target = shell.getTarget();
            if (target != null){
                ChatRoomMember chatRoomMember = target.getChatRoomMember();
                if (chatRoomMember != null){
                    UserGroup userGroup = chatRoomMember.getUserGroup();
                    if (userGroup == UserGroup.SYSTEM){
                        if (shell.getLastMessage() == null){
                            data.remove(shell);
                        }
                        // Stops at the first system session whether or not it was removed, so
                        // removing during the loop never skips an index, and later system sessions
                        // are kept.
                        break;
                    }
                }
            }
        }
        // Collections.sort is stable, so sessions with equal top values keep their order from the
        // engine.
        Collections.sort(data, (lhs, rhs) -> compareByTop(lhs, rhs)
        );
        // For example, 75 sessions with pageSize 30 raise it to 50, then 70, then 90.
        while (data.size() > pageSize){
            pageSize += PAGE_SIZE_ADD;
        }
    }

    /**
     * Puts larger top values first: lhs 0 and rhs 1 give 1, so lhs sorts after rhs. Returning the
     * sign avoids casting the long difference to int.
     */
    private int compareByTop(ChatRoomShell lhs, ChatRoomShell rhs) {
        long top = rhs.getTop() - lhs.getTop();

        if(top > 0) return 1;
        else if (top < 0) return -1;
        else return 0;
    }

}
