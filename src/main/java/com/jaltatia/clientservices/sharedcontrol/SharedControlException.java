package com.jaltatia.clientservices.sharedcontrol;

/**
 * Exceptions thrown and reported by Shared Control SDK
 *
 * <p>This class applies to the Android Platform.</p>
 */
public class SharedControlException extends Exception {

    private static final long serialVersionUID = 25402873125142037L;

    /** Disconnect reason */
    private final DisconnectReason mDisconnectReason;

    /** Protocol error code */
    private final int mProtocolErrorCode;

    /** Protocol reason */
    private final String mProtocolReason;

    /** Protocol warning code */
    private final int mProtocolWarningCode;

    /** Protocol warning */
    private final String mProtocolWarning;

    /**
     * Constructs a new instance of SharedControlException
     *
     * @param disconnectReason disconnect reason
     */
    public SharedControlException(DisconnectReason disconnectReason) {
        this("", disconnectReason, 0, "", 0, "");
    }

    /**
     * Constructs a new instance of SharedControlException
     *
     * @param disconnectReason disconnect reason
     * @param protocolErrorCode protocol error code
     * @param protocolErrorReason protocol error reason
     * @param protocolWarningCode protocol warning code
     * @param protocolWarning protocol warning
     */
    public SharedControlException(DisconnectReason disconnectReason, int protocolErrorCode,
            String protocolErrorReason, int protocolWarningCode, String protocolWarning) {
        this("", disconnectReason, protocolErrorCode, protocolErrorReason, protocolWarningCode,
                protocolWarning);
    }

    /**
     * Constructs a new instance of SharedControlException
     *
     * @param localError local error description
     * @param disconnectReason disconnect reason
     * @param protocolErrorCode protocol error code
     * @param protocolErrorReason protocol error reason
     * @param protocolWarningCode protocol warning code
     * @param protocolWarning protocol warning
     */
    public SharedControlException(String localError, DisconnectReason disconnectReason,
            int protocolErrorCode, String protocolErrorReason, int protocolWarningCode,
            String protocolWarning) {
        super(localError);
        mDisconnectReason = disconnectReason;
        mProtocolErrorCode = protocolErrorCode;
        mProtocolReason = protocolErrorReason;
        mProtocolWarningCode = protocolWarningCode;
        mProtocolWarning = protocolWarning;
    }

    /**
     * Retrieves disconnect reason for the SharedControlException instance.
     *
     * @return DisconnectReason disconnect reason
     */
    public DisconnectReason getDisconnectReason() {
        return mDisconnectReason;
    }

    /**
     * Retrieves protocol error code for the SharedControlException instance.
     *
     * @return int protocol error code
     */
    public int getProtocolErrorCode() {
        return mProtocolErrorCode;
    }

    /**
     * Retrieves reason in case of protocol error for the SharedControlException instance.
     *
     * @return String reason of protocol error
     */
    public String getProtocolReason() {
        return mProtocolReason;
    }

    /**
     * Retrieves protocol warning code for the SharedControlException instance.
     *
     * @return int protocol warning code
     */
    public int getProtocolWarningCode() {
        return mProtocolWarningCode;
    }

    /**
     * Retrieves warning in case of protocol warning for the SharedControlException instance.
     *
     * @return String reason of protocol warning
     */
    public String getProtocolWarning() {
        return mProtocolWarning;
    }
}
