package com.elveza.android.imessage.socket.server;

import java.io.IOException;

/**
 * Socket-Token异常
 */
public class ImSocketTokenException extends IOException
{

}
