/*
 * Frames payloads into packets and back. handleRequest may compress the payload, then builds a
 * header from the body length, version, command, checksum, flags, packet number and an XOR check
 * byte, and writes the header followed by the body. handleResponse parses the header, then
 * decrypts and decompresses the body as the flags say. Both directions pass command, version,
 * flags and packet number to callers through the ProtocolContext. readPack pulls one whole raw
 * packet off a stream for handleResponse.
 */
package com.elveza.android.imessage.socket.protocol.pack;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.Protocol;
import com.elveza.android.imessage.lib.net.socket.ProtocolContext;
import com.elveza.android.imessage.lib.net.socket.key.Field;
import com.elveza.android.imessage.lib.net.socket.parser.ByteArrayParser;
import com.elveza.android.imessage.lib.net.socket.parser.EnumParser;
import com.elveza.android.imessage.lib.net.socket.parser.MapParser;
import com.elveza.android.imessage.lib.net.socket.parser.ParseException;
import com.elveza.android.imessage.socket.parser.base.IM_ByteParser;
import com.elveza.android.imessage.socket.parser.base.IM_Int32Parser;
import com.elveza.android.imessage.socket.parser.base.IM_ShortParser;
import com.elveza.android.imessage.socket.parser.base.IM_UInt32Parser;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;
import com.elveza.android.imessage.socket.protocol.pack.dto.Flag;
import com.elveza.android.imessage.socket.protocol.pack.parser.FlagParser;
import com.elveza.android.imessage.socket.util.AESUtils;
import com.elveza.android.imessage.socket.util.ImZipUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * IM协议
 */
public final class ImPack extends Protocol<byte[], byte[]> {
    public static final short VERSION = 0x01;

    /**
     * 压缩数据的最小长度，小于该长度不进行压缩。
     */
    private final static int MIN_DATA_LENGTH_NEED_COMPRESS = 128;

    /**
     * 在日志中的数据最大长度
     */
    public final static int MAX_DATA_LENGTH_IN_LOG = 128;

    public final static Field<Integer, IM_Int32Parser> $bodyLength = Field.define("$bodyLength", IM_Int32Parser.instance);
    public final static Field<Cmd, EnumParser<Cmd, Short>> $cmd = Field.define("$cmd", EnumParser.withParser(Cmd.class, IM_ShortParser.instance));
    public final static Field<Short, IM_ShortParser> $version = Field.define("$version", IM_ShortParser.instance);
    public final static Field<Short, IM_ShortParser> $cc = Field.define("$cc", IM_ShortParser.instance);
    public final static Field<Flag, FlagParser> $flag = Field.define("$flag", FlagParser.instance);
    public final static Field<Long, IM_UInt32Parser> $uuid = Field.define("$uuid", IM_UInt32Parser.instance);
    public final static Field<Byte, IM_ByteParser> $lrc = Field.define("$lrc", IM_ByteParser.instance);

    public final static Key<byte[]> $body = Key.define("$body");
    public final static Key<byte[]> $bodyRaw = Key.define("bodyRaw");
    public final static Key<String> $bodyLengthInfo = Key.define("bodyLengthInfo");

    /**
     * This field order is the header's wire order and matches the order calcLrc hashes. readPack
     * assumes the encoded header is 16 bytes long.
     */
    static final MapParser headerParser = MapParser.withFields($bodyLength, $version, $cmd, $cc, $flag, $uuid, $lrc);

    /**
     * 编码
     *
     * @param ctx  协议上下文
     * @param data 数据
     * @return 请求数据
     */
    @Override
    public byte[] handleRequest(ProtocolContext ctx, byte[] data) {
        Flag flag = new Flag();

        // Payloads of 128 bytes or more are compressed. A 127-byte payload goes out unchanged,
        // with a flag telling the receiver to skip decompression.
        boolean compress = data.length >= MIN_DATA_LENGTH_NEED_COMPRESS;
        boolean encrypt = false;

        // The command comes from the context, where a body protocol such as ImP_Kick or ImP_OK has
        // set it. The packet number $uuid must also already be in the context.
        Cmd cmd = ctx.get($cmd);
        ImManager.ImClientToken token = ImManager.getInstance().getClientToken();
        // ImToken可以为空，因为要交换密钥。
        if (null == token && cmd != Cmd.HANDSHAKE) {
            throw new ParseException("ImToken is null, need reShake!");
        }
        if (cmd == Cmd.HANDSHAKE) {
            encrypt = false;
        }
        flag.setBodyCompression(compress);
        flag.setBodyCrypto(encrypt);
        // 压缩
        byte[] body = data;
        if (compress) {
            body = ImZipUtils.compress(data);
        }
        // 加密
        if (encrypt) {
            body = AESUtils.encrypt(body, token.sessionKey, token.iv);
        }
        MapData ddd = new MapData();

        // body长度
        int bodyLength = body.length;
        // body的校验值
        short cc = calcCheckCode(body);
        // 标志
        byte byteFlag = flag.getFlagByte();
        // 编号
        long uuid = ctx.get(ImPack.$uuid);

        // 头的校验值：不包含lrc字段的其他字段的校验值。
        byte lrc = calcLrc(bodyLength, VERSION, cmd.toValue(), cc, byteFlag, (int) uuid);

        ddd.set($bodyLength, bodyLength);
        ddd.set($cmd, cmd);
        ddd.set($version, VERSION);
        ddd.set($cc, cc);
        ddd.set($flag, flag);
        ddd.set($uuid, uuid);
        ddd.set($lrc, lrc);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        headerParser.writeStream(ddd, baos);
        // The body is written as exactly bodyLength bytes, the size after compression, so the
        // header length matches what follows.
        ByteArrayParser.withLength(bodyLength).writeStream(body, baos);


        // Records the header values in the context for callers. $bodyRaw holds the payload as it
        // was before compression.
        ctx.set($cmd, cmd);
        ctx.set($version, VERSION);
        ctx.set($uuid, uuid);
        ctx.set($flag, flag);
        ctx.set($bodyRaw, data);

        return baos.toByteArray();
    }

    /**
     * 解码
     *
     * @param ctx   协议上下文
     * @param datas 数据段
     * @return 返回数据
     */
    @Override
    public byte[] handleResponse(ProtocolContext ctx, byte[] datas) {
        byte[] body;
        MapData ddd;

        ByteArrayInputStream pbais = new ByteArrayInputStream(datas);
        // 头。
        ddd = headerParser.readStream(pbais);
        // 获取body
        body = ByteArrayParser.withLength(ddd.get($bodyLength)).readStream(pbais);

        Flag flag = ddd.get($flag);
        Cmd cmd = ddd.get($cmd);

        boolean isBodyCompression = flag.isBodyCompression();
        boolean isBodyCrypto = flag.isBodyCrypto();
        ImManager.ImClientToken token = ImManager.getInstance().getClientToken();

        // body解密
        if (cmd != Cmd.HANDSHAKE) {
            if (isBodyCrypto) {
                body = AESUtils.decrypt(body, token.sessionKey, token.iv);
            }
        }
        // body解压缩
        if (isBodyCompression) {
            body = ImZipUtils.decompress(body);
        }

        ctx.set($cmd, ddd.get($cmd));
        ctx.set($version, ddd.get($version));
        ctx.set($flag,flag);
        ctx.set($uuid, ddd.get($uuid));

        return body;
    }

    /**
     * Returns the raw bytes of one packet. A first byte with the high bit set counts as a one-byte
     * packet. Otherwise 15 more header bytes are read, the body length is built from the first
     * four bytes, and that many body bytes follow.
     */
    public static byte[] readPack(InputStream is) throws Exception {
        ByteArrayOutputStream baos;
        byte[] packBody;
        int firstByteInt = is.read();
        if (firstByteInt < 0) {
            throw new EOFException("[IM]package read error: 1st=" + firstByteInt);
        }
        byte firstByte = (byte) firstByteInt;
        if (firstByte < 0) {
            packBody = new byte[]{firstByte};
        } else {
            // 头部

            baos = new ByteArrayOutputStream(15);
            readBytesFromInputStream("[IM]package header", is, 15, baos);
            byte[] headerData = baos.toByteArray();
            int bodyLength = (int) IM_UInt32Parser.readFromBytes(firstByte, headerData[0], headerData[1], headerData[2]);
            if (bodyLength < 0) {
                throw new IOException("[IM]package header error: bodyLength=" + bodyLength);
            }

            // 主体
            baos = new ByteArrayOutputStream(16 + Math.min(bodyLength, 4096));
            baos.write(firstByte);
            baos.write(headerData);
            readBytesFromInputStream("[IM]package body", is, bodyLength, baos);
            packBody = baos.toByteArray();
        }
        return packBody;
    }

    /**
     * Copies exactly length bytes in chunks of at most 256, shrinking the last read so nothing
     * past length is taken from the stream. For example, length 600 asks for 256, 256 and 88
     * bytes, and short reads simply loop. An early end of stream raises EOFException.
     */
    public static void readBytesFromInputStream(String msgKey, InputStream is, int length, ByteArrayOutputStream baos) throws Exception {
        int count = 0;
        byte[] buf = new byte[256];
        int len = buf.length;
        if (length - count < len) {
            len = length - count;
        }
        int bytesOne = 0;
        while (count < length && (bytesOne = is.read(buf, 0, len)) != -1) {
            count += bytesOne;
            len = buf.length;
            if (length - count < len) {
                len = length - count;
            }
            baos.write(buf, 0, bytesOne);
        }
        if (count != length) {
            throw new EOFException(msgKey + " data read error, have read " + count + "bytes, but need " + length + "bytes! [" + bytesOne + "]");
        }
    }

    /**
     * 计算cc：所有字节的累加和
     */
    private static short calcCheckCode(byte[] pack) {
        // The sum is kept in a short, so it wraps modulo 65536. Each byte is masked to 0 through
        // 255 first, so bytes {0xFF, 0x02} give 257 rather than 1. A null array gives 0.
        short sum = 0;
        if (pack != null) {
            for (int i = 0; i < pack.length; i++) {
                short byteInt = (short) (pack[i] & 0xFF);
                sum += byteInt;
            }
        }
        return sum;
    }


    private static byte calcLrc(int bodyLength, short version, short cmd, short cc, byte flag, int uuid) {
        // The fields go in wire order, big-endian, into the first 15 bytes. The remaining buffer
        // bytes stay zero and do not change the XOR.
        ByteBuffer byteBuffer = ByteBuffer.allocate(32).order(ByteOrder.BIG_ENDIAN);
        byte[] bits = byteBuffer.putInt(bodyLength)
                .putShort(version)
                .putShort(cmd)
                .putShort(cc)
                .put(flag)
                .putInt(uuid).array();
        byte lrc = 0x00;
        for (int i = 0; i < bits.length; i++) {
            lrc ^= bits[i];
        }
        return lrc;
    }

}
