/*
 * Reads an input stream to its end into a byte array and closes it.
 */
package com.jaltatia.clientservices.settingsfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class StreamUtils {
   static byte[] readFullyAndClose(InputStream stream) throws IOException {
      // Copies 1024-byte chunks until read returns -1, so an empty stream yields a zero-length
      // array; the finally block closes the stream even when a read throws.
      try {
         ByteArrayOutputStream outStream = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         for (int readBytes; (readBytes = stream.read(buffer)) != -1;) {
            outStream.write(buffer, 0, readBytes);
         }
         return outStream.toByteArray();
      } finally {
         stream.close();
      }
   }
}
