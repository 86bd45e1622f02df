/*
 * Base class for settings-file parsers backed by a native parser: the constructor creates native
 * state, parseStream hands it a fully read file and continueParse resumes it, while subclasses
 * supply variable storage and additional-file handling.
 */
package com.jaltatia.clientservices.settingsfile;

import java.io.IOException;
import java.io.InputStream;

public abstract class SettingsFileParser {
   public SettingsFileParser() {
      nativeInit();
   }

   @Override
   protected void finalize() throws Throwable {
      nativeDelete();
      super.finalize();
   }

   public void parseStream(InputStream stream) throws IOException {
      mFileBytes = StreamUtils.readFullyAndClose(stream);
      // A false result keeps the bytes referenced, so they stay alive until a later continueParse
      // returns true.
      if (nativeParse(mFileBytes, mFileBytes.length)) {
         mFileBytes = null;
      }
   }

   public void continueParse() {
      if (nativeContinue()) {
         mFileBytes = null;
      }
   }

   protected abstract void setVariable(String name, String value);
   protected abstract String getVariable(String name);
   protected abstract void onAdditionalFileRequested(String fileName);

   private native void nativeInit();
   private native void nativeDelete();
   private native boolean nativeParse(byte[] fileBytes, int fileSize);
   private native boolean nativeContinue();

   private byte[] mFileBytes;
   private long mNativeStorage = 0;

   static {
      // Loaded when the class is initialized, before any native method here can be called.
      System.loadLibrary("gnustl_shared");

      System.loadLibrary("vsshcommonv7");
      System.loadLibrary("vsshdecoderv7");
      System.loadLibrary("vsshencoderv7");

      System.loadLibrary("scpmedia");

      System.loadLibrary("avayaclientservices");
   }
}
