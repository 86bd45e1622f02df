package com.jaltatia.clientservices.common;

/**
 * An exception related to a problem with a signaling protocol such as SIP. The primary category of this exception
 * contains an error reported by the signaling server. These errors may indicate a syntactic or semantic error in a SIP
 * Request PDU, that may be corrected by the command's sender. Applications should not retry the same operation without
 * changing parameters of the operation. Alternatively such response code might indicate that, based on the contents of
 * the PDU, the peer server does not recognize the call, or any similar service access authorization failure.
 */
public class ProtocolException extends Exception {
    private static final long serialVersionUID = -8386415477910301381L;

    /** The SIP response code of the failure */
    private final int mProtocolResponseCode;

    /** The SIP response reason of the failure */
    private final String mProtocolReason;

    /** The SIP warning response code to the failure */
    private final int mProtocolWarningCode;

    /** The SIP warning response reason to the failure */
    private final String mProtocolWarningReason;

    /**
     * Constructor.
     * 
     * @param protocolResponseCode
     *            the protocol's response code to the failure
     * @param protocolReason
     *            the protocol's response reason to the failure
     */
    public ProtocolException(int protocolResponseCode, String protocolReason) {
        this("", protocolResponseCode, protocolReason, 0, "");
    }

    /**
     * Constructor.
     * 
     * @param protocolResponseCode
     *            the protocol's response code to the failure
     * @param protocolReason
     *            the protocol's response reason to the failure
     * @param protocolWarningCode
     *            the protocol's warning response to the failure
     * @param protocolWarningReason
     *            the protocol's warning response reason to the failure
     */
    public ProtocolException(
                    int protocolResponseCode,
                    String protocolReason,
                    int protocolWarningCode,
                    String protocolWarningReason) {
        this("", protocolResponseCode, protocolReason, protocolWarningCode, protocolWarningReason);
    }

    /**
     * Constructor.
     * 
     * @param message
     *            detailed message to be used when the application tries to retrieve the localized description of the
     *            exception
     * @param protocolResponseCode
     *            the protocol's response code to the failure
     * @param protocolReason
     *            the protocol's response reason to the failure
     * @param protocolWarningCode
     *            the protocol's warning response to the failure
     * @param protocolWarningReason
     *            the protocol's warning response reason to the failure
     */
    public ProtocolException(
                    String message,
                    int protocolResponseCode,
                    String protocolReason,
                    int protocolWarningCode,
                    String protocolWarningReason) {
        super(message);
        mProtocolResponseCode = protocolResponseCode;
        mProtocolReason = protocolReason;
        mProtocolWarningCode = protocolWarningCode;
        mProtocolWarningReason = protocolWarningReason;
    }

    /**
     * Gets the protocol's response code to the failure
     * 
     * @return the protocol's response code to the failure
     */
    public int getProtocolResponseCode() {
        return mProtocolResponseCode;
    }

    /**
     * Gets the protocol's response reason to the failure
     * 
     * @return
     *         the protocol's response reason to the failure
     */
    public String getProtocolReason() {
        return mProtocolReason;
    }

    /**
     * Gets the protocol's warning response to the failure
     * 
     * @return
     *         the protocol's warning response to the failure
     */
    public int getProtocolWarningCode() {
        return mProtocolWarningCode;
    }

    /**
     * Gets the protocol's warning response reason to the failure
     * 
     * @return
     *         the protocol's warning response reason to the failure
     */
    public String getProtocolWarningReason() {
        return mProtocolWarningReason;
    }

}
