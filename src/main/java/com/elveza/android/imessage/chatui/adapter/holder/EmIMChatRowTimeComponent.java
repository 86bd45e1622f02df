/*
 * Time header of a chat row. It shows the formatted timestamp above the message when the message
 * asks for it and has a positive time; otherwise it hides the text and both spacer views together.
 */
package com.elveza.android.imessage.chatui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.utils.EmIMDataFormatter;

class EmIMChatRowTimeComponent extends EmIMBaseChatRowComponent {

    private TextView timeText;

    private View timeTopView;
    private View timeBottomView;

    EmIMChatRowTimeComponent(View view) {
        // Built without retry views, so the inherited retry helpers are not usable here.
        super(view, false, 0, 0);
        timeText = (TextView) view.findViewById(R.id.chat_row_time);
        timeTopView = view.findViewById(R.id.chat_row_time_top);
        timeBottomView = view.findViewById(R.id.chat_row_time_bottom);
    }


    @Override
    void show() {
        timeTopView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        timeBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    void hide() {
        timeTopView.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        timeBottomView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the time is shown. A null message, shouldShowTime false, or a
     * timestamp of 0 or less all hide it and return false.
     */
    @Override
    boolean decorateViewGroup(ChatMessage chatMessage) {
        //不需要显示时间
        if (chatMessage == null || !chatMessage.shouldShowTime()) {
            hide();
        } else {
            long time = chatMessage.getBody().getTimestamp();
            //不显示
            if (time <= 0) {
                hide();
            } else {
                show();
                timeText.setText(EmIMDataFormatter.getChatTime(time));
                return true;
            }
        }
        return false;
    }
}
