/*
 * Process-wide singleton holding the host-supplied account and navigation interfaces, the client
 * token and the main-process flag. The required order is: ImApi.of sets the flag, the host sets
 * the interfaces, then init() starts the socket and the chat engine with the account's user id.
 * Incoming socket data is routed here: chat messages go to the chat engine, while service messages
 * become ChatMessages in the system-helper room, followed by a change broadcast.
 */
package com.elveza.android.imessage;

import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SystemChatRoomShell;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.chatui.style.EmIMStyle;
import com.elveza.android.imessage.chatui.utils.EmIMToastUtil;
import com.elveza.android.imessage.interfaces.IMAccountInterface;
import com.elveza.android.imessage.interfaces.IMNavigationInterface;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Ask;

public class ImManager {

    public static final String TAG = "ImManager";
    private static ImManager instance;
    private boolean isInMainProcess = false;

    private ImManager() {
    }

    static {
        // Created eagerly in the static initialiser, so getInstance() never returns null.
        instance = new ImManager();
    }

    /**
     * Does not touch the flag. It stays false until ImApi.of calls the package-private overload,
     * so init() is a no-op before then.
     */
    public static ImManager getInstance() {
        return instance;
    }

    static ImManager getInstance(boolean isInMainProcess) {
        instance.isInMainProcess = isInMainProcess;
        return instance;
    }

    /**
     * 用户账户接口
     */
    private IMAccountInterface mAccountInterface;
    /**
     * 导航柱接口
     */
    private IMNavigationInterface mNavigationInterface;

    /**
     * The setters return this so the host can chain them before init().
     */
    public ImManager setAccountInterface(IMAccountInterface accountInterface) {
        this.mAccountInterface = accountInterface;
        return this;
    }

    public IMAccountInterface getAccountInterface() {
        return mAccountInterface;
    }

    public ImManager setNavigationInterface(IMNavigationInterface navigationInterface) {
        this.mNavigationInterface = navigationInterface;
        return this;
    }

    public IMNavigationInterface getNavigationInterface() {
        return mNavigationInterface;
    }


    /**
     * Only the account interface is checked. The socket is initialised before the engine receives
     * the user id. No flag is kept here, so each call repeats both initialisations.
     */
    public synchronized void init() {
        if (isInMainProcess) {
            if (mAccountInterface == null) {
                throw new UnsupportedOperationException("You must set all interfaces first!");
            }

            // 初始化长链接
            ImSocketManager.getInstance().init();
            // 初始化会话引擎
            EmIMChatEngine.INSTANCE.init(mAccountInterface.getUserId());
        }
    }

    /**
     * 客户端Token
     */
    public static class ImClientToken {
        public static final String TAG = "ImClientToken";

        public byte[] serverKey;
        public byte[] clientKey;
        public byte[] sessionKey;
        public byte[] iv;
        public long heartbeat;

        public String sessionId;
        public long expireTime;

        @Override
        public String toString() {
            // Prints only the lengths of the byte arrays, never their contents, and "null" for
            // missing ones. For example, a 16-byte iv shows as 16 and a null serverKey as null.
            return "{" +
                    TAG + "[" +
                    (null == serverKey ? serverKey : serverKey.length) + "|" +
                    (null == clientKey ? clientKey : clientKey.length) + "|" +
                    (null == sessionKey ? sessionKey : sessionKey.length) + "|" +
                    (null == iv ? iv : iv.length) + "|h:" +
                    heartbeat + ",s:" +
                    sessionId + ",et:" +
                    expireTime +
                    "]}"
                    ;
        }
    }

    /**
     * 客户端Token
     */
    private ImClientToken cToken;

    /**
     * Get and set are synchronized so a token swapped on one thread is seen whole by the others.
     */
    public synchronized void setClientToken(ImClientToken clientToken) {
        this.cToken = clientToken;
    }

    public synchronized ImClientToken getClientToken() {
        return this.cToken;
    }

    /**
     * 接收聊天消息回调
     */
    public void onReceiveChatMessage(MapData msgData) {
        LogAgent.i(TAG, "chat message received!");
        // The raw map data is handed to the chat engine unchanged.
        EmIMChatEngine.INSTANCE.onReceive(msgData);
    }

    /**
     * 接收系统消息回调
     */
    public void onReceiveServiceMessage(MapData msgData) {
        LogAgent.i(TAG, "service message received!");

        // If the system-helper room or its target is missing, the service message is dropped.
        SystemChatRoomShell roomShell = EmIMChatEngine.INSTANCE.getSystemHelperRoomShell();
        if (roomShell != null) {
            SingleChatRoom singleChatRoom = roomShell.getTarget();
            if (singleChatRoom != null) {
                MapData[] answerList = msgData.get(ImP_Ask.$responseMessageArray);
                // The outer message's $to value becomes the sender of every answer built below;
                // the receiver is the room's own user.
                String fromUid = msgData.get(ImP_Ask.$to);
                if (answerList != null) {
                    for (MapData answer : answerList) {
                        String textContent = answer.get(ImP_Ask.$askAnswerContent);

                        // Absent fields default to msgType 1, timestamp 0 and empty ids.
                        short msgType = answer.get(ImP_Ask.$msgType, (short) 1);
                        long dateTime = answer.get(ImP_Ask.$timestamp, 0L);
                        String msgId = answer.get(ImP_Ask.$msgId, "");
                        String askId = answer.get(ImP_Ask.$askId, "");

                        // 创建聊天消息
                        ChatMessageBody messageBody = new ChatMessageBody(msgId, dateTime);
                        messageBody.setMsgType(msgType);
                        messageBody.setContent(textContent);
                        ChatMessage chatMessage = new ChatMessage(singleChatRoom.getChatId(), fromUid, singleChatRoom.getUserId(), false, messageBody);
                        // These answers come from the server, so they are marked correct, not
                        // needing to be sent, and already successful.
                        chatMessage.setCorrect(true);
                        chatMessage.setNeedSend(false);
                        chatMessage.setResultStatus(ResultStatus.SUCCESS);
                        LogAgent.i(TAG, EmIMToastUtil.chatMessageLog(chatMessage));
                        // 写入消息列表
                        singleChatRoom.addChatMessage(chatMessage);
                    }
                }
                // Runs even when the answer array is null or empty, so listeners are notified
                // either way.
                EmIMBroadcastManager.whenChatMessageChanged(singleChatRoom.getChatId()); // 广播更新业务
            }
        }
    }

    /**
     * The style is stored on the chat engine; returns this for chaining.
     */
    public ImManager applyStyle(EmIMStyle style) {
        EmIMChatEngine.INSTANCE.setStyle(style);
        return this;
    }

}
