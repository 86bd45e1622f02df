/*
 * Turns text like "[IM]host:8080" into an ImServerInfo: every "[IM]" is removed, the part before
 * the first colon becomes the host, and the part after it is parsed as a port and kept in a short.
 */
package com.elveza.android.imessage.config.type;

import com.elveza.android.imessage.socket.server.ImServerInfo;

public class EmIMServerInfoType extends EmIMConfigType<ImServerInfo> {
  public static final EmIMServerInfoType INSTANCE = new EmIMServerInfoType();

  @Override
  public ImServerInfo fromStr(String value) {
    String[] split = value.replaceAll("\\[IM]", "").split(":");
    return new ImServerInfo(split[0], (short) Integer.parseInt(split[1]));
  }
}
