/*
 * Connects the app to the IM library. The static init2 registers an account provider that reads
 * the current user's name, passportId and access token from PreferenceUtils, along with navigation
 * callbacks that open a user's profile or the sign-in screen. The singleton's methods look up an
 * existing chat with a given user among the chat engine's rooms, then either send an answer into
 * it or open it. Neither method creates a chat.
 */
package com.elveza.crmapp.module.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.interfaces.IMAccountInterface;
import com.elveza.android.imessage.interfaces.IMNavigationInterface;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.crmapp.module.counselor.personas.PersonasActivity;
import com.elveza.crmapp.module.signin.SignInActivity;
import com.elveza.crmapp.util.PreferenceUtils;

/**
 * 本应用与IM库(ImApi)的连接：投顾端，登录用户的passportId即IM用户id
 */
public class IMClient {
    private static final IMClient INSTANCE = new IMClient();

    public static IMClient getInstance() {
        return INSTANCE;
    }

    /**
     * 进程启动时初始化IM（主进程）：配置、缓存、长连接与会话引擎
     */
    public static void init2(Application application) {
        // The account getters read PreferenceUtils on each call instead of capturing values, so
        // they return whatever user is stored at that moment.
        ImApi.of(application, true, false)
                .setAccountInterface(new IMAccountInterface() {
                    @Override
                    public String getNickName() {
                        return PreferenceUtils.getInstance().getRealName();
                    }

                    @Override
                    public String getUserId() {
                        return PreferenceUtils.getInstance().getPassportId();
                    }

                    @Override
                    public String getCToken() {
                        return PreferenceUtils.getInstance().getAccessToken();
                    }

                    // passportId serves as both getUserId and getPI, and the access token is
                    // returned by both getCToken and getUToken.
                    @Override
                    public String getPI() {
                        return PreferenceUtils.getInstance().getPassportId();
                    }

                    @Override
                    public String getUToken() {
                        return PreferenceUtils.getInstance().getAccessToken();
                    }
                })
                .setNavigationInterface(new IMNavigationInterface() {
                    @Override
                    public void jumpToPersonalHomePage(Context context, String userId) {
                        Intent intent = new Intent(context, PersonasActivity.class);
                        intent.putExtra(PersonasActivity.EXTRA_PERSONAS_ID, userId);
                        // NEW_TASK is needed because the library may pass a non-Activity context,
                        // and Android starts activities from such a context only in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void jumpToLoginPage(Context context) {
                        Intent intent = new Intent(context, SignInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .init();
    }

    public static boolean isSocketOnline() {
        return ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE;
    }

    /**
     * 私信：会话列表
     */
    public Fragment getChatListFragment() {
        return ImApi.getChatMessageListFragment();
    }

    /**
     * 回答提问者的问题，发到与他的会话中
     *
     * @return 没有与该用户的会话时为false，不发送
     */
    public boolean answerQuestion(String passportId, String toUid, String askId, String answer, ImApi.AnswerCallBack callBack) {
        // Returns false without sending when no chat is found; in that case this method never
        // hands the callback to the library.
        String chatId = findChatId(toUid);
        if (chatId == null) {
            return false;
        }
        ImApi.answerQuestion(chatId, passportId, toUid, askId, answer, callBack);
        return true;
    }

    /**
     * 打开与该用户的聊天
     */
    public void jumpToChat(Context context, String passportId, String otherUid) {
        // With no existing chat the user sees a short toast, and no new conversation is opened.
        String chatId = findChatId(otherUid);
        if (chatId == null) {
            Toast.makeText(context, "暂无与该用户的会话", Toast.LENGTH_SHORT).show();
            return;
        }
        ImApi.jumpToChatActivity(context, chatId, otherUid);
    }

    /**
     * 已有的与该用户的会话id
     */
    private static String findChatId(String otherUid) {
        // Scans every chat room in turn, and the first room whose other user id equals otherUid
        // wins. A null otherUid matches nothing, so the result is null.
        for (SingleChatRoomShell shell : EmIMChatEngine.INSTANCE.getAllChatRoom()) {
            if (otherUid != null && otherUid.equals(shell.getOtherUserId())) {
                return shell.getChatId();
            }
        }
        return null;
    }
}
