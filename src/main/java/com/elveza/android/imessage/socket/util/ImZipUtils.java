/*
 * Compresses and decompresses byte arrays in memory with the zlib deflate format of java.util.zip,
 * so decompress reverses compress. Both methods turn an IOException into an unchecked
 * RuntimeException and log, rather than throw, any failure while closing the stream.
 */
package com.elveza.android.imessage.socket.util;

import com.elveza.android.imessage.lib.org.LogAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class ImZipUtils {

  public static byte[] compress(byte[] data) {
    // The initial capacity of a quarter of the input is only a size guess, and the buffer grows if
    // the output is larger. A null array fails here with a NullPointerException before any stream
    // is opened.
    ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length / 4);
    DeflaterOutputStream zos = new DeflaterOutputStream(bos);
    try {
      zos.write(data);
      // finish() flushes the remaining deflated data and the stream trailer into bos, so
      // toByteArray below holds the complete stream.
      zos.finish();
      zos.close();
    } catch (IOException e) {
      throw new RuntimeException("compress error", e);
    } finally {
      if (zos != null) {
        try {
          zos.close();
        } catch (Exception e) {
          LogAgent.e("zip", "compress close error", e);
        }
      }
    }
    return bos.toByteArray();
  }

  public static byte[] decompress(byte[] data) {
    InflaterInputStream zis = new InflaterInputStream(new ByteArrayInputStream(data));
    // Like compress, the initial capacity is a guess of four times the input size: 100 compressed
    // bytes start with a 400-byte buffer that grows as needed.
    ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length * 4);
    byte[] buf = new byte[1024];
    int len;
    try {
      // The loop copies at most 1024 bytes per pass until read returns -1 at the end of the
      // stream. Input that is truncated or not in zlib format makes read throw an IOException,
      // which is rethrown as a RuntimeException.
      while ((len = zis.read(buf)) != -1) {
        bos.write(buf, 0, len);
      }
    } catch (IOException e) {
      throw new RuntimeException("decompress error", e);
    } finally {
      if (zis != null) {
        try {
          zis.close();
        } catch (Exception e) {
          LogAgent.e("zip", "decompress close error", e);
        }
      }
    }
    return bos.toByteArray();
  }

}
