/*
 * Keeps a single IM socket connection, handed out as a token that getOrCreateSocketToken reuses
 * while it is valid and otherwise rebuilds. A rebuild first checks the user id and the cached
 * kicked flag, then opens a socket to the configured server and starts a batch job that handshakes
 * and binds the user. That job marks the token ready on success and invalid on failure or cancel.
 * Public instance methods are synchronized on the singleton. A nested monitor job polls the
 * current token once a second and broadcasts the derived SocketStatus; init starts it together
 * with the heartbeat keep-alive.
 */
package com.elveza.android.imessage.socket;

import android.content.Intent;
import android.text.TextUtils;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.cache.db.IMCommonCache;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.lib.data.DataUtility;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.heartbeat.ImHeartbeatManager;
import com.elveza.android.imessage.socket.job.ImSocketJobBuilder;
import com.elveza.android.imessage.socket.protocol.binduser.ImP_BindUser;
import com.elveza.android.imessage.socket.protocol.handshake.ImP_HandShake;
import com.elveza.android.imessage.socket.protocol.heartbeat.ImP_Heartbeat;
import com.elveza.android.imessage.socket.server.ImServerInfo;
import com.elveza.android.imessage.socket.server.ImSocketToken;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

public class ImSocketManager {
    /**
     * Intent action of the local broadcast that ImOnlineStatusMonitor.updateStatus sends on every
     * poll.
     */
    public static final String INTENT_ACTION_SOCKET_STATUS =
            "INTENT_ACTION_SOCKET_STATUS";

    /**
     * Extra key under which updateStatus puts the SocketStatus enum value.
     */
    public static final String KEY_SOCKET_STATUS =
            "KEY_SOCKET_STATUS";

    public static final String TAG = "ImSocketManager";

    /**
     * Upper bound, in milliseconds, on how long makeSocket blocks in connect before it throws.
     */
    public static final int SOCKET_CONNECT_TIME_OUT_MS =
            10 * 1000;

    public static final int SOCKET_TIME_OUT_MS = 15 * 1000;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ImSocketManager instance = new ImSocketManager();

    /*SecureRandom 类为完全随机数生成器 （RNG） 算法的实现。若要获取明确指定的算法实现的副本，应该按照 getInstance 方法所述那样使用 SecureRandom 构造方法。以这种方式返回的 SecureRandom 对象可对此类进行适当的子类化，所有未被覆盖的方法都将被它的请求转发到明确指定的 RNG*/
    private static final SecureRandom secRandom = new SecureRandom();

    /**
     * Holds the server from the latest setServerInfo call or token rebuild.
     */
    private ImServerInfo currentServer;

    /**
     * Null until the first getOrCreateSocketToken call, replaced on each rebuild, and read by the
     * monitor job from another thread through the synchronized getter.
     */
    private ImSocketToken currentSocketToken;

    private ImSocketManager() {

    }

    /**
     * Invalidates the live token because selectSocketToken reuses a token only while it is valid.
     */
    public synchronized void setServerInfo(ImServerInfo info) {
        this.currentServer = info;


        invalidateAllConnection();
    }

    public static ImSocketManager getInstance() {
        return instance;
    }

    /**
     * 保持后台线程运行
     * 1，保持登录状态
     * 2，保持其他后台任务(目前主要是心跳)
     */
    public synchronized void init() {
        // Both keep-alive calls only start their background job when it is not already queued, so
        // calling init repeatedly is harmless.
        ImHeartbeatManager.keepAlive();
        ImOnlineStatusMonitor.keepAlive();
    }

    public synchronized void invalidateAllConnection() {
        // Does nothing before the first token exists.
        if (currentSocketToken != null) {
            currentSocketToken.invalidate();
        }
    }

    public synchronized ImSocketToken getCurrentSocketToken() {
        return currentSocketToken;
    }

    public synchronized ImSocketToken getOrCreateSocketToken() throws Exception {
        // Rebuilding under this method's lock keeps two callers from opening two sockets at once.
        return selectSocketToken();
    }

    public synchronized void forceReLogin() {
        // Without a user id there is no kick-state key to clear, so the method returns early.
        String uid = ImManager.getInstance().getAccountInterface().getUserId();

        if (TextUtils.isEmpty(uid)) {
            LogAgent.i(TAG, "[forceReLogin] empty user id!");
            return;
        }

        // Deletes the same per-user flag that selectSocketToken checks, so the next rebuild is no
        // longer forced into a kicked token.
        IMCommonCache
                .key(uid)
                .key2("CACHE_KEY_KICK_STATE")
                .remove();

        if (currentSocketToken != null) {
            // Also clears the kicked mark on the live token, so the monitor stops reporting
            // SOCKET_STATUS_OFFLINE_KICKED.
            currentSocketToken.undoKicked();
        }

        LogAgent.i(TAG, "[forceReLogin] kicked state removed! uid:" + uid);

        // Sends a heartbeat at once with empty data instead of leaving the connection idle after
        // the kick is cleared.
        Job job = ImSocketJobBuilder.create(
                ImP_Heartbeat.instance,
                TAG + "-forceReLogin-heartbeat",
                new MapData()).build();


        job.start();
    }

    //同时创建socket，握手并完成绑定用户
    private ImSocketToken selectSocketToken() throws Exception {

        // A valid token is returned as it is, with no new socket and no handshake.
        if (currentSocketToken != null && currentSocketToken.isValid()) {
            return currentSocketToken;
        }

        //获取到用户id
        String userId = ImManager.getInstance().getAccountInterface().getUserId();

        if (TextUtils.isEmpty(userId)) {
            // The not-login token is cached as well; if it is not valid, the user id is rechecked
            // on each call.
            LogAgent.i(TAG, "user not login, make an invalid not-login SocketToken!");
            currentSocketToken = ImSocketToken.makeInvalidNotLoginToken();
            return currentSocketToken;
        }

        //如果处于被踢状态
        if (IMCommonCache
                .key(userId)
                .key2("CACHE_KEY_KICK_STATE")
                .get() != null) {
            // Any non-null value under this user's kick-state key counts as kicked. No socket is
            // opened until forceReLogin removes the key.
            LogAgent.i(TAG, "kicked SocketToken selected! uid:" + userId);
            currentSocketToken = ImSocketToken.makeKickedToken();
            return currentSocketToken;
        }
        //返回ImServerInfo类型的服务ip和端口
        ImServerInfo info = EmIMSDKConfig.INSTANCE.IM_SOCKET.get();
        // The server always comes from the SDK config at this point, not from setServerInfo.
        this.currentServer = info;

        //该方法创建了一个 Socket 并将其连接到指定主机上的指定端口
        currentSocketToken = new ImSocketToken(
                info,
                makeSocket(info.host, info.port));

        // Runs only after makeSocket has returned. If connect throws, the exception reaches the
        // caller and currentSocketToken keeps its previous value.
        onSocketTokenCreated(currentSocketToken, userId);

        return currentSocketToken;
    }

    /**
     * The port is a short, so a port above 32767 is stored as a negative value. Masking with
     * 0xFFFF turns it back into 0..65535; for example, short -1 becomes 65535. SO_TIMEOUT 0 lets
     * reads block with no time limit.
     */
    private Socket makeSocket(String host, short port) throws IOException {
        Socket socket = new Socket();
        //启用 SO_KEEPALIVE
        socket.setKeepAlive(true);
        //超时时间
        socket.setSoTimeout(0);
        //ip和端口连接socket
        socket.connect(new InetSocketAddress(host, port & 0xFFFF), SOCKET_CONNECT_TIME_OUT_MS);

        LogAgent.i(TAG, "new socket created! [" + host + ":" + port + "]");

        return socket;
    }

    /**
     * Starts the handshake followed by user binding on the new socket. The token becomes ready
     * only when both succeed.
     */
    private void onSocketTokenCreated(final ImSocketToken socketToken, final String userId) {

        //使用SecureRandom 随机产生客户端密钥和iv
        final byte[] clientKey = new byte[16];
        // A fresh 16-byte client key and IV are made for each connection. Both are sent in the
        // handshake and kept in the client token that the success callback builds.
        final byte[] iv = new byte[16];
        secRandom.nextBytes(clientKey);
        secRandom.nextBytes(iv);


        // handshake
        //用于唯一标识设备
        MapData hsData = new MapData();
        // These are the fixed client description fields of the handshake request. The timestamp
        // below is the current time in milliseconds.
        hsData.set(ImP_HandShake.$deviceId, "android-devceid");
        //操作系统，使用 android 作为此字段的值
        hsData.set(ImP_HandShake.$osName, "android");
        //操作系统版本号
        hsData.set(ImP_HandShake.$osVersion, "8.8");
        //客户端类型
        hsData.set(ImP_HandShake.$clientType, "com.elveza.berlin");
        //客户端版本号
        hsData.set(ImP_HandShake.$clientVersion, "7.4");
        hsData.set(ImP_HandShake.$iv, iv);
        hsData.set(ImP_HandShake.$clientKey, clientKey);
        hsData.set(ImP_HandShake.$timestamp, System.currentTimeMillis());

        // The success callback reads the server's reply and builds the session key from both key
        // halves.
        ImSocketJobBuilder handshakeJobBuilder = ImSocketJobBuilder.create(
                ImP_HandShake.instance,
                "IM-handShakeJob",
                hsData)
                .onSuccess(new JobRunnable() {
                    @Override
                    public void run(Job job) {
                        try {
                            // A missing heartbeat or expireTime makes longValue throw, and the
                            // catch below then invalidates the token.
                            MapData data = job.getResult();

                            //serverKey是服务器生成的key
                            byte[] serverKey = data.get(ImP_HandShake.$serverKey);
                            long heartbeat = data.get(ImP_HandShake.$heartbeat).longValue();
                            String sessionId = data.get(ImP_HandShake.$sessionId);
                            long expireTime = data.get(ImP_HandShake.$expireTime).longValue();

                            //由客户端key和服务端key混合得到会话key
                            byte[] key = ImP_HandShake.mixKey(clientKey, serverKey);
                            LogAgent.i(TAG, "handshake heartbeat:" + heartbeat
                                    + ", sessionId:" + sessionId
                                    + ", expireTime:" + expireTime);

                            // Gathers the keys, IV and session values and hands them to ImManager.
                            ImManager.ImClientToken token = new ImManager.ImClientToken();
                            token.clientKey = clientKey;
                            token.serverKey = serverKey;
                            token.sessionKey = key;
                            token.iv = iv;
                            token.heartbeat = heartbeat;
                            token.sessionId = sessionId;
                            token.expireTime = expireTime;

                            ImManager.getInstance().setClientToken(token);
                        } catch (Exception e) {
                            LogAgent.e(TAG, "handshake error!", e);
                            // A reply that cannot be parsed invalidates the token, so the next
                            // getOrCreateSocketToken builds a new connection.
                            socketToken.invalidate();
                        }
                    }
                });

        // The bind request sends only the user id; tags and data are empty strings.
        MapData bindUserData = new MapData();
        bindUserData.set(ImP_BindUser.$userId, userId);
        bindUserData.set(ImP_BindUser.$tags, "");
        bindUserData.set(ImP_BindUser.$data, "");
        // build batch job
        ImSocketJobBuilder bindUserJobBuilder = ImSocketJobBuilder.create(
                ImP_BindUser.instance,
                "IM-bindUserJob",
                bindUserData
        );

        // Handshake is listed before bind. Failure or cancel of the batch invalidates the token,
        // and success sets it ready, which the monitor then reports as online.
        ImSocketJobBuilder initBatchJobBuilder = ImSocketJobBuilder.createBatch(
                new ImSocketJobBuilder[]{handshakeJobBuilder, bindUserJobBuilder},
                "IM-InitBatchJob",
                true
        )
                .onFail(new JobRunnable() {
                    @Override
                    public void run(Job job) {
                        socketToken.invalidate();
                    }
                })
                .onSuccess(new JobRunnable() {
                    @Override
                    public void run(Job job) {
                        socketToken.setReady();
                    }
                })
                .onCancel(new JobRunnable() {
                    @Override
                    public void run(Job job) {
                        socketToken.invalidate();
                    }
                });


        // The job is started without waiting, so the caller gets a token that is not yet ready.
        initBatchJobBuilder.build().start();
    }

    /**
     * These are the statuses the monitor can broadcast. Each one carries a fixed description
     * string.
     */
    public enum SocketStatus {
        SOCKET_STATUS_ONLINE("在线"),
        SOCKET_STATUS_NOT_CONNECTED("未连接"),
        SOCKET_STATUS_CONNECTING("连接中..."),
        SOCKET_STATUS_OFFLINE("服务器无法连接"),
        SOCKET_STATUS_OFFLINE_KICKED("您的账号正在其他设备登录"),
        SOCKET_STATUS_OFFLINE_NOT_LOGIN("未登录"),
        ;

        public final String description;

        SocketStatus(String description) {
            this.description = description;
        }
    }

    public static class ImOnlineStatusMonitor {
        private static final String TAG = "[IM]ImOnlineStatusMonitor";

        /**
         * The current loop job, read and replaced only inside the synchronized keepAlive.
         */
        private static Job currentJob;

        /**
         * Volatile because the monitor job writes it and callers on other threads read it through
         * getSocketStatus.
         */
        private volatile static SocketStatus socketStatus
                = SocketStatus.SOCKET_STATUS_NOT_CONNECTED;

        public static SocketStatus getSocketStatus() {
            return socketStatus;
        }

        public static synchronized void keepAlive() {

            // Allows only one polling job: a new one is made only when none exists or the previous
            // one has left the queue.
            if (currentJob == null || !currentJob.isInQueue()) {
                currentJob = new Job(TAG) {
                    {
                        setChannel("ImOnlineStatusMonitor");
                    }

                    @Override
                    protected State doMarch() {
                        // The branches are checked in order: null, not logged in, invalid and not
                        // kicked, valid but not ready, kicked, then online. For example, an
                        // invalid kicked token skips the offline and connecting branches and is
                        // reported as SOCKET_STATUS_OFFLINE_KICKED.
                        ImSocketToken currentSocketToken =
                                ImSocketManager.getInstance().getCurrentSocketToken();

                        SocketStatus status ;

                        if (currentSocketToken == null) {
                            // socket未连接
                            status = SocketStatus.SOCKET_STATUS_NOT_CONNECTED;
                            updateStatus(status);
                        } else {
                            if (!currentSocketToken.isLogined()) {
                                // 未登录
                                status = SocketStatus.SOCKET_STATUS_OFFLINE_NOT_LOGIN;
                                updateStatus(status);
                            } else if ((!currentSocketToken.isValid() && !currentSocketToken.isKicked())) {
                                // token 不可用
                                status = SocketStatus.SOCKET_STATUS_OFFLINE;
                                updateStatus(status);
                            } else if (currentSocketToken.isValid() && !currentSocketToken.isReady()) {
                                // socket有效，但未准备好(握手等)
                                status = SocketStatus.SOCKET_STATUS_CONNECTING;
                                updateStatus(status);
                            } else if (currentSocketToken.isKicked()) {
                                status = SocketStatus.SOCKET_STATUS_OFFLINE_KICKED;
                                updateStatus(status);
                            } else {
                                status = SocketStatus.SOCKET_STATUS_ONLINE;
                                updateStatus(status);
                            }
                        }

                        // Every pass returns undone, never a finished state, so the looping job
                        // keeps polling.
                        return State.undone();
                    }
                }
                        .loop()
                        .interval(1 * 1000L); // 每秒监测一次

                // The job is set to loop with a 1000 ms interval before it starts.
                currentJob.start();
            }
        }

        /**
         * Sends a broadcast on every poll even when the status has not changed, so receivers get
         * an update each second.
         */
        private static void updateStatus(SocketStatus socketStatus) {
            ImOnlineStatusMonitor.socketStatus = socketStatus;

            Intent intent = new Intent(INTENT_ACTION_SOCKET_STATUS);
            // The enum value goes into the intent as a Serializable extra.
            intent.putExtra(KEY_SOCKET_STATUS, socketStatus);
            EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
        }

    }
}
