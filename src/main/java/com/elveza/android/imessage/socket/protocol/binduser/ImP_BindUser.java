/*
 * Turns a bind-user request into bytes and a reply body back into a MapData for the socket layer.
 * handleRequest marks the shared ProtocolContext with the BIND command and writes the caller's
 * user id, tags and data through requestParser. handleResponse reads a command, a one-byte code
 * and data through responseParser. Only static, final field definitions and parsers are held, so
 * the single shared instance carries no per-call state.
 */
package com.elveza.android.imessage.socket.protocol.binduser;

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
 * 绑定用户
 */
public class ImP_BindUser extends ImProtocol {
    public static final ImP_BindUser instance = new ImP_BindUser();

    public static final Field<String, StringParser> //
            $userId = Field.define("$userId", IM_StringParser.UTF8), //
            $tags = Field.define("$tags", IM_StringParser.UTF8), //
            $data = Field.define("$data", IM_StringParser.UTF8);

    public static final Field<Cmd, EnumParser<Cmd, Short>> $cmd = Field.define("$cmd", EnumParser.withParser(Cmd.class, IM_ShortParser.instance)); // enum
    public static final Field<Byte, IM_ByteParser> $code = Field.define("$code", IM_ByteParser.instance); // byte

    private static final MapParser requestParser = MapParser.withFields($userId, $tags, $data);
    /**
     * The reply reuses the $data field of the request, so a decoded reply map is read with the
     * same key that fills an outgoing one.
     */
    private static final MapParser responseParser = MapParser.withFields($cmd, $code, $data);

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData hash) {
        // The command goes into the context rather than the body; the body written below carries
        // only the three request fields.
        ctx.set(ImPack.$cmd, Cmd.BIND);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        requestParser.writeStream(hash, bos);
        return bos.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] body) {
        ByteArrayInputStream ins = new ByteArrayInputStream(body);
        return responseParser.readStream(ins);
    }

    @Override
    public String getDescription(MapData hash) {
        return "[" + ImP_BindUser.class.getSimpleName() + "]" + hash;
    }

    @Override
    public boolean needACKResponse() {
        return true;
    }
}
