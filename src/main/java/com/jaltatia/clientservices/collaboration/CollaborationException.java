/*
 * Carries a CollaborationError together with a protocol error code and reason as a checked
 * exception, with all three fixed at construction. CollaborationImpl builds one from each
 * CollaborationFailure it passes to a completion handler, copying the failure reason, code and
 * protocol reason one to one.
 */
package com.jaltatia.clientservices.collaboration;

/**
 * Represents error indicates an exception occurred when calling
 * methods of the classes in the Collaboration module.
 */
public class CollaborationException  extends Exception {

    /**
     * serial ID for this class.
     */
    private static final long serialVersionUID = 254012312312448L;

    /**
     * CollaborationException reason.
     */
    private final CollaborationError mError;

    /**
     * CollaborationException protocol error code.
     */
    private final int mProtocolErrorCode;

    /**
     * CollaborationException protocol error reason.
     */
    private final String mProtocolErrorReason;

    /**
     * Construct CollaborationException. 
     * @param error reason of the exception.
     */
    public CollaborationException(CollaborationError error) {
        // Delegates with an empty message, an empty reason and a protocol code of 0, which
        // getProtocolErrorCode then reports. readCollaborationDetails uses this form with FAILED.
        this("", error, 0, "");
    }

    /**
     * Construct CollaborationException.
     * @param error reason of the exception.
     * @param protocolErrorCode protocol error code.
     * @param protocolErrorReason protocol error reason.
     */
    public CollaborationException(CollaborationError error, int protocolErrorCode, String protocolErrorReason) {
        // Works like the four-argument form but with an empty message, so getMessage returns an
        // empty string rather than null.
        this("", error, protocolErrorCode, protocolErrorReason);
    }

    /**
     * Construct CollaborationException.
     * @param message Message to be displayed when the exception happen.
     * @param error reason of the exception.
     * @param protocolErrorCode protocol error code.
     * @param protocolErrorReason protocol error reason.
     */
    public CollaborationException(String message, CollaborationError error, int protocolErrorCode, String protocolErrorReason) {
        // The message goes to Exception, so getMessage returns it. The three error values are kept
        // in final fields and cannot change later.
        super(message);
        mError               = error;
        mProtocolErrorCode   = protocolErrorCode;
        mProtocolErrorReason = protocolErrorReason;
    }

    /**
     * Get the cause of the exception.
     * @return cause of the exception.
     */
    public CollaborationError getError() {
        return mError;
    }

    /**
     * Get the reason protocol error of the exception.
     * @return reason protocol error of the exception.
     */
    public int getProtocolErrorCode() {
        return mProtocolErrorCode;
    }

    /**
     * Get the reason as String of the exception.
     * @return reason as String of the exception.
     */
    public String getProtocolErrorReason() {
        return mProtocolErrorReason;
    }

}
