/*
 * Waits for the server's reply to one request job and turns it into the job's result map. Each run
 * checks the request's token and session and makes sure one shared background unpack job is
 * reading the socket. It then takes a pending pack from the session. ERROR and OK packs are
 * decoded by their own fixed handlers, and all other packs by the request's protocol. Header
 * fields plus the original request param and protocol are copied into every result. The job stays
 * undone, and runs again, until the session closes or the request job reports a timeout.
 */
package com.elveza.android.imessage.socket.job;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.protocol.error.ImP_Error;
import com.elveza.android.imessage.socket.protocol.ok.ImP_OK;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;
import com.elveza.android.imessage.socket.server.ImPendingPack;
import com.elveza.android.imessage.socket.server.ImSocketSession;
import com.elveza.android.imessage.socket.server.ImSocketToken;

/**
 * IM response接收job<br>
 * 1.检查response是否超时(由requestJob判断)<br>
 * 2.从socketSession中取出想要的response<br>
 * 3.取到则解析，结果存入MapData
 */
public class ImSocketResponseJob extends Job {

	public static final String TAG = "ImSocketResponseJob";

	/**
	 * Source of the token, session, protocol, original param and timeout used on every run; the
	 * constructor rejects null, so it is never null.
	 */
	private final ImSocketRequestJob requestJob;

	/**
	 * 内部使用的异步解包Job
	 */
	private static ImSocketUnPackJob unpackJob;

	ImSocketResponseJob(ImSocketRequestJob requestJob) {
		super(TAG);
		if (requestJob == null)
			throw new IllegalArgumentException("requestJob is null");
		this.setChannel(TAG);
		this.requestJob = requestJob;
	}

	@Override
	protected State doMarch() {
		try {
			// socket token invalid -> fail
			final ImSocketToken socketToken = requestJob.getSocketToken();
			ImSocketSession socketSession = requestJob.getSocketSession();
			// Fails only when the token is invalid and the session holds nothing, so a pack
			// buffered before the token went bad is still processed.
			if (!socketToken.isValid() && !socketSession.hasResponseData()) {
				final String reason = "Im token invalid, fail this response job! "
						+ requestJob.getParamTagString()
						+ ", "
						+ socketToken;
				LogAgent.i(TAG, reason);
				return State.fail(reason);
			}

			// look for: is unPacking Job needed?
			startUnPackJobIfNeeded();

			// do we need ACK response ?
			if (!requestJob.getProtocol().needACKResponse()) {
				// Protocols that expect no reply finish here, after the reader has been ensured,
				// without taking anything from the session.
				LogAgent.i(TAG, "request done![no need ACK] " + requestJob.getParamTagString() + ", " + socketToken);
				return State.sucess();
			}

			// find the pending Pack from socketSession
			if (socketSession.hasResponseData()) {
				// A single pack is taken per run; anything else in the session waits for a later
				// run.
				ImPendingPack pack = socketSession.takeResponseData();

				// ERROR response
				if (pack.cmd == Cmd.ERROR) {
					// ERROR packs are decoded by the shared ImP_Error handler rather than the
					// request's protocol. The job fails but still publishes the decoded body, so
					// callers can read the server's error fields from the result.
					MapData body = ImP_Error.instance.handleResponse(pack.context, pack.bodyBytes);
					MapData result = new MapData();
					result.set(ImPack.$cmd, pack.context.get(ImPack.$cmd));
					result.set(ImPack.$version, pack.context.get(ImPack.$version));
					result.set(ImPack.$flag, pack.context.get(ImPack.$flag));
					result.set(ImPack.$uuid, pack.context.get(ImPack.$uuid));
					result.putAll(body);
					setResult(result);
					LogAgent.i(TAG, "IM ERROR received! " + body);
					return State.fail("server return ERROR!");
				}

				// OK response
				if (pack.cmd == Cmd.OK) {
					// Built the same way as the ERROR branch, but this one ends in success.
					MapData body = ImP_OK.instance.handleResponse(pack.context, pack.bodyBytes);
					MapData result = new MapData();
					result.set(ImPack.$cmd, pack.context.get(ImPack.$cmd));
					result.set(ImPack.$version, pack.context.get(ImPack.$version));
					result.set(ImPack.$flag, pack.context.get(ImPack.$flag));
					result.set(ImPack.$uuid, pack.context.get(ImPack.$uuid));
					result.putAll(body);
					setResult(result);
					LogAgent.i(TAG, "IM OK received! " + body);
					return State.sucess("server return OK!");
				}

				// NORMAL response
				// recover response body from pending package
				MapData result = requestJob.getProtocol().handleResponse(pack.context, pack.bodyBytes);
				// Unlike the OK and ERROR branches, the protocol's own map is reused as the result
				// and the header fields are set directly on it.
				result.set(ImPack.$cmd, pack.context.get(ImPack.$cmd));
				result.set(ImPack.$version, pack.context.get(ImPack.$version));
				result.set(ImPack.$flag, pack.context.get(ImPack.$flag));
				result.set(ImPack.$uuid, pack.context.get(ImPack.$uuid));
				setResult(result);
				// log
				LogAgent.i(TAG, "IM response received! #" + this.getId() + "[" + pack.cmd + "]{requet:" + requestJob.getParamTagString() + "} "
						+ pack);
			}

			// here is nothing to do, continue waiting is OK!
			if (socketSession.getState() == ImSocketSession.State.CLOSED) { // closed -> OK!
				// A normal pack does not end the job by itself. After its result is set, control
				// still reaches these checks. The job succeeds only once the session is closed,
				// fails when the request job reports a timeout, and otherwise returns undone to be
				// run again.
				return State.sucess();
			} else if (requestJob.isRequestTimeout()) {
				// check if there were timeout on this response
				final String reason = "IM response timeout! #" + this.getId() + "{requet is -->" + requestJob.getParamTagString() + "} ";
				LogAgent.i(TAG, reason);
				return State.fail("response timeout!");
			} else {
				return State.undone("response receiving...");
			}

		} catch (Exception e) { // 系统错误
			// Any exception, for example from decoding, fails the job with an empty map, so
			// setResult still attaches the request param and protocol.
			LogAgent.e(TAG, "#" + this.getId() + " response error", e);
			this.setResult(new MapData());
			return State.fail("response error " + e);
		}
	}

	/**
	 * add request param & request protocol back into result
	 */
	@Override
	public void setResult(MapData result) {
		// Every non-null result, including the ERROR and exception paths, gets the original param
		// and protocol under the request job's keys; a null result is passed on unchanged.
		if (result != null) {
			result.set(ImSocketRequestJob.$requestParam, requestJob.getOriginalParam());
			result.set(ImSocketRequestJob.$requestProtocol, requestJob.getProtocol());
		}
		super.setResult(result);
	}

	/**
	 * start an async ImSocketUnPackJob to read & unPack packages, unless one is already queued.
	 */
	private static void startUnPackJobIfNeeded() {
		// 1. cancel the unpack job that is no longer in queue.
		if (unpackJob != null && !unpackJob.isInQueue()) {
			// A reader that is no longer queued is cancelled and dropped so that a fresh one
			// replaces it. Because the field is static, all response jobs share one reader.
			unpackJob.cancel();
			unpackJob = null;
		}
		// 2. start unpackJob if needed!
		if (unpackJob == null) {
			unpackJob = new ImSocketUnPackJob();
			unpackJob.start();
		}
	}

}
