/*
 * Base for the parts of a chat row that each manage their own views. Subclasses decide visibility
 * in decorateViewGroup and switch it with show and hide. Components built with hasRetry also hold
 * a retry view and a sending indicator, which decorateRetryViewGroup sets from the message's send
 * status.
 */
package com.elveza.android.imessage.chatui.adapter.holder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.view.View;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;

public abstract class EmIMBaseChatRowComponent {

    private View root;

    private View contentRetry;
    private View sendingView;

    /**
     * Builds a component without retry views, so contentRetry and sendingView stay null and the
     * retry helpers must not be called on it.
     */
    EmIMBaseChatRowComponent(View root) {
        this(root, false, 0, 0);
    }

    /**
     * The two ids are looked up only when hasRetry is true; otherwise they are ignored.
     */
    EmIMBaseChatRowComponent(View root, boolean hasRetry, @IdRes int contentRetry, @IdRes int sendingView) {
        this.root = root;
        if (hasRetry) {
            this.contentRetry = root.findViewById(contentRetry);
            this.sendingView = root.findViewById(sendingView);
        }
    }

    /**
     * 该函数会把逻辑层的状态转换为UI的显示, 当逻辑是失败的时候加上重发, 显示等待发送呢的View
     */
    void decorateRetryViewGroup(final ChatMessage msg) {
        // SUCCESS hides both views, FAILED shows only the retry view, SENDING shows only the
        // sending indicator, and any other status, including null, hides both.
        ResultStatus resultStatus = msg.getResultStatus();
        if (resultStatus == ResultStatus.SUCCESS) {

            contentRetry.setVisibility(View.GONE);
            sendingView.setVisibility(View.GONE);
        } else if (resultStatus == ResultStatus.FAILED) {

            contentRetry.setVisibility(View.VISIBLE);
            // The click handler is replaced each time the row is bound with a failed message, so
            // it always refers to the current message.
            contentRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View view1 = View.inflate(view.getContext(), R.layout.emim_dialog_retry, null);
                    final Dialog d = new AlertDialog.Builder(view.getContext()).setView(view1).create();
                    view1.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The shell is keyed by chat id and the other party: the recipient for
                            // a message the current user sent, otherwise the sender.
                            boolean flag = msg.isFromMe();
                            SingleChatRoomShell shell = EmIMChatEngine.INSTANCE
                                    .getSingleChatRoomShell(msg.getChatId(), flag ? msg.getToUserId()
                                            : msg.getFromUserId());
                            // If no shell is found the dialog simply closes without retrying.
                            if (shell != null) {
                                shell.getTarget().retry(msg);
                            }
                            d.dismiss();
                        }
                    });
                    view1.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            d.dismiss();
                        }
                    });
                    d.show();

                }
            });
            sendingView.setVisibility(View.GONE);
        } else if (resultStatus == ResultStatus.SENDING) {

            contentRetry.setVisibility(View.GONE);
            sendingView.setVisibility(View.VISIBLE);
        } else {

            contentRetry.setVisibility(View.GONE);
            sendingView.setVisibility(View.GONE);
        }
    }

    void hideRetryView() {
        contentRetry.setVisibility(View.GONE);
        sendingView.setVisibility(View.GONE);
    }

    abstract void show();

    abstract void hide();

    /**
     * 是否该组件应该显示
     *
     * @return 返回该View 是否显示
     */
    abstract boolean decorateViewGroup(ChatMessage chatMessage);
}
