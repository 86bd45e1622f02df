/*
 * Encodes a chat packet holding several typed messages and decodes the same layout from a reply
 * body. The layout is a header of chat id, sender and receiver, then a short message count, then
 * for each message a header of type, id and timestamp followed by a body whose fields depend on
 * the type. handleRequest and handleResponse walk the same switch over MsgType so that writer and
 * reader stay in step. A body parser added on one side must be added on the other, or every later
 * message in the packet is misread.
 */
package com.elveza.android.imessage.socket.protocol.chat;

import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.EnumParser;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;
import com.elveza.android.imessage.socket.parser.base.IM_ByteParser;
import com.elveza.android.imessage.socket.parser.base.IM_Int32Parser;
import com.elveza.android.imessage.socket.parser.base.IM_Int64Parser;
import com.elveza.android.imessage.socket.parser.base.IM_ShortParser;
import com.elveza.android.imessage.socket.parser.base.IM_StringParser;
import com.elveza.android.imessage.socket.protocol.ImProtocol;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.socket.protocol.chat.dto.VoiceSatus;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Request: chat 响应 MsgType Cmd：chat
 */
public class ImP_Chat extends ImProtocol {
    public static final ImP_Chat instance = new ImP_Chat();

    public static final Field<String, StringParser> //
            $chatId = Field.define("$chatId", IM_StringParser.UTF8), //
            $from = Field.define("$from", IM_StringParser.UTF8), // 请求者
            $to = Field.define("$to", IM_StringParser.UTF8); // 被请求者

    public static final Field<Short, IM_ShortParser> $len = Field.define("$len", IM_ShortParser.instance);
    /**
     * A plain Key, not a Field: it has no parser, because the message array is written and read by
     * hand in handleRequest and handleResponse, with $len as its count.
     */
    public static final Key<MapData[]> $chatMessageArray = Key.define("$chatMessageArray");

    public static final Field<MsgType, EnumParser<MsgType, Short>> $msgType = Field.define("$msgType", EnumParser.withParser(MsgType.class, IM_ShortParser.instance)); // enum

    public static final Field<String, StringParser> $msgId = Field.define("$msgId", IM_StringParser.UTF8);
    public static final Field<Long, IM_Int64Parser> $timestamp = Field.define("$timestamp", IM_Int64Parser.instance); // long

    public static final Field<String, StringParser> //
            $content = Field.define("$content", IM_StringParser.UTF8), //
            $format = Field.define("$format", IM_StringParser.UTF8), //
            $path = Field.define("$path", IM_StringParser.UTF8), //
            $title = Field.define("$title", IM_StringParser.UTF8), //
            $pic = Field.define("$pic", IM_StringParser.UTF8), //
            $managerId = Field.define("$managerId", IM_StringParser.UTF8);

    public static final Field<Integer, IM_Int32Parser> $rank = Field.define("$rank", IM_Int32Parser.instance);

    public static final Field<String, StringParser> //
            $voiceId = Field.define("$voiceId", IM_StringParser.UTF8), //
            $nickName = Field.define("$nickName", IM_StringParser.UTF8);

    /**
     * The voice status is sent as one byte, unlike $msgType, which is sent as a short.
     */
    public static final Field<VoiceSatus, EnumParser<VoiceSatus, Byte>> //
            $status = Field.define("$status", EnumParser.withParser(VoiceSatus.class, IM_ByteParser.instance)); // byte

    public static final Field<Long, IM_Int64Parser> $duration = Field.define("$duration", IM_Int64Parser.instance);

    public static final Field<String, StringParser> //
            $askId = Field.define("$askId", IM_StringParser.UTF8), //
            $ansContent = Field.define("$ansContent", IM_StringParser.UTF8);

    /**
     * Each message body parser lists only the fields that follow the message header for one type;
     * TEXT, for example, adds just $content after type, id and timestamp.
     */
    private static final MapParser chatHeaderParser = MapParser.withFields($chatId, $from, $to);
    private static final MapParser messageHeaderParser = MapParser.withFields($msgType, $msgId, $timestamp);

    private static final MapParser textMessageBodyParser = MapParser.withFields($content);
    private static final MapParser pictureMessageBodyParser = MapParser.withFields($format, $path);
    private static final MapParser openAccountMessageBodyParser = MapParser.withFields($title, $content, $pic, $managerId);

    private static final MapParser rankAnswerMessageBodyParser = MapParser.withFields($rank);

    private static final MapParser voiceStartMessageBodyParser = MapParser.withFields($voiceId, $nickName);
    private static final MapParser voiceEndMessageBodyParser = MapParser.withFields($voiceId, //
        $status, $duration);
    private static final MapParser answerMessageBodyParser = MapParser.withFields($askId, $ansContent);

    @Override
    public byte[] handleRequest(ProtocolContext ctx, MapData hash) {
        // The CHAT command is set on the shared context, not written into the body.
        ctx.set(ImPack.$cmd, Cmd.CHAT);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        chatHeaderParser.writeStream(hash, bos);
        // The caller must supply $chatMessageArray; the count written next comes from its length.
        MapData[] chatMsgArray = hash.get($chatMessageArray);

        // The count is cast to short to match the parser of $len; an array of three messages
        // writes the short 3 before the first message header.
        $len.getParser().writeStream((short) chatMsgArray.length, bos);
        for (MapData chatMsg : chatMsgArray) {
            messageHeaderParser.writeStream(chatMsg, bos);
            MsgType type = chatMsg.get($msgType);
            // The type read from the message's own map picks which body follows its header; with a
            // null type the switch throws before this message's body is written.
            switch (type) {
                case TEXT:
                    textMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                case PICTURE:
                    pictureMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                case OPEN_ACCOUNT:
                    openAccountMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                // These three types carry no body, so the next message header follows straight
                // after the timestamp.
                case FOLLOW:
                case FOLLOW_ANSWER:
                case RANK:
                    // nothing
                    break;
                case RANK_ANSWER:
                    rankAnswerMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                case VOICE_START:
                    voiceStartMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                case VOICE_END:
                    voiceEndMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                case ANSWER:
                    answerMessageBodyParser.writeStream(chatMsg, bos);
                    break;
                // Any MsgType constant not listed above stops the encoding with an exception, and
                // the bytes written so far are never returned.
                default:
                    throw new RuntimeException("Unkown msgType");
            }
        }

        return bos.toByteArray();
    }

    @Override
    public MapData handleResponse(ProtocolContext ctx, byte[] body) {
        ByteArrayInputStream bais = new ByteArrayInputStream(body);

        MapData msgSent = chatHeaderParser.readStream(bais);
        // The count is read as a short into len; the array below is sized by it and stored in the
        // result map before it is filled.
        short len = $len.getParser().readStream(bais).shortValue();
        MapData[] chatMsgArray = new MapData[len];
        msgSent.set($chatMessageArray, chatMsgArray);

        for (int i = 0; i < len; i++) {
            // Each message map starts as its header and then takes in the type's body fields
            // through putAll, so one map per message holds header and body together.
            chatMsgArray[i] = messageHeaderParser.readStream(bais);
            MsgType type = chatMsgArray[i].get($msgType);
            switch (type) {
                case TEXT:
                    chatMsgArray[i].putAll(textMessageBodyParser.readStream(bais));
                    break;
                case PICTURE:
                    chatMsgArray[i].putAll(pictureMessageBodyParser.readStream(bais));
                    break;
                case OPEN_ACCOUNT:
                    chatMsgArray[i].putAll(openAccountMessageBodyParser.readStream(bais));
                    break;
                case FOLLOW:
                case FOLLOW_ANSWER:
                // These are the same empty-body types as in handleRequest; reading must skip the
                // same cases or the stream falls out of step.
                case RANK:
                    // nothing
                    break;
                case RANK_ANSWER:
                    chatMsgArray[i].putAll(rankAnswerMessageBodyParser.readStream(bais));
                    break;
                case VOICE_START:
                    chatMsgArray[i].putAll(voiceStartMessageBodyParser.readStream(bais));
                    break;
                case VOICE_END:
                    chatMsgArray[i].putAll(voiceEndMessageBodyParser.readStream(bais));
                    break;
                case ANSWER:
                    chatMsgArray[i].putAll(answerMessageBodyParser.readStream(bais));
                    break;
                // A type the decoder has no body layout for throws, since the length of its body
                // is unknown and later messages could not be located.
                default:
                    throw new RuntimeException("Unkown msgType");
            }
        }
        return msgSent;
    }

    @Override
    public String getDescription(MapData hash) {
        // Reads only chat and message headers, so a map without $chatMessageArray, or with a
        // message missing $timestamp, fails here; a chat with two messages yields the header text
        // followed by two bracketed groups of type, msgId and timestamp.
        String chatId = hash.get(ImP_Chat.$chatId);
        String from = hash.get(ImP_Chat.$from);
        String to = hash.get(ImP_Chat.$to);
        MapData[] msgArr = hash.get(ImP_Chat.$chatMessageArray);
        StringBuilder msg = new StringBuilder();

        msg.append("chatId:" + chatId + ",from:" + from + ",to:" + to + " ->msg.len:" + msgArr.length);

        for (MapData mapData : msgArr) {
            MsgType msgType = mapData.get(ImP_Chat.$msgType);
            String msgId = mapData.get(ImP_Chat.$msgId);
            long timestamp = mapData.get(ImP_Chat.$timestamp).longValue();
            msg.append("[type:" + msgType + ", msgId:" + msgId + ", timestamp:" + timestamp + "]");
        }

        return "[" + ImP_Chat.class.getSimpleName() + "]" + msg;
    }

    @Override
    public boolean needACKResponse() {
        return true;
    }

}
