/*
 * Encodes and decodes the body of a kick message: a map with a device id and a user id, both UTF-8
 * strings, written and read in that order by one shared MapParser. handleRequest sets the KICK
 * command on the context before serializing. handleResponse parses bytes with the same layout back
 * into a map.
 */
package com.elveza.android.imessage.socket.protocol.kick;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImP_Kick extends ImProtocol {

    public static final ImP_Kick instance = new ImP_Kick();
    public static final String CACHE_KEY_KICK_STATE = "CACHE_KEY_KICK_STATE";

    public final static Field<String, StringParser> $deviceId = Field.define("$deviceId", IM_StringParser.UTF8);
    public final static Field<String, StringParser> $userId = Field.define("$userId", IM_StringParser.UTF8);

    /**
     * Field order here fixes the byte layout in both directions, because writeStream and
     * readStream share this parser, so reordering changes the format for sender and receiver
     * alike.
     */
    private final static MapParser mapParser = MapParser.withFields($deviceId, $userId);

    @Override
    public boolean needACKResponse() {
        return false;
    }

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData data) {
        // ImPack.handleRequest reads this command from the context into the packet header, so it
        // must be set before the body bytes are handed down.
        ctx.set(ImPack.$cmd, Cmd.KICK);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mapParser.writeStream(data, baos);
        return baos.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] body) {
        ByteArrayInputStream bais = new ByteArrayInputStream(body);
        MapData response = mapParser.readStream(bais);
        return response;
    }

    @Override
    public String getDescription(MapData mapData) {
        return "[ImP_Kick]" + mapData;
    }

}
