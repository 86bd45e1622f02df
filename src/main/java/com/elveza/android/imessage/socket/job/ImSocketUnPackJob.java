/*
 * Background socket reader. Each run takes the current token from ImSocketManager and reads one
 * frame from the token's socket. It decodes the frame into an ImPendingPack and hands it to the
 * token, which reports whether the pack was handled. It returns undone after both success and
 * errors, which keeps it reading. I/O and parse errors invalidate the token, and only a missing or
 * invalid token ends the reader with failure.
 */
package com.elveza.android.imessage.socket.job;

import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.parser.ParseException;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.heartbeat.ImHeartbeatManager;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;
import com.elveza.android.imessage.socket.server.ImPendingPack;
import com.elveza.android.imessage.socket.server.ImSocketToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class ImSocketUnPackJob extends Job {

	public static final String TAG = "ImSocketUnPackJob";

	/**
	 * One decoder kept for the life of this job and reused for every frame.
	 */
	private ImPack pack = new ImPack();

	ImSocketUnPackJob() {
		super(TAG);
		this.setChannel(TAG);
	}

	@Override
	protected State doMarch() {
		ImSocketToken token = null;
		try {
			// look for: does socket token enabled(socket okay?)
			token = ImSocketManager.getInstance().getCurrentSocketToken();
			// This is the only exit that does not return undone, so a reader stops once its token
			// is gone or invalid.
			if (token == null || !token.isValid()) {
				final String reason = "token is not valid: " + token;
				LogAgent.i(TAG, reason);
				return State.fail(reason);
			}

			// read packet from the socket
			ImPendingPack receivedPack = readPendingPackFromSocket(token.getSocket());
			// Every received frame, including a one-byte heartbeat, refreshes the token's
			// server-heartbeat timestamp.
			token.refreshLastServerHeartbeatTimestamp();

			String hashCode = "[ImPendingPack@" + receivedPack.hashCode() + "]";
			// false means the token did not accept the pack; it is only logged and then dropped.
			boolean handled = token.receivePack(receivedPack);
			LogAgent.i(TAG, "package received! [" + handled + "]" + hashCode + " -> " + receivedPack);

			// discard package if not be handle!
			if (!handled) {
				LogAgent.i(TAG, "but IM orphan package received! discard it: " + receivedPack);
			}

			//  heart beat to indicate that IM is alive
			ImHeartbeatManager.keepAlive();

			// IMPORTANT here, pending it here!
			return State.undone();
		} catch (Exception e) { // 异常情况
			LogAgent.e(TAG, "unpack error", e);
			// crash when write/read socket, invalidate token!
			if ((e instanceof IOException || e instanceof ParseException) && token != null) {
				token.invalidate();
				LogAgent.e(TAG, "invalidate current socket token! " + token);
			}
			return State.undone("unpack error " + e).withException(e);
		}
	}

	/**
	 * read a response pack from an socket
	 *
	 * @return pending pack with protocol context, cmd, flag, uuid and bytes
	 */
	private ImPendingPack readPendingPackFromSocket(Socket socket) throws Exception {
		InputStream input = socket.getInputStream();
		ProtocolContext context = new ProtocolContext();
		byte[] content = ImPack.readPack(input);

		// heartbeat 返回仅为单个byte
		ImPendingPack pack;
		// A one-byte frame counts as a heartbeat: no header is decoded, flag is null, uuid is 0,
		// and the single byte serves as both content and body.
		if (content.length == 1) {
			pack = new ImPendingPack(context, Cmd.HEARTBEAT, null, 0L, content, content);
		} else {
			// Decoding fills the context with cmd, flag and uuid from the header and returns the
			// body bytes, which the pack is then built from.
			byte[] body = this.pack.handleResponse(context, content);
			pack = new ImPendingPack(context, context.get(ImPack.$cmd), context.get(ImPack.$flag),
					context.get(ImPack.$uuid).longValue(), content, body);
		}

		return pack;
	}

}
