/*
 * Encodes and decodes the server's error push. One shared map parser both writes and reads the
 * same four fields, so their order in withFields is the body layout in both directions. A request
 * body is written only after the command is marked as ERROR in the context. A response body is
 * read straight from the bytes, and no ACK is expected.
 */
package com.elveza.android.imessage.socket.protocol.error;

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

/**
 * 服务器错误推送
 */
public class ImP_Error extends ImProtocol {
    public static final ImP_Error instance = new ImP_Error();

    public static final Field<Cmd, EnumParser<Cmd, Short>> $cmd// 标识出错的请求命令（Cmd）
            = Field.define("$cmd", EnumParser.withParser(Cmd.class, IM_ShortParser.instance));
    public static final Field<Byte, IM_ByteParser> $code = Field.define("$code", IM_ByteParser.instance);
    public static final Field<String, StringParser> $reason
            = Field.define("$reason", IM_StringParser.UTF8);
    public static final Field<String, StringParser> $data = Field.define("$data", IM_StringParser.UTF8);

    /**
     * Field order fixes the wire order: the failed command as a short-coded Cmd, then a byte code,
     * then UTF-8 reason and data strings.
     */
    private static final MapParser mapParser = MapParser.withFields($cmd, $code, $reason, $data);

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData request) {
        // Set before the body is written, so the context carries the ERROR command for this
        // message.
        ctx.set(ImPack.$cmd, Cmd.ERROR);

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        mapParser.writeStream(request, boas);
        return boas.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] data) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        return mapParser.readStream(bais);
    }

    @Override
    public String getDescription(MapData mapData) {
        // Prints the whole map, so all four fields appear in the description.
        return "[ImP_Error]" + mapData;
    }

    @Override
    public boolean needACKResponse() {
        return false;
    }
}
