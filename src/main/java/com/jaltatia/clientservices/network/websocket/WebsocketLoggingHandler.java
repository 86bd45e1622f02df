/*
 * Extends Netty's LoggingHandler but replaces its logging: each overridden inbound and outbound
 * method writes one debug line through the app's Log and passes the event on unchanged. Inbound
 * events are forwarded with the matching fire call, and outbound operations are forwarded with the
 * caller's promise. None of the overrides calls the superclass method, so LoggingHandler's own
 * output is not produced, and only connect borrows its format helper.
 */
package com.jaltatia.clientservices.network.websocket;

import com.jaltatia.clientservices.client.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.logging.LoggingHandler;

import java.net.SocketAddress;

class WebsocketLoggingHandler extends LoggingHandler {

	/**
	 * The simple class name is the prefix for every log line this handler writes.
	 */
	private static final String TAG = WebsocketLoggingHandler.class.getSimpleName();

	public WebsocketLoggingHandler() {
		// Calls the superclass's no-argument constructor; its log level does not affect the
		// overrides below, which log through Log.d directly.
		super();
  	}

	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#channelRegistered(io.netty.channel.ChannelHandlerContext)
	 */
	@Override
	public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
		Log.d(TAG + ".channelRegistered()");
		// Forwarding is required, otherwise later handlers would never see the registration.
		ctx.fireChannelRegistered();
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#channelUnregistered(io.netty.channel.ChannelHandlerContext)
	 */
	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		Log.d(TAG + ".channelUnregistered()");
		ctx.fireChannelUnregistered();
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#channelActive(io.netty.channel.ChannelHandlerContext)
	 */
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		Log.d(TAG + ".channelActive()");
		// Later handlers rely on this forward to learn that the connection is up.
		ctx.fireChannelActive();
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#channelInactive(io.netty.channel.ChannelHandlerContext)
	 */
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		Log.d(TAG + ".channelInactive()");
		// Without this forward, later handlers would not see the channel close.
		ctx.fireChannelInactive();
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#exceptionCaught(io.netty.channel.ChannelHandlerContext, java.lang.Throwable)
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// toString includes the exception class as well as its message, and the cause is forwarded
		// so a later handler can react to it.
		Log.d(TAG + ".exceptionCaught() - " + cause.toString());
		ctx.fireExceptionCaught(cause);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#userEventTriggered(io.netty.channel.ChannelHandlerContext, java.lang.Object)
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// The event object is not logged; forwarding it lets idle, SSL and handshake events reach
		// later handlers.
		Log.d(TAG + ".userEventTriggered() ");
		ctx.fireUserEventTriggered(evt);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#bind(io.netty.channel.ChannelHandlerContext, java.net.SocketAddress, io.netty.channel.ChannelPromise)
	 */
	@Override
	public void bind(ChannelHandlerContext ctx, SocketAddress localAddress, ChannelPromise promise) throws Exception {
		Log.d(TAG + ".bind()");
		// Passing the same promise means the caller's future completes when the next outbound
		// handler finishes the bind.
		ctx.bind(localAddress, promise);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#connect(io.netty.channel.ChannelHandlerContext, java.net.SocketAddress, java.net.SocketAddress, io.netty.channel.ChannelPromise)
	 */
	@Override
	public void connect(ChannelHandlerContext ctx, SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise) throws Exception {
		// LoggingHandler's format builds a line naming the channel and both addresses; the empty
		// event name leaves only that detail after the prefix.
		Log.d(TAG + ".connect() - " + format(ctx, "", remoteAddress, localAddress));
		ctx.connect(remoteAddress, localAddress, promise);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#disconnect(io.netty.channel.ChannelHandlerContext, io.netty.channel.ChannelPromise)
	 */
	@Override
	public void disconnect(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
		Log.d(TAG + ".disconnect()");
		// Forwarded with the caller's promise, like the other outbound operations.
		ctx.disconnect(promise);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#close(io.netty.channel.ChannelHandlerContext, io.netty.channel.ChannelPromise)
	 */
	@Override
	public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
		Log.d(TAG + ".close()");
		// Forwarded with the caller's promise; its completion follows the next outbound handler.
		ctx.close(promise);
	}
	
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#deregister(io.netty.channel.ChannelHandlerContext, io.netty.channel.ChannelPromise)
	 */
	@Override
	public void deregister(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
		Log.d(TAG + ".deregister()");
		// Forwarded with the caller's promise, like the other outbound operations.
		ctx.deregister(promise);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#channelRead(io.netty.channel.ChannelHandlerContext, java.lang.Object)
	 */
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		Log.d(TAG + ".channelRead()");
		// The message is forwarded, not released, so ownership of its reference count passes to
		// the next inbound handler.
		ctx.fireChannelRead(msg);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#write(io.netty.channel.ChannelHandlerContext, java.lang.Object, io.netty.channel.ChannelPromise)
	 */
	@Override
	public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
		Log.d(TAG + ".write()");
		// Only queues the message downstream; nothing reaches the socket until flush is forwarded.
		ctx.write(msg, promise);
	}
	
	/* (non-Javadoc)
	 * @see io.netty.handler.logging.LoggingHandler#flush(io.netty.channel.ChannelHandlerContext)
	 */
	@Override
	public void flush(ChannelHandlerContext ctx) throws Exception {
		Log.d(TAG + ".flush()");
		// Forwarding the flush pushes any queued writes, such as ping and pong frames, out to the
		// socket.
		ctx.flush();
	}
	
	
}
