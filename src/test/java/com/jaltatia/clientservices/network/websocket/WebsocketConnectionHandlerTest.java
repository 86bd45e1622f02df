/*
 * Runs WebsocketConnectionHandler inside a Netty EmbeddedChannel, so inbound frames are handled
 * synchronously and outbound frames can be read back. A ping must produce a pong. A 12000-byte
 * text frame keeps the channel open, and a 20000-byte one closes it.
 */
package com.jaltatia.clientservices.network.websocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.clientservices.Recorder;
import com.jaltatia.clientservices.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

/** Websocket transport: pings are answered; a message larger than the allowed size closes the connection. */
@RunWith(RobolectricTestRunner.class)
public class WebsocketConnectionHandlerTest {

    @Test
    public void pingIsAnsweredAndOversizedMessageClosesTheChannel() {
        App.init(RuntimeEnvironment.getApplication());
        ErrorHandler errors = new Recorder().answer("isErrorState", false).of(ErrorHandler.class);
        // 16384 is the message-size limit given to the handler: 12000 bytes fits under it and
        // 20000 bytes exceeds it.
        WebsocketConnectionHandler handler = new WebsocketConnectionHandler(1L, errors, 16384);
        EmbeddedChannel channel = new EmbeddedChannel(handler);
        handler.setChannel(channel);

        channel.writeInbound(new PingWebSocketFrame(Unpooled.wrappedBuffer(new byte[]{1})));
        // readOutbound returns the frame the handler wrote in reply to the ping, and that frame
        // must be a pong.
        assertTrue(channel.readOutbound() instanceof PongWebSocketFrame);
        channel.writeInbound(new TextWebSocketFrame(Unpooled.wrappedBuffer(new byte[12000])));
        assertTrue(channel.isOpen());

        channel.writeInbound(new TextWebSocketFrame(Unpooled.wrappedBuffer(new byte[20000])));
        // Exceeding the size limit closes the channel itself, not just the message.
        assertFalse(channel.isOpen());
    }
}
