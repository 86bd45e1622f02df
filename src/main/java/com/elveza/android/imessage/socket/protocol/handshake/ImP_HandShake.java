/*
 * Carries the handshake. The client sends device and client details with an IV, its key and a
 * timestamp. The server answers with its key, the heartbeat interval, a session id and the
 * session's expiry time. The request and response parsers differ, so the map passed in must hold
 * the eight request fields, and the returned map holds the four response fields. Encoding first
 * marks the command as HANDSHAKE in the context, and an ACK is expected. mixKey is a static helper
 * that combines two key arrays by XOR.
 */
package com.elveza.android.imessage.socket.protocol.handshake;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.ByteArrayParser;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_Int64Parser;
import com.elveza.android.imessage.socket.parser.base.IM_LengthParser;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_UInt32Parser;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 握手请求
 */
public class ImP_HandShake extends ImProtocol {
    public static final ImP_HandShake instance = new ImP_HandShake();

    public static final Field<String, StringParser> $deviceId// 本机唯一标识
            = Field.define("$deviceId", IM_StringParser.UTF8);
    public static final Field<String, StringParser> $osName// 操作系统名称
            = Field.define("$osName", IM_StringParser.UTF8);
    public static final Field<String, StringParser> $osVersion// 操作系统版本
            = Field.define("$osVersion", IM_StringParser.UTF8);
    public static final Field<String, StringParser> $clientType// 客户端类型
            = Field.define("$clientType", IM_StringParser.UTF8);
    public static final Field<String, StringParser> $clientVersion// 客户端版本
            = Field.define("$clientVersion", IM_StringParser.UTF8);
    /**
     * The byte-array fields carry their size through IM_LengthParser, so their length is not fixed
     * by the layout.
     */
    public static final Field<byte[], ByteArrayParser> $iv// 初始向量
            = Field.define("$iv", ByteArrayParser.withLengthParser(IM_LengthParser.instance));
    public static final Field<byte[], ByteArrayParser> $clientKey// 客户端密钥
            = Field.define("$clientKey", ByteArrayParser.withLengthParser(IM_LengthParser.instance));
    public static final Field<Long, IM_Int64Parser> $timestamp// 时间戳
            = Field.define("$timestamp", IM_Int64Parser.instance);

    public static final Field<byte[], ByteArrayParser> $serverKey// 服务端密钥
            = Field.define("$serverKey", ByteArrayParser.withLengthParser(IM_LengthParser.instance));
    public static final Field<Long, IM_UInt32Parser> $heartbeat//心跳的间隔 单位：秒
            = Field.define("$heartbeat", IM_UInt32Parser.instance);
    public static final Field<String, StringParser> $sessionId//会话id
            = Field.define("$sessionId", IM_StringParser.UTF8);
    public static final Field<Long, IM_Int64Parser> $expireTime//会话过期时间
            = Field.define("$expireTime", IM_Int64Parser.instance);


    /**
     * This order is the body layout: five UTF-8 strings, then the IV and the client key, then a
     * 64-bit timestamp.
     */
    private static final MapParser requestParser =
            MapParser.withFields($deviceId, $osName, $osVersion, $clientType, $clientVersion, $iv, $clientKey,
                    $timestamp);
    /**
     * The reply is read in this order: server key, heartbeat in seconds, session id, then a 64-bit
     * expiry time.
     */
    private static final MapParser responseParser =
            MapParser.withFields($serverKey, $heartbeat, $sessionId, $expireTime);


    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData request) {
        ctx.set(ImPack.$cmd, Cmd.HANDSHAKE);

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        requestParser.writeStream(request, boas);
        return boas.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] content) {
        ByteArrayInputStream bais = new ByteArrayInputStream(content);
        return responseParser.readStream(bais);
    }

    @Override
    public String getDescription(MapData mapData) {
        return "[ImP_HandShake]" + mapData;
    }

    @Override
    public boolean needACKResponse() {
        return true;
    }

    /**
     * 将两个密钥的前16个字节逐位异或
     */
    public static byte[] mixKey(byte[] ivKey, byte[] aesKey) {
        // Both arrays must hold at least 16 bytes, or indexing throws
        // ArrayIndexOutOfBoundsException. Bytes past index 15 are ignored, so the result is always
        // 16 bytes long.
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Example: ivKey[0] = 0x0F and aesKey[0] = 0x3C give 0x33, which is cast back to a
            // byte after int promotion.
            result[i] = (byte) (ivKey[i] ^ aesKey[i]);
        }
        return result;
    }
}
