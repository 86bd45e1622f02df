/*
 * Converts a Flag to and from exactly one stream byte, through one shared instance because the
 * constructor is private.
 */
package com.elveza.android.imessage.socket.protocol.pack.parser;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;
import com.elveza.android.imessage.socket.protocol.pack.dto.Flag;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class FlagParser extends Parser<Flag>
{
	public static final FlagParser instance = new FlagParser();
	private FlagParser(){}
	@Override
	protected Flag onReadStream(InputStream in) throws Exception 
	{
        int attr = in.read();
        // read returns -1 at end of stream, which becomes EOFException; any byte 0..255 becomes
        // the flag bits unchanged.
        if(attr < 0) { throw new EOFException("attr < 0"); }
        Flag flag = new Flag(attr);
        return flag;
	}
	@Override
	protected void onWriteStream(Flag flag, OutputStream out) throws Exception
	{
		out.write(flag.getFlagByte());
	}
}
