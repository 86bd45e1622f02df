/*
 * Static entry point for the host app. of() works out whether the current process is the main one
 * and runs the app-level setup (context, config, Glide, voice call SDK, common cache) only there.
 * It then returns the ImManager singleton, flagged with that result. The other helpers build the
 * conversation-list fragment, open the chat screen, queue an answer message into an existing chat
 * room and report the long-connection status.
 */
package com.elveza.android.imessage;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import com.elveza.android.imessage.cache.db.IMCommonCache;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.fragment.EmIMChatListFragment;
import com.elveza.android.imessage.chatui.fragment.EmIMChatListIAFragment;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.config.EmIMConfigManager;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.voicecall.VoiceCallApi;

import java.util.List;

public class ImApi {
    private static final String TAG = "ImApi";


    /**
     * A secondary process, such as one named "com.app:push", skips all setup. It still gets the
     * singleton, marked as not main, so a later ImManager.init() there does nothing.
     */
    public static ImManager of(Application application, boolean isIA, boolean urlTest) {
        boolean isMainProcess = isMainProcess(getCurrentProcessName(application));
        if (isMainProcess) {
            // 应用级别参数部分初始化工作
            EmIMContextUtil.init(application);
            EmIMConfigManager.init(application, isIA, urlTest);
            // Glide is built from an explicit builder with EMGlideModule's options applied
            // directly, and Glide.init installs it as the global instance.
            GlideBuilder glideBuilder = new GlideBuilder();
            new EMGlideModule().applyOptions(application, glideBuilder);
            Glide.init(application, glideBuilder);
            VoiceCallSdkManager.init(application);
            IMCommonCache.init(application);
        }
        // 返回全局单例
        return ImManager.getInstance(isMainProcess);
    }

    /**
     * 消息列表
     */
    public static Fragment getChatMessageListFragment() {
        // The IS_IA config flag decides which of the two list fragment variants is returned.
        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
            return new EmIMChatListIAFragment();
        }
        return new EmIMChatListFragment();
    }

    /**
     * 聊天页面
     */
    public static void jumpToChatActivity(Context context, String chatId, String uid) {
        Intent intent = new Intent(context, EmIMChatActivity.class);
        intent.putExtra("INTENT_DATA_CHAT_ID", chatId);
        intent.putExtra("INTENT_DATA_TO_UID", uid);
        // NEW_TASK is required so that startActivity works when the context is not an Activity,
        // for example the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 回复答案
     */
    public static void answerQuestion(String chatId, String fromUid, String toUid, String askId, String answerContent, AnswerCallBack answerCallBack) {
        // When no room shell exists for chatId/toUid, or the shell has no target room, the method
        // returns without doing anything and the callback is never invoked.
        SingleChatRoomShell roomShell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, toUid);
        if (roomShell != null) {
            SingleChatRoom singleChatRoom = roomShell.getTarget();
            if (singleChatRoom != null) {
                // 创建聊天消息
                ChatMessageBody messageBody = new ChatMessageBody();
                messageBody.setMsgType(MsgType.ANSWER.toValue());
                messageBody.setContent(answerContent);
                messageBody.setAskId(askId);
                // The callback travels on the message; nothing in this method calls it.
                ChatMessage chatMessage = new ChatMessage(chatId, fromUid, toUid, true, messageBody);
                // 设置回调
                chatMessage.setAnswerCallBack(answerCallBack);
                // 写入消息列表
                singleChatRoom.addChatMessage(chatMessage);
            }
        }
    }

    /**
     * Both callbacks receive the same identifying fields the caller passed to answerQuestion, so
     * the result can be matched to its request.
     */
    public interface AnswerCallBack {
        void onSuccess(String chatId, String fromUid, String toUid, String askId, String answerContent);
        void onFailed(String chatId, String fromUid, String toUid, String askId, String answerContent);
    }

    /**
     * 获取长链接状态
     */
    public static ImSocketManager.SocketStatus getSocketStatus() {
        return ImSocketManager.ImOnlineStatusMonitor.getSocketStatus();
    }

    /**
     * Secondary processes declared with a leading ':' are named "package:suffix", so a colon marks
     * a non-main process. A null name counts as not main.
     */
    private static boolean isMainProcess(String processName) {
        return processName != null && !processName.contains(":");
    }

    /**
     * 用于获取当前进程名的工具方法。
     *
     * @param context 当前应用的Context 上下文。
     * @return 返回进程名。
     */
    private static String getCurrentProcessName(Context context) {
        // Finds the running process whose pid equals this process's pid. If the lookup throws or
        // nothing matches, it falls back to the application's default process name, which has no
        // ':' and is therefore treated as main.
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            // Ignored; falls back to the application info below.
        }

        if (processName == null) { // Fall back to the application's process name
            processName = context.getApplicationInfo().processName;
        }
        return processName;
    }

    /**
     * Passes the resource id straight through to the voice call SDK.
     */
    public static void setIconRes(int resId) {
        VoiceCallApi.setIcon(resId);
    }
}
