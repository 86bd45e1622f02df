/*
 * Sends a one-byte heartbeat under the HEARTBEAT command and expects neither an ACK nor a parsed
 * reply.
 */
package com.elveza.android.imessage.socket.protocol.heartbeat;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

/**
 * 心跳包
 */
public class ImP_Heartbeat extends ImProtocol {
    public static final ImP_Heartbeat instance = new ImP_Heartbeat();

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData request) {
        ctx.set(ImPack.$cmd, Cmd.HEARTBEAT);

        // The body is fixed and carries no fields, so the request map is never read.
        byte[] body = {(byte) 0xDF};
        return body;
    }

    /**
     * Returns null for any bytes, so callers must not expect a map from a heartbeat.
     */
    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] data) {
        // no response
        return null;
    }

    @Override
    public String getDescription(MapData mapData) {
        return "[ImP_Heartbeat]";
    }

    @Override
    public boolean needACKResponse() {
        return false;
    }
}
