package com.jaltatia.clientservices.contact;

/**
 * Exception carrying an error reported by the contacts provider.
 */
public class ContactException extends Exception {

    /**
     * for serialisation.
     */
    private static final long serialVersionUID = -1793505829807591908L;

    private final ContactError mError;
    private final int mProtocolErrorCode;
    private final String mProtocolErrorReason;

    /**
     * Constructor.
     *
     * @param error The error code. See {@link ContactError} for details.
     */
    public ContactException(ContactError error) {
        this("", error, 0, "");
    }

    /**
     * Constructor.
     *
     * @param error The error code. See {@link ContactError} for details.
     * @param protocolErrorCode the protocol error code
     * @param protocolErrorReason text of the error reason.
     */
    public ContactException(ContactError error, int protocolErrorCode, String protocolErrorReason) {
        this("", error, protocolErrorCode, protocolErrorReason);
    }

    /**
     * Constructor.
     *
     * @param message the message.
     * @param error The error code. See {@link ContactError} for details.
     * @param protocolErrorCode the protocol error code
     * @param protocolErrorReason text of the error reason.
     */
    public ContactException(String message, ContactError error, int protocolErrorCode, String protocolErrorReason) {
        super(message);
        mError = error;
        mProtocolErrorCode = protocolErrorCode;
        mProtocolErrorReason = protocolErrorReason;
    }

    /**
     * Returns the error code.
     * @return the error code See {@link ContactError} for details.
     */
    public ContactError getError() {
        return mError;
    }

    /**
     * Returns the protocol error code.
     *
     * @return the Protocol Error Code.
     */
    public int getProtocolErrorCode() {
        return mProtocolErrorCode;
    }

    /**
     * Returns the protocol error reason.
     *
     * @return the Protocol Error Reason
     */
    public String getProtocolErrorReason() {
        return mProtocolErrorReason;
    }
}
