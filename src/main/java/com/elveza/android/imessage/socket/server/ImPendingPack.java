/*
 * Bundles one received packet (command, flags, uuid, raw pack and body bytes, and its parse
 * context) so ImSocketToken can match it to a waiting session or dispatch it by command.
 */
package com.elveza.android.imessage.socket.server;

import com.elveza.android.imessage.lib.data.DataUtility;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;
import com.elveza.android.imessage.socket.protocol.pack.dto.Flag;

public class ImPendingPack
{
	/**
	 * 解析dump客户端收到包的上下文
	 */
	public final ProtocolContext context;
	public final Cmd cmd;
	public final Flag flag;
	public final long uuid;
	public final byte[] packBytes;
	public final byte[] bodyBytes;
	
	public final String bodyHexString;
	
	private final String toString;
	public ImPendingPack(ProtocolContext context, Cmd cmd, Flag flag, long uuid, byte[] packBytes, byte[] bodyBytes)
	{
		this.context = context;
		this.cmd = cmd;
		this.flag = flag;
		this.uuid = uuid;
		this.packBytes = packBytes;
		this.bodyBytes = bodyBytes;
		// A null body stays null, and the hex form is built once here rather than on each log
		// call.
		this.bodyHexString = bodyBytes == null ? null : DataUtility.bytesToHex(bodyBytes, 128);
		// packBytes is read for its length, so it must not be null; the text is fixed at
		// construction and returned by toString.
		this.toString = "ImPendingPack-" + cmd + " " + flag + " uuid:" + uuid + " len:" + packBytes.length + ", body:" + bodyHexString + ", pack:" + DataUtility.bytesToHex(packBytes, 128);
	}

	@Override
	public String toString() {
		return toString;
	}
	
	
}
