package com.jaltatia.clientservices.messaging;

import java.io.Serializable;

/**
 * A MessagingException contains the error code associated with any
 * messaging call which is not successful.
 *
 */
public class MessagingException extends Exception implements Serializable
{
    private final MessagingError mError;
    private final int mProtocolErrorCode;
    private final String mProtocolErrorReason;

    public MessagingException(MessagingError error)
    {
        this(error.getProviderErrorMessage(), error, error.getProtocolResponseCode(), error.getProviderErrorMessage());
    }

    public MessagingException(MessagingError error, int protocolErroCode, String protocolErrorReason)
    {
        this(error.getProviderErrorMessage(), error, protocolErroCode, protocolErrorReason);
    }
    public MessagingException(String errorString, MessagingError error, int protocolErroCode, String protocolErrorReason)
    {
        super(errorString);
        mError = error;
        mProtocolErrorCode = protocolErroCode;
        mProtocolErrorReason = protocolErrorReason;
    }


    /**
     * Retrieve the error.
     */
    public MessagingError getError()
    {
        return mError;
    }

    /**
     * Get the protocol error code returned with this error.
     * For example,if this was a SIP exception, the response code.
     * If this was a HTTP exception, the HTTP response code.
     *
     * @return The value <b>"Zero" if no response code is available.</b>
     */
    public int getProtocolErrorCode()
    {
        return mProtocolErrorCode;
    }
    /**
     * Get a human-readable message describing the error from the protocol.
     *
     * @return The reason from the protocol.
     */
    public String getProtocolErrorReason()
    {
        return mProtocolErrorReason;
    }
}
