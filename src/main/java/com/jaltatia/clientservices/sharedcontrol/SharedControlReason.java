package com.jaltatia.clientservices.sharedcontrol;

/**
 * Shared control reason class which provides the actual reason with the protocol reason details 
 * in case of failures.
 */
class SharedControlReason {
    /** Disconnect reason */
    private DisconnectReason mDisconnectReason;

    /** Protocol error code */
    private int mProtocolErrorCode;

    /** Protocol reason */
    private String mProtocolReason;

    /** Protocol warning code */
    private int mProtocolWarningCode;

    /** Protocol warning */
    private String mProtocolWarning;
    
    public DisconnectReason getDisconnectReason() {
        return mDisconnectReason;
    }

    public int getProtocolErrorCode() {
        return mProtocolErrorCode;
    }

    public String getProtocolReason() {
        return mProtocolReason;
    }

    public int getProtocolWarningCode() {
        return mProtocolWarningCode;
    }

    public String getProtocolWarning() {
        return mProtocolWarning;
    }

}
