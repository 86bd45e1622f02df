/*
 * Reassembles incoming websocket frames, including messages split into continuation fragments,
 * into one growing ByteBuffer and, on the final fragment, passes text and binary payloads to
 * native methods, answers pings and closes on a close frame. It also turns pipeline events into
 * connection state: a failed SSL handshake goes to the ErrorHandler, writer idleness sends a ping,
 * reader idleness closes the channel, websocket handshake completion calls connectionEstablished,
 * and channel loss calls connectionClosed unless a flag or the ErrorHandler suppresses it.
 * setChannel must be called before pings can be answered, because onPing writes to the stored
 * channel rather than the read context.
 */
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.base.CpuWakeLock;
import com.jaltatia.clientservices.client.Log;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.ContinuationWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.CharsetUtil;
import io.netty.util.ReferenceCountUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class WebsocketConnectionHandler extends ChannelInboundHandlerAdapter {
	public static final String CONNECTION_HANDLER_TAG = "WebsocketConnectionHandler.";
	
	private long websocketSessionPtr;
	private ErrorHandler errorHandler;
	/**
	 * When true, channelInactive does not call connectionClosed; it is set only through
	 * setWaitingForReconnect.
	 */
	private boolean isWaitingForCredentials;
	/**
	 * Class of the first frame of the message being assembled, or null between messages;
	 * continuation frames never replace it.
	 */
	private Class<? extends WebSocketFrame> frameType;
	/**
	 * Collects payload bytes across fragments; it starts at 8192 bytes and, when full, is replaced
	 * by ByteBufferHelper.createResizedByteBuffer, which is given maxPostSize.
	 */
	private ByteBuffer bb = ByteBuffer.allocate(8192);

	/**
	 * Used only by onPing and stays null until setChannel is called.
	 */
	private Channel channel;
	
	private final int maxPostSize;

	WebsocketConnectionHandler(long websocketSessionPtr, ErrorHandler errorHandler, int maxPostSize) {
		Log.d(CONNECTION_HANDLER_TAG + "WebsocketConnectionHandler()");
		this.websocketSessionPtr = websocketSessionPtr;
		this.errorHandler = errorHandler;
		this.maxPostSize = maxPostSize;
		isWaitingForCredentials = false;
	}
	
	void setChannel(Channel channel) {
		this.channel = channel;
	}
	
	void setWaitingForReconnect(boolean waitingForCredentials){
		isWaitingForCredentials = waitingForCredentials;
	}

	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		CpuWakeLock.acquireWakeLock(); 

		Channel ch = ctx.channel();
		WebSocketFrame frame = (WebSocketFrame) msg;

		// A new non-continuation frame while a fragmented message is pending discards the pending data
		if (frameType == null) {
			// Only the first frame of a message sets the type, so a Text frame followed by
			// continuations is still dispatched as text.
			frameType = frame.getClass();
		} else if(!(frame instanceof ContinuationWebSocketFrame)){
			Log.d(CONNECTION_HANDLER_TAG + "ChannelRead() - Didn't receive final fragment of the previous message. Message will be skipped: " + frameType);
			((Buffer) bb).clear();
			frameType = frame.getClass();
		}

		ChannelByteBuffer channelByteBuffer = new ChannelByteBuffer(frame.content());
		int readBytes = 0;
		// Copies frame content into bb's backing array, starting at its position and limited to
		// its remaining space, until read returns -1; a read that fills the buffer triggers a
		// resize, so the next read has room.
		while((readBytes= channelByteBuffer.read(bb.array(), bb.position(), bb.remaining())) > -1){
			((Buffer) bb).position(bb.position() + readBytes);
			if(bb.remaining() == 0){
				bb = ByteBufferHelper.createResizedByteBuffer(bb, maxPostSize);
			}
		}

		if(frame.isFinalFragment()){
			((Buffer) bb).flip();
			byte[] bytes =  ByteBufferHelper.toByteArray(bb);
			if (frameType == TextWebSocketFrame.class) {
				onTextMessage(ctx, new String(bytes, CharsetUtil.UTF_8));
			} else if (frameType == BinaryWebSocketFrame.class) {
				onBinaryMessage(ctx, bytes);
			}
			else if (frameType == PingWebSocketFrame.class) {
				onPing(bytes);
			}
			else if (frameType == PongWebSocketFrame.class) {
				onPong(bytes);
			}
			else if (frameType == CloseWebSocketFrame.class) {
				// The close frame's payload is ignored; closing the channel leads to
				// channelInactive.
				ch.close();
			}
			((Buffer) bb).clear();
			frameType = null;
		}
		// The frame is not passed further down the pipeline, so this handler releases its
		// reference count.
		ReferenceCountUtil.release(msg);
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (evt instanceof SslHandshakeCompletionEvent) {
			if (!((SslHandshakeCompletionEvent) evt).isSuccess()) {
				Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Websocket connection handshake on channel " + ctx.channel().id() + " failed");
				errorHandler.onError(((SslHandshakeCompletionEvent) evt).cause());
			}
		} else if (evt instanceof IdleStateEvent) {
			IdleStateEvent event = (IdleStateEvent) evt;
			if (event.state() == IdleState.WRITER_IDLE) {
				Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Websocket channel idle, sending ping.");
				ctx.channel().writeAndFlush(new PingWebSocketFrame());
			} else if (event.state() == IdleState.READER_IDLE) {
				Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Websocket inbound channel idle, closing websocket.");
				ctx.close();
			}
		}

		// Checked outside the if chain because the handshake event is neither an SSL nor an idle
		// event.
		if (WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE.equals(evt)) {
			Log.d(CONNECTION_HANDLER_TAG + "userEventTriggered() Connection on channel " + ctx.channel().id() + " successfully established");
			connectionEstablished();
		}
	}


	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		Log.d(CONNECTION_HANDLER_TAG + "channelInactive() Connection channel with id " + ctx.channel().id() + " closed");
		// When the ErrorHandler is already in error state, the failure has been reported through
		// it, so connectionClosed is not reported as well.
		if (!isWaitingForCredentials && !errorHandler.isErrorState()) {
			connectionClosed();
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		Log.e(CONNECTION_HANDLER_TAG + "exceptionCaught() Exception on websocket connection channel " + ctx.channel().id() + ", cause: " + cause.getMessage());
		// Closing here makes channelInactive run, which then decides whether to report the loss.
		ctx.close();
    }

	private void onBinaryMessage(ChannelHandlerContext ctx, byte[] bytes) {
		CpuWakeLock.acquireWakeLock(); 
		Log.d(CONNECTION_HANDLER_TAG + "New binary message [" + bytes.length + " bytes] received on channel " + ctx.channel().id());
		onBinaryMessage(bytes);
	}

	private void onTextMessage(ChannelHandlerContext ctx, String message) {
		CpuWakeLock.acquireWakeLock(); 
		Log.d(CONNECTION_HANDLER_TAG + "New text message [" + message.length() + " characters] received on channel " + ctx.channel().id());
		onTextMessage(message);
	}

	private void onPing(byte[] bytes) {
		// Replies on the stored channel, not the read context, and sends nothing if it was never
		// set or is no longer active.
		if (channel == null || !channel.isActive()) {
			return;
		}
		Log.i(CONNECTION_HANDLER_TAG + "onPing() Received ping from server, responding with pong");
		channel.writeAndFlush(new PongWebSocketFrame());
	}
    public void onPong(byte[] bytes) {
		Log.i(CONNECTION_HANDLER_TAG + "onPong() Received pong from server");
	}

	/* JNI Methods */
	
	private native void connectionClosed();
	private native void connectionEstablished();
    private native void onTextMessage(String str);
    private native void onBinaryMessage(byte[] bytes);

}
