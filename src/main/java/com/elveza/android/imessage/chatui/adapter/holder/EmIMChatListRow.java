/*
 * Holder for one row of the conversation list, whose root view must be an EmIMSwipeLayout. init
 * fills it from a SingleChatRoomShell: the name, a one-line preview of the last message, its time,
 * an icon, a verification badge and the unread count. It also wires a tap that opens
 * EmIMChatActivity for that room. A swipe-menu delete closes the menu and calls the listener set
 * through setOnSwipeMenuClick.
 */
package com.elveza.android.imessage.chatui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.android.imessage.chatui.bean.dto.UserGroup;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.ChatRoomMember;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.utils.EmIMDataFormatter;
import com.elveza.android.imessage.chatui.view.EmIMMessageCountView;
import com.elveza.android.imessage.chatui.view.EmIMSwipeLayout;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;

public class EmIMChatListRow {
    private final EmIMSwipeLayout mEmIMSwipeLayout;
    private final View mContainerView;
    private final ImageView mIcon;
    private final ImageView mIconV;
    private final TextView mName;
    private final TextView mMsg;
    private final TextView mTime;
    private final TextView mDelete;
    private final EmIMMessageCountView mCountView;

    private OnSwipeMenuClick mOnSwipeMenuClick;

    public EmIMChatListRow(View itemView) {
        // The cast throws ClassCastException if the inflated layout's root is another view type.
        mEmIMSwipeLayout = (EmIMSwipeLayout) itemView;

        mContainerView = itemView.findViewById(R.id.item_container);

        mIcon = (ImageView) itemView.findViewById(R.id.item_icon);
        mIconV = (ImageView) itemView.findViewById(R.id.item_icon_v);
        mName = (TextView) itemView.findViewById(R.id.item_name);
        mMsg = (TextView) itemView.findViewById(R.id.item_msg);
        mTime = (TextView) itemView.findViewById(R.id.item_time);


        mDelete = (TextView) itemView.findViewById(R.id.item_swipe_menu_delete);

        mCountView = (EmIMMessageCountView) itemView.findViewById(R.id.item_count);
    }

    public void init(final SingleChatRoomShell shell) {
        final SingleChatRoom target;
        String name;
        String url;
        String message;
        ChatMessage cm;
        long time = 0;
        target = shell.getTarget();
        cm = shell.getLastMessage();
        // Every later branch tolerates a null target or member, since either can be missing from
        // the shell.
        final ChatRoomMember chatMember = target == null ? null : target.getChatRoomMember();
        name = shell.getName();
        url = shell.getIconUrl();

        // Without a last message or a member there is no preview text and no badge, and time stays
        // 0, so no time is written.
        if (cm == null || chatMember == null) {
            message = "";
            mIconV.setVisibility(View.GONE);
        } else {
            // The badge shows only for an authenticated member.
            mIconV.setVisibility(chatMember.isAuthenticated() ? View.VISIBLE : View.GONE);
            ChatMessageBody body = cm.getBody();
            if (body != null) {
                // The type is matched against each MsgType value narrowed to short. Pictures,
                // links, calls, follows and ratings get a fixed tag, and a link also adds its
                // title. Text and answers show their content, and any other type shows nothing.
                int type = body.getMsgType();
                if (type == MsgType.PICTURE.toValue().shortValue()) {
                    message = "[图片]";
                } else if (type == MsgType.OPEN_ACCOUNT.toValue().shortValue()) {
                    message = "[链接]" + body.getTitle();
                } else if (type == MsgType.VOICE_START.toValue().shortValue() ||
                        type == MsgType.VOICE_END.toValue().shortValue()) {
                    message = "[通话]";
                } else if (type == MsgType.FOLLOW.toValue().shortValue() ||
                        type == MsgType.FOLLOW_ANSWER.toValue().shortValue()
                        ) {
                    message = "[关注]";
                } else if (type == MsgType.RANK.toValue().shortValue() ||
                        type == MsgType.RANK_ANSWER.toValue().shortValue()
                        ) {
                    message = "[评价]";
                } else if (type == MsgType.TEXT.toValue().shortValue() ||
                        type == MsgType.ANSWER.toValue().shortValue()) {
                    message = body.getContent();
                } else {
                    message = "";
                }
            } else {
                message = "";
            }
            time = cm.getBody().getTimestamp();
        }
        // Text content can be null, so the preview falls back to an empty string before it is
        // shown.
        if (message == null) {
            message = "";
        }

        mName.setText(name);
        //不显示毫秒显示为1970 00:00
        if (time > 0)
            mTime.setText(EmIMDataFormatter.getChatTime(time));
        mMsg.setText(message);

        // Icon source, first match wins: the default icon when there is no room, the system helper
        // icon for a SYSTEM member, otherwise the shell's icon URL when it is not null.
        if (target == null) {

            Glide
                    .with(mIcon)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.emim_default_icon)
                            .error(R.drawable.emim_default_icon))
                    .load(Integer.valueOf(R.drawable.emim_default_icon))
                    .into(mIcon);
        } else if (chatMember != null && chatMember.getUserGroup() == UserGroup.SYSTEM) {
            Glide
                    .with(mIcon)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.emim_default_icon)
                            .error(R.drawable.emim_default_icon))
                    .load(Integer.valueOf(R.drawable.emim_system_helper))
                    .into(mIcon);
        } else if (url != null) {
            Glide
                    .with(mIcon)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.emim_default_icon)
                            .error(R.drawable.emim_default_icon))
                    .load(url)
                    .into(mIcon);
        }

        mContainerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                if (context != null && target != null && chatMember != null) {
                    // Clickability is switched off before the chat screen starts, so further taps
                    // on this row do nothing.
                    view.setClickable(false);
                    Intent intent = new Intent(context, EmIMChatActivity.class);

                    // The chat screen receives the member's user id and the room's chat id under
                    // these extra keys.
                    intent.putExtra("INTENT_DATA_TO_UID", chatMember.getUserId());
                    intent.putExtra("INTENT_DATA_CHAT_ID", target.getChatId());
                    view.getContext().startActivity(intent);
                }
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not when init runs, so one set after
                // init, as the adapter does, is the one called.
                OnSwipeMenuClick deleteClick = mOnSwipeMenuClick;
                if (deleteClick != null) {
                    // The swipe menu is closed before the callback, which may remove this row from
                    // the list.
                    mEmIMSwipeLayout.quickClose();
                    deleteClick.onDelete(view);
                }
            }
        });
        // A positive unread count shows the badge with that number; zero or below hides it.
        int count = shell.getUnreadCount();
        if (count > 0) {
            mCountView.setCount(count);
            mCountView.setVisibility(View.VISIBLE);
        } else {
            mCountView.setVisibility(View.GONE);
        }
    }

    public void setOnSwipeMenuClick(OnSwipeMenuClick onSwipeMenuClick) {
        mOnSwipeMenuClick = onSwipeMenuClick;
    }

    public interface OnSwipeMenuClick {

        void onDelete(View view);

    }
}
