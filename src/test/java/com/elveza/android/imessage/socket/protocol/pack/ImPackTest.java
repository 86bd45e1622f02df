/*
 * Checks the IM socket's binary framing and field encoding with no network. ImPack builds frames
 * from a ProtocolContext that carries the command and uuid, reads them off a stream and decodes
 * them back. IM_StringParser writes and reads length-prefixed UTF-8 strings, and ImP_Chat encodes
 * chat bodies from MapData by message type. Building a non-handshake frame fails while the shared
 * ImManager client token is null, so each test installs a fresh token and puts the previous one
 * back afterwards.
 */
package com.elveza.android.imessage.socket.protocol.pack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.parser.ParseException;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.socket.protocol.chat.dto.VoiceSatus;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;
import com.elveza.android.imessage.socket.util.ImZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** The frame and field rules every request and push rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImPackTest {

    /**
     * The token ImManager held before the test, restored afterwards so the singleton leaves each
     * test as it came.
     */
    private ImManager.ImClientToken connected;

    @Before
    public void handshaken() {
        connected = ImManager.getInstance().getClientToken();
        // A new, empty token is enough for CHAT frames to build.
        ImManager.getInstance().setClientToken(new ImManager.ImClientToken());
    }

    @After
    public void backToTheConnection() {
        ImManager.getInstance().setClientToken(connected);
    }

    private static byte[] frame(Cmd cmd, long uuid, byte[] body) {
        ProtocolContext ctx = new ProtocolContext();
        ctx.set(ImPack.$cmd, cmd);
        ctx.set(ImPack.$uuid, uuid);
        return new ImPack().handleRequest(ctx, body);
    }

    @Test
    public void headerIsBigEndianWithSumAndXorChecks() {
        byte[] body = {1, 2, (byte) 0xFF};
        byte[] frame = frame(Cmd.CHAT, 42, body);
        ByteBuffer header = ByteBuffer.wrap(frame);
        // 19 is a 16-byte header plus the 3 body bytes. Read big-endian, the header gives: int 3
        // (the body length), short 1, short 0x13 (19, the whole frame), short 0x102, flag byte 0,
        // int uuid 42, and the check byte at offset 15.
        assertEquals(19, frame.length);
        assertEquals(3, header.getInt());
        assertEquals(1, header.getShort());
        assertEquals(0x13, header.getShort());
        assertEquals(0x102, header.getShort());
        assertEquals(0, header.get());
        assertEquals(42, header.getInt());
        // The check byte is the XOR of header bytes 0 to 14, so flipping any bit among them
        // changes it.
        byte lrc = 0;
        for (int i = 0; i < 15; i++) {
            lrc ^= frame[i];
        }
        assertEquals(lrc, header.get());
        // Three bytes are under the compression threshold, so the body follows unchanged from
        // offset 16.
        assertArrayEquals(body, Arrays.copyOfRange(frame, 16, 19));
    }

    @Test
    public void bodiesOf128BytesOrMoreGoCompressedAndComeBack() throws Exception {
        byte[] body = new byte[300];
        Arrays.fill(body, (byte) 'a');
        byte[] frame = frame(Cmd.CHAT, 7, body);
        // Offset 10 is the flag byte, and 0x02 marks a compressed body. 300 identical bytes
        // shrink, so the frame is shorter than 316.
        assertEquals(0x02, frame[10]);
        assertTrue(frame.length < 16 + 300);
        assertArrayEquals(body, ImZipUtils.decompress(Arrays.copyOfRange(frame, 16, frame.length)));

        // a server frame read off the stream and decoded gives the body and the uuid back
        byte[] read = ImPack.readPack(new ByteArrayInputStream(frame));
        ProtocolContext ctx = new ProtocolContext();
        // handleResponse undoes the compression and fills the context with the uuid and command
        // read back from the header.
        assertArrayEquals(body, new ImPack().handleResponse(ctx, read));
        assertEquals(Long.valueOf(7), ctx.get(ImPack.$uuid));
        assertEquals(Cmd.CHAT, ctx.get(ImPack.$cmd));
    }

    @Test
    public void aByteWithTheTopBitSetIsAWholeHeartbeatFrame() throws Exception {
        // readPack consumes only the first byte, 0xDF, because its top bit marks a one-byte frame.
        // The two zeros after it stay in the stream.
        assertArrayEquals(new byte[]{(byte) 0xDF}, ImPack.readPack(new ByteArrayInputStream(new byte[]{(byte) 0xDF, 0, 0})));
    }

    @Test
    public void brokenInputIsAnError() throws Exception {
        byte[] frame = frame(Cmd.CHAT, 1, new byte[]{1, 2, 3});
        try {
            // Keeping 17 of the 19 bytes leaves one of the three body bytes. readPack therefore
            // runs out partway through the body and throws EOFException instead of returning a
            // short frame.
            ImPack.readPack(new ByteArrayInputStream(Arrays.copyOf(frame, 17)));
            fail();
        } catch (EOFException expected) {
            // the body is cut short
        }
        ImManager.getInstance().setClientToken(null);
        try {
            frame(Cmd.CHAT, 1, new byte[]{1});
            fail();
        } catch (ParseException expected) {
            // nothing but the handshake goes before the handshake
        }
        // HANDSHAKE frames still build with a null token; the test passes as long as nothing is
        // thrown here.
        frame(Cmd.HANDSHAKE, 1, new byte[]{1});
    }

    @Test
    public void stringsLongerThan32766BytesUseTheEscapedLength() {
        char[] chars = new char[40000];
        Arrays.fill(chars, 'x');
        String text = new String(chars);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IM_StringParser.UTF8.writeStream(text, out);
        byte[] bytes = out.toByteArray();
        // 40000 one-byte chars go past the 32766 limit. The length is therefore written as the
        // escape short 0x7FFF (bytes 0x7F, 0xFF), followed by an int holding the rest: 40000 -
        // 32767 = 7233.
        assertEquals(0x7F, bytes[0]);
        assertEquals((byte) 0xFF, bytes[1]);
        assertEquals(40000 - 32767, ByteBuffer.wrap(bytes, 2, 4).getInt());
        // Reading adds the escape value and the remainder back together to get 40000 bytes, which
        // decode to the same text.
        assertEquals(text, IM_StringParser.UTF8.readStream(new ByteArrayInputStream(bytes)));
        try {
            // As a signed short, 0x8000 is negative, so readStream refuses it.
            IM_StringParser.UTF8.readStream(new ByteArrayInputStream(new byte[]{(byte) 0x80, 0}));
            fail();
        } catch (ParseException expected) {
            // a length with the top bit set
        }
    }

    @Test
    public void chatBodiesRoundTripByMessageType() {
        // Each message sets the fields its type reads: TEXT sets content, and VOICE_END sets
        // voiceId, status and duration.
        MapData text = new MapData().set(ImP_Chat.$msgType, MsgType.TEXT).set(ImP_Chat.$msgId, "m1")
                .set(ImP_Chat.$timestamp, 5L).set(ImP_Chat.$content, "你好");
        MapData end = new MapData().set(ImP_Chat.$msgType, MsgType.VOICE_END).set(ImP_Chat.$msgId, "m2")
                .set(ImP_Chat.$timestamp, 6L).set(ImP_Chat.$voiceId, "v").set(ImP_Chat.$status, VoiceSatus.OK)
                .set(ImP_Chat.$duration, 61000L);
        MapData chat = new MapData().set(ImP_Chat.$chatId, "C1").set(ImP_Chat.$from, "A").set(ImP_Chat.$to, "B")
                .set(ImP_Chat.$chatMessageArray, new MapData[]{text, end});
        byte[] body = ImP_Chat.instance.handleRequest(new ProtocolContext(), chat);

        MapData back = ImP_Chat.instance.handleResponse(new ProtocolContext(), body);
        assertEquals("C1", back.get(ImP_Chat.$chatId));
        MapData[] messages = back.get(ImP_Chat.$chatMessageArray);
        assertEquals("你好", messages[0].get(ImP_Chat.$content));
        assertEquals(VoiceSatus.OK, messages[1].get(ImP_Chat.$status));
        // Durations are decoded as Long, so 61000 is compared boxed.
        assertEquals(Long.valueOf(61000), messages[1].get(ImP_Chat.$duration));

        try {
            // The same chat map is encoded again, so text is still its first message. With content
            // removed, handleRequest throws instead of writing the message without it.
            text.remove(ImP_Chat.$content);
            ImP_Chat.instance.handleRequest(new ProtocolContext(), chat);
            fail();
        } catch (ParseException expected) {
            // a field without a value
        }
    }
}
