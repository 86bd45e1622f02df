/*
 * List adapter for the conversation list. Each row view is inflated once, given an EmIMChatListRow
 * holder as its tag, and rebound to the shell at its position. Deleting a row removes the chat
 * room from local storage, drops its shell from the shared list and refreshes. Then, only while
 * the socket is online, it sends a delete-history request for the current user and that chat id.
 */
package com.elveza.android.imessage.chatui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.adapter.holder.EmIMChatListRow;
import com.elveza.android.imessage.chatui.bean.http.EmIMDeleteHistorySession;
import com.elveza.android.imessage.chatui.bean.http.EmIMHttpRequest;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.engine.manager.EmIMHttpManager;
import com.elveza.android.imessage.socket.ImSocketManager;

import java.util.List;

public class EmIMChatListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SingleChatRoomShell> mChatRooms;

    /**
     * Bound to the looper of the thread that constructs the adapter.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    public EmIMChatListAdapter(Context context, List<SingleChatRoomShell> chatRoomShells) {
        mContext = context;
        mChatRooms = chatRoomShells;
    }

    /**
     * Stores the caller's list itself, so removals made on delete also change that list, and
     * getData hands back the same instance.
     */
    public void setData(List<SingleChatRoomShell> data) {
        mChatRooms = data;
    }

    public List<SingleChatRoomShell> getData() {
        return mChatRooms;
    }

    public void onDestroy() {
        mHandler.removeCallbacks(null);
    }

    @Override
    public int getCount() {
        return mChatRooms.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatRooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final SingleChatRoomShell shell = mChatRooms.get(position);
        EmIMChatListRow holder;
        if (view == null) {

            view = View.inflate(mContext, R.layout.emim_item_chat_list, null);
            holder = new EmIMChatListRow(view);

            view.setTag(holder);
        } else {
            holder = (EmIMChatListRow) view.getTag();
        }
        holder.init(shell);
        // The listener is set again on every bind because the holder is reused across positions;
        // each one captures the shell of the row it was bound for.
        holder.setOnSwipeMenuClick(new EmIMChatListRow.OnSwipeMenuClick() {

            @Override
            public void onDelete(View view) {
                SingleChatRoom room = shell.getTarget();
                String curUserId = EmIMChatEngine.INSTANCE.getCurretnLoginUserId();

                // Nothing happens when the shell has no room or no user is logged in, so the row
                // stays in the list.
                if (room != null && !TextUtils.isEmpty(curUserId)) {

                    //删除数据库的当前会话包括他的历史记录
                    EmIMChatEngine.INSTANCE.deleteChatRoom(room);

                    //从消息列表中删除该会话
                    mChatRooms.remove(shell);
                    // Local deletion and the list refresh do not wait for the server; the request
                    // below is sent afterwards, and its failure callback does nothing.
                    notifyDataSetChanged();

                    EmIMDeleteHistorySession.Request rq = new EmIMDeleteHistorySession.Request(curUserId, room.getChatId());
                    rq.setCallBack(new EmIMHttpRequest.CallBack() {

                        @Override
                        public void whenSuccess(Object response) {
                            handleResponse((EmIMDeleteHistorySession.Response) response);
                        }

                        @Override
                        public void whenFailed(EmIMHttpRequest request, int resultCode, String msg) {
                        }
                    });

                    // 如果连接正常, 则发送删除历史会话给服务器
                    if (ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE) {
                        EmIMHttpManager.getResponseByRequest(rq, EmIMDeleteHistorySession.Response.class);
                    }
                }
            }
        });
        return view;
    }

    private void handleResponse(EmIMDeleteHistorySession.Response response) {
    }

}
