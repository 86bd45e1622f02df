/*
 * Protocol over MapData and byte arrays whose subclasses state whether an acknowledgement response
 * is needed and describe a given MapData.
 */
package com.elveza.android.imessage.socket.protocol;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.Protocol;

public abstract class ImProtocol extends Protocol<MapData, byte[]> {

    public abstract boolean needACKResponse();

    public abstract String getDescription(MapData data);
}
