package com.jaltatia.clientservices.call.feature;

/**
 * A class to represent the status of call forwarding
 * for a particular Forward Type - Unconditional, Busy, or NotReply call forwarding
 *
 */
public class CallForwardingStatus {

    // Call Forwarding Status for calls from inside the enterprise - on-net
    private final boolean mInternalForwardEnabled;
    private final String mDestinationForInternalForwardCalls;

    // Call Forwarding Status for calls from outside the enterprise - off-net
    private final boolean mExternalForwardEnabled;
    private final String mDestinationForExternalForwardCalls;

    /**
     * Constructor - used internally, created object is invalid.
     */
    CallForwardingStatus() {
        mInternalForwardEnabled = false;
        mDestinationForInternalForwardCalls = "";

        mExternalForwardEnabled = false;
        mDestinationForExternalForwardCalls = "";
    }

    /**
     * Constructor - used internally.
     * @param internalForwardEnabled - indicates if call forwarding is enabled for calls directed to the user from inside the enterprise.
     * @param destinationForInternalForwardCalls - the forwarding destination for calls directed to the user from inside the enterprise.
     * @param externalForwardEnabled - indicates if call forwarding is enabled for calls directed to the user from outside the enterprise.
     * @param destinationForExternalForwardCalls - the forwarding destination for calls directed to the user from outside the enterprise.
     */
    public CallForwardingStatus(boolean internalForwardEnabled,
                                String destinationForInternalForwardCalls,
                                boolean externalForwardEnabled,
                                String destinationForExternalForwardCalls) {
        mInternalForwardEnabled = internalForwardEnabled;
        mDestinationForInternalForwardCalls = destinationForInternalForwardCalls;

        mExternalForwardEnabled = externalForwardEnabled;
        mDestinationForExternalForwardCalls = destinationForExternalForwardCalls;
    }

    /**
     * Get indication if call forwarding is enabled for on-net calls.
     *
     * @return The indication if call forwarding is enabled for calls from inside the enterprise.
     */
    public boolean isEnabledForInternalCalls() {
        return mInternalForwardEnabled;
    }

    /**
     * Get the forwarding destination for on-net calls.
     *
     * @return The forwarding destination for calls from inside the enterprise.
     */
    public String getDestinationForInternalCalls() {
        return mDestinationForInternalForwardCalls;
    }

    /**
     * Get indication if call forwarding is enabled for off-net calls.
     *
     * @return The indication if call forwarding is enabled for calls from outside the enterprise.
     */
    public boolean isEnabledForExternalCalls() {
        return mExternalForwardEnabled;
    }

    /**
     * Get the forwarding destination for off-net calls.
     *
     * @return The forwarding destination for calls that originate outside the enterprise.
     */
    public String getDestinationForExternalCalls() {
        return mDestinationForExternalForwardCalls;
    }

    @Override
    public String toString() {
        return "CallForwardingStatus{"
                + "InternalForwardEnabled=" + mInternalForwardEnabled
                + ", DestinationForInternalForwardCalls='" + mDestinationForInternalForwardCalls + "'"
                + ", ExternalForwardEnabled=" + mExternalForwardEnabled
                + ", DestinationForExternalForwardCalls='" + mDestinationForExternalForwardCalls + "'"
                + "}";
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CallForwardingStatus that = (CallForwardingStatus) obj;

        if (mInternalForwardEnabled != that.mInternalForwardEnabled) {
            return false;
        }

        if (mDestinationForInternalForwardCalls != null ?
                !mDestinationForInternalForwardCalls.equals(that.mDestinationForInternalForwardCalls) :
                that.mDestinationForInternalForwardCalls != null) {
            return false;
        }

        if (mExternalForwardEnabled != that.mExternalForwardEnabled) {
            return false;
        }

        if (mDestinationForExternalForwardCalls != null ?
                !mDestinationForExternalForwardCalls.equals(that.mDestinationForExternalForwardCalls) :
                that.mDestinationForExternalForwardCalls != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = (mInternalForwardEnabled ? 1 : 0);
        result = 31 * result
                + (mDestinationForInternalForwardCalls != null ?
                mDestinationForInternalForwardCalls.hashCode() : 0);
        result = 31 * result + (mExternalForwardEnabled ? 1 : 0);
        result = 31 * result
                + (mDestinationForExternalForwardCalls != null ?
                mDestinationForExternalForwardCalls.hashCode() : 0);

        return result;
    }
}
