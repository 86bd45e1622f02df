/*
 * Encodes a batch of ask messages from one sender and decodes the batch of answers returned to the
 * receiver. Each message list travels as an array whose element count is written as a short,
 * followed by one map per element holding that array's listed fields. handleRequest sets the
 * SERVICE command on the shared context and writes $from plus the request array. handleResponse
 * reads $to plus the response array, whose elements add $askId and $askAnswerContent to the
 * request fields. The instance keeps no state of its own.
 */
package com.elveza.android.imessage.socket.protocol.chat;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.ArrayParser;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_Int64Parser;
import com.elveza.android.imessage.socket.parser.base.IM_ShortParser;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Request: ask 响应 MsgType Cmd : service
 */
public class ImP_Ask extends ImProtocol {
    public static final ImP_Ask instance = new ImP_Ask();

    public static final Field<Short, IM_ShortParser> $msgType = Field.define("$msgType", IM_ShortParser.instance);
    public static final Field<String, StringParser> $msgId = Field.define("$msgId", IM_StringParser.UTF8);
    public static final Field<Long, IM_Int64Parser> $timestamp = Field.define("$timestamp", IM_Int64Parser.instance);
    public static final Field<String, StringParser> //
            $askContent = Field.define("$askContent", IM_StringParser.UTF8), //
            $askId = Field.define("$askId", IM_StringParser.UTF8), //
            $askAnswerContent = Field.define("$askAnswerContent", IM_StringParser.UTF8), //
            $from = Field.define("$from", IM_StringParser.UTF8), // 请求者
            $to = Field.define("$to", IM_StringParser.UTF8); // 被请求者

    /**
     * Each array field builds its own element MapParser: request elements carry message type, id,
     * timestamp and ask content, while response elements also carry the ask id and the answer
     * text.
     */
    @SuppressWarnings("unchecked")
    public static final Field<MapData[], ArrayParser<MapData>> //
            $requestMessageArray = Field.define("$requestMessageArray",
                    ArrayParser.withElementParser(MapParser.withFields($msgType, $msgId, $timestamp, $askContent)).withLengthParser(IM_ShortParser.instance)), //
            $responseMessageArray = Field.define("$responseMessageArray",
                    ArrayParser.withElementParser(MapParser.withFields($msgType, $msgId, $timestamp, $askId, $askContent, $askAnswerContent)).withLengthParser(IM_ShortParser.instance)); //

    private static final MapParser requestParser = MapParser.withFields($from, $requestMessageArray);
    /**
     * Replies start with $to rather than $from, so a caller reading a decoded reply looks up the
     * receiver under this class's $to key.
     */
    private static final MapParser responseParser = MapParser.withFields($to, $responseMessageArray);

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData hash) {
        // Asks are sent under the SERVICE command rather than CHAT, unlike ImP_Chat in the same
        // package.
        ctx.set(ImPack.$cmd, Cmd.SERVICE);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        requestParser.writeStream(hash, bos);
        return bos.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] body) {
        ByteArrayInputStream bais = new ByteArrayInputStream(body);
        return responseParser.readStream(bais);
    }

    @Override
    public String getDescription(MapData hash) {
        return "[ImP_Ask] " + hash;
    }

    @Override
    public boolean needACKResponse() {
        return true;
    }

}
