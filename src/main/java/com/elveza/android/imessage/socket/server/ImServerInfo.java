/*
 * Names one IM server by host and port, with equality and hashing taken from its display string.
 */
package com.elveza.android.imessage.socket.server;

/**
 * im服务器的信息，ip和端口
 */
public class ImServerInfo
{
	public final String host;
	public final short port;
	private final String infoString;
	public ImServerInfo(String host, short port)
	{
		this.host = host;
		this.port = port;
		// The mask prints the port unsigned: (short) 50000 is stored as -15536 but shows as 50000.
		// equals and hashCode use this string, so equal host and port mean equal infos.
		this.infoString = "[IM]" + this.host + ":" + (this.port & 0xFFFF);
	}
	@Override
	public String toString()
	{
		return this.infoString;
	}
	@Override
	public int hashCode(){ return this.infoString.hashCode(); }
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof ImServerInfo){ ImServerInfo info = (ImServerInfo) o; return this.infoString.equals(info.infoString); }
		return false;
	}
}
