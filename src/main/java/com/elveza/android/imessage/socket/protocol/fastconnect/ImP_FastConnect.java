/*
 * Builds the fast reconnect request from a session id and a device id, and reads the server's
 * reply, which carries only the heartbeat interval. Request and reply use separate parsers, so the
 * two directions have different layouts. The map sent must hold both ids, and the returned map
 * holds just $heartbeat. The command is marked FAST_CONNECT in the context before encoding, and an
 * ACK is expected.
 */
package com.elveza.android.imessage.socket.protocol.fastconnect;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_UInt32Parser;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 快速重连请求
 */
public class ImP_FastConnect extends ImProtocol {
    public static final ImP_FastConnect instance = new ImP_FastConnect();

    public static final Field<String, StringParser> $sessionId// 上次握手时服务端返回的会话id
            = Field.define("$sessionId", IM_StringParser.UTF8);
    public static final Field<String, StringParser> $deviceId// 本机唯一标识
            = Field.define("$deviceId", IM_StringParser.UTF8);

    public static final Field<Long, IM_UInt32Parser> $heartbeat//心跳的间隔 单位：秒
            = Field.define("$heartbeat", IM_UInt32Parser.instance);

    /**
     * The session id goes first, then the device id; both are UTF-8 strings.
     */
    private static final MapParser requestParser = MapParser.withFields($sessionId, $deviceId);
    /**
     * The reply is a single heartbeat value in seconds, read as a Long through the UInt32 parser.
     */
    private static final MapParser responseParser = MapParser.withFields($heartbeat);

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData request) {
        ctx.set(ImPack.$cmd, Cmd.FAST_CONNECT);

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        requestParser.writeStream(request, boas);
        return boas.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] data) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        return responseParser.readStream(bais);
    }

    @Override
    public String getDescription(MapData mapData) {
        // Shows only the two ids, not the whole map, so heartbeat values never appear here.
        return "[ImP_FastConnect]"
                + "sid:"
                + mapData.get($sessionId)
                + ", did:"
                + mapData.get($deviceId);
    }

    @Override
    public boolean needACKResponse() {
        return true;
    }
}
