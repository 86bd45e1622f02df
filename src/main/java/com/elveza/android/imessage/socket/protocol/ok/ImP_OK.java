/*
 * Encodes and decodes the body of an OK reply through one shared MapParser: a command as a
 * short-valued enum, a one-byte code and a UTF-8 data string, in that order. handleRequest marks
 * the context with Cmd.OK and writes the map. handleResponse parses bytes with the same layout and
 * returns the map without further checks.
 */
package com.elveza.android.imessage.socket.protocol.ok;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.EnumParser;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_ByteParser;
import com.elveza.android.imessage.socket.parser.base.IM_ShortParser;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImP_OK extends ImProtocol {
    public static final ImP_OK instance = new ImP_OK();

    /**
     * This $cmd is a field inside the body, separate from ImPack.$cmd in the packet header, though
     * both encode Cmd as a short.
     */
    public final static Field<Cmd, EnumParser<Cmd, Short>> $cmd = Field.define("$cmd", EnumParser.withParser(Cmd.class, IM_ShortParser.instance));
    public final static Field<Byte, IM_ByteParser> $code = Field.define("$code", IM_ByteParser.instance);
    public final static Field<String, StringParser> $data = Field.define("$data", IM_StringParser.UTF8);

    /**
     * The order of the three fields is their order in the body bytes, used for both writing and
     * reading.
     */
    private final static MapParser mapParser = MapParser.withFields($cmd,$code,$data);

    @Override
    public boolean needACKResponse() {
        return false;
    }

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData data) {
        // ImPack.handleRequest takes the header command from the context, so it is set here before
        // the body is produced.
        ctx.set(ImPack.$cmd,Cmd.OK);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mapParser.writeStream(data,baos);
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
        return "[ImP_OK]" + mapData;
    }

}
