/*
 * Sends one request over the current IM socket and records the token and session used, so a
 * following response job can match the reply. Each doMarch run checks in order for a kicked token,
 * a failed handshake while waiting, an invalid token, a token that is not ready yet (kept undone
 * so the job runs again), and a heartbeat on a token that may be fake dead. Only then does it
 * encode and write the bytes. The parameter is cloned at construction; an optional ParamModifier
 * edits a copy before each send, and that copy is merged back without the pack header keys.
 */
package com.elveza.android.imessage.socket.job;

import com.elveza.android.imessage.lib.data.DataUtility;
import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.net.socket.Protocol;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.parser.ParseException;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.binduser.ImP_BindUser;
import com.elveza.android.imessage.socket.protocol.handshake.ImP_HandShake;
import com.elveza.android.imessage.socket.protocol.heartbeat.ImP_Heartbeat;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.server.ImSocketSession;
import com.elveza.android.imessage.socket.server.ImSocketToken;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 该job负责发送一段上层指定的ProtolData所对应的字节数据到im接口，这里叫request。
 * 并且会在发送成功后，将当前的ImSocketToken和ImSocketSession记录到job中
 *
 */
public class ImSocketRequestJob extends Job {
    public final static String TAG = "ImSocketRequestJob";

    public static final Key<ImProtocol> $requestProtocol = Key.define("$requestProtocol");
    public static final Key<MapData> $requestParam = Key.define("$requestParam");

    /**
     * Receives a copy of the current parameters just before each non-heartbeat send; the changes
     * it makes persist across later runs of a looping job.
     */
    public interface ParamModifier {
        void doModifyParamBeforeSend(MapData paramShadowCopy);
    }

    private final ImProtocol protocol;
    private final Protocol<MapData, byte[]> protocolStack;
    private final MapData param;
    /**
     * The caller's own MapData, kept for the description and for getOriginalParam; sends always
     * use the cloned param.
     */
    private final MapData originalParam;
    private final String paramTagString;

    private ImSocketToken socketToken;
    private ImSocketSession socketSession;

    private long requestSentTime;
    /**
     * True while an earlier run returned undone because the token was not ready; a later run uses
     * it to detect a handshake that failed meanwhile.
     */
    private boolean isWaiting;
    private ParamModifier paramModifier;

    ImSocketRequestJob(ImProtocol protocol, MapData param) {
        super(TAG);
        this.protocol = protocol;

        // Non-heartbeat requests are encoded through this stack, which wraps the protocol with
        // ImPack framing.
        protocolStack = protocol.concat(new ImPack());
        this.param = (MapData) param.clone();
        originalParam = param;

        setChannel(TAG);

        paramTagString = "[" + protocol.getDescription(originalParam) + "]" +
                "[jid(uuid):" + getId() + "]";
    }

    @Override
    protected final void onBeforeStart() {
        //same-tag job cancellation is done by ImSocketJobBuilder.
    }

    @Override
    protected Job.State doMarch() {
        State state;

        try {
            ImSocketManager socketManager = ImSocketManager.getInstance();

            ImSocketToken currentToken = socketManager.getCurrentSocketToken();

            if (currentToken != null && currentToken.isKicked()) {
                String msg = "IM in kicked state! fail this job! [" + paramTagString + currentToken + "]";
                LogAgent.i(TAG, msg);
                return State.fail(msg);
            }

            // An existing token that is neither valid nor ready means the handshake this job
            // waited for has failed. In that case the job fails instead of asking for a fresh
            // token. socketToken here still holds the token from the previous run.
            final boolean noAliveButOldTokenExists = (currentToken != null) && !currentToken.isValid() && !currentToken.isReady();
            if (noAliveButOldTokenExists && isWaiting) {
                isWaiting = false;
                String msg = "handshake failed! fail this waiting job: " + paramTagString +
                        socketToken.getServerInfo() + "]";
                LogAgent.i(TAG, msg);
                return State.fail(msg);
            }

            //request的协议获取一个新的 token
            socketToken = socketManager.getOrCreateSocketToken();

            if (!socketToken.isValid()) {
                String msg = "token is not valid![" + socketToken.getServerInfo() + "]" + paramTagString;
                LogAgent.i(TAG, msg);
                isWaiting = false;
                return State.fail(msg);
            }

            // Handshake and bind-user requests are what make a token ready, so they must send
            // before it is ready.
            final boolean needBypassTokenReadyCheck =
                    (this.protocol instanceof ImP_HandShake) ||
                            (this.protocol instanceof ImP_BindUser);

            if (!socketToken.isReady() && !needBypassTokenReadyCheck) {
                if (!isWaiting) {
                    LogAgent.i(TAG, "token is not ready, waiting...[" +
                            socketToken.getServerInfo() + "]" + paramTagString);
                    isWaiting = true;
                }

                //token尚未就绪（握手未完成），保持undone状态等待下次执行
                return State.undone();
            }

            //心跳时若token疑似假死，则使其失效，强制重连
            if (protocol instanceof ImP_Heartbeat && socketToken.maybeFakeDead()) {
                socketToken.invalidate();
                String msg = "token is fake dead, invalidate this token![" + socketToken.getServerInfo() + "]";
                LogAgent.i(TAG, msg);
                return State.fail(msg);
            }

            OutputStream output = socketToken.getSocket().getOutputStream();

            ProtocolContext ctx = new ProtocolContext();

            byte[] bytes;
            String ctxInfo;

            // Heartbeats are encoded by the bare protocol, without ImPack framing or a uuid, so
            // their context info is just NA.
            if (protocol instanceof ImP_Heartbeat) {
                bytes = protocol.handleRequest(ctx, param);
                ctxInfo = "[NA]";
            } else {
                ctx.set(ImPack.$uuid, getUuid());

                if (paramModifier != null) {
                    MapData input = getParam();
                    paramModifier.doModifyParamBeforeSend(input);

                    // Pack header keys are removed so the modifier cannot override the cmd,
                    // version or uuid that ImPack writes.
                    input.remove(ImPack.$cmd);
                    input.remove(ImPack.$version);
                    input.remove(ImPack.$uuid);

                    param.putAll(input);
                }

                bytes = protocolStack.handleRequest(ctx, param);

                ctxInfo = "$cmd(" + ctx.get(ImPack.$cmd) + ")" +
                        "$version(" + ctx.get(ImPack.$version) + ")" +
                        "$uuid(" + ctx.get(ImPack.$uuid) + ")" + ctx.get(ImPack.$flag)
                ;
            }

            String dataHex = DataUtility.bytesToHex(bytes, 128);
            // The session is started before the bytes are written, so a quick reply finds it waiting
            // (a failed write invalidates the token, and its sessions with it).
            socketSession = socketToken.startSession(this);
            output.write(bytes);

            LogAgent.i(TAG, "request sent! [" + socketToken.getServerInfo() + "]" +
                    ctxInfo + ", param: " + paramTagString + "->" + dataHex);
            requestSentTime = System.currentTimeMillis();
            isWaiting = false;
            state = State.sucess();

        } catch (Throwable tr) {
            LogAgent.e(TAG, paramTagString + "request error", tr);
            // Only I/O and parse errors invalidate the token, which forces a reconnect; other
            // errors just fail this job.
            if (tr instanceof IOException || tr instanceof ParseException) {
                if (socketToken != null) {
                    socketToken.invalidate();
                    LogAgent.e(TAG, paramTagString +
                            ", invalidate current socket token" + socketToken);
                }
            }

            isWaiting = false;
            state = State.fail("request error " + tr).withException(tr);
        }

        return state;
    }

    public long getUuid() {
        return super.getId();
    }

    public ImProtocol getProtocol() {
        return protocol;
    }

    public Protocol<MapData, byte[]> getProtocolStack() {
        return protocolStack;
    }

    public MapData getParam() {
        // Returns a clone, so callers cannot change the parameters that will be sent.
        return (MapData) param.clone();
    }

    public MapData getOriginalParam() {
        return originalParam;
    }

    public ImSocketToken getSocketToken() {
        return socketToken;
    }

    public ImSocketSession getSocketSession() {
        return socketSession;
    }

    public boolean isRequestTimeout() {
        long now = System.currentTimeMillis();
        // The request counts as timed out when more than 15000 ms have passed since the send. For
        // example, a send at 1000 and a check at 16001 returns true. Before any send,
        // requestSentTime is 0, so this returns true.
        return now - requestSentTime > 15000L;
    }

    public void setParamModifier(ParamModifier paramModifier) {
        this.paramModifier = paramModifier;
    }

    public String getParamTagString() {
        return paramTagString;
    }
}
