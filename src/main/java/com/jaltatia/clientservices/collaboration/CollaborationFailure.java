/*
 * Holds an immutable failure description made of a protocol reason string, a protocol error code
 * and a CollaborationError. CollaborationImpl hands it to listeners as is and converts it into a
 * CollaborationException for completion handlers, so these three values map straight onto that
 * exception's fields.
 */
package com.jaltatia.clientservices.collaboration;

/**
 * Contains the reason for a failure in the Collaboration.
 */
public class CollaborationFailure {
    
    /**
     * A string representing the protocol reason for the failure (if any).
     */
    private final String mProtocolReason;
    
    /**
     * An integer representing the protocol code for the failure (if any).
     */
    private final int    mProtocolErrorCode;

    /**
     * Represents the reason for the failure.
     */
    private final CollaborationError mFailureReason;
    
    
    /**
     * Constructor which initialize the different failure reasons.
     * @param protocolReason the protocol reason if any
     * @param protocolErrorCode the protocol error code if any
     * @param error the reason for the failure
     */
    public CollaborationFailure(String protocolReason, int protocolErrorCode, CollaborationError error) {
        // No argument is checked, so a null reason or error is stored and later returned or
        // printed as is.
        mProtocolReason             = protocolReason;
        mProtocolErrorCode          = protocolErrorCode;
        mFailureReason              = error;
    }

    /**
     * Gets the protocol reason if any.
     * @return the protocol reason if any
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public String getProtocolReason() {
        return mProtocolReason;
    }

    /**
     * Gets the protocol error code if any.
     * @return the protocol error code if any
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public int getProtocolErrorCode() {
        return mProtocolErrorCode;
    }
    
    /**
     * Gets the failure reason.
     * @return Gets the failure reason.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public CollaborationError getFailureReason() {
        return mFailureReason;
    }

    /**
     * Converts to string for debugging.
     */
    @Override
    public String toString() {
        // 128 is only the starting capacity, and StringBuilder grows if the reason is longer. For
        // reason "x", code 5 and error TIMEOUT, the result has one indented line per field between
        // "[CollaborationFailure:" and "]".
        StringBuilder buffer = new StringBuilder(128);
        buffer.append("[CollaborationFailure:\n");
        // append prints a null reason as the text null.
        buffer.append("  ProtocolReason: ").append(mProtocolReason).append("\n");
        buffer.append("  ProtocolErrorCode: ").append(mProtocolErrorCode).append("\n");
        buffer.append("  FailureReason: ").append(mFailureReason).append("\n");
        buffer.append("]");
        return buffer.toString();
    }
}
