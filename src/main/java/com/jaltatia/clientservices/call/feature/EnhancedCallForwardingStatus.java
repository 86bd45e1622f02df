package com.jaltatia.clientservices.call.feature;

/**
 * A class to represent the status of enhanced call forwarding
 *
 */
public class EnhancedCallForwardingStatus {

    // Unconditional Call Forwarding Status
    private final CallForwardingStatus mUnconditionalCallForwardingStatus;

    // Call Forwarding Busy Status for calls from inside and outside the enterprise - on-net and off-net
    private final CallForwardingStatus mBusyCallForwardingStatus;

    // Call Forwarding NoReply Status for calls from inside and outside the enterprise - on-net and off-net
    private final CallForwardingStatus mNoReplyCallForwardingStatus;

    /**
     * Constructor - used internally, created object is invalid.
     */
    /* package */ EnhancedCallForwardingStatus() {
        mUnconditionalCallForwardingStatus = new CallForwardingStatus();
        mBusyCallForwardingStatus = new CallForwardingStatus();
        mNoReplyCallForwardingStatus = new CallForwardingStatus();
    }

    /**
     * Constructor - used internally.
     * @param forwardType - the Enhanced Call Forwarding Type; it is not stored
     * @param busyForwardStatus - the call forwarding status for busy calls
     * @param noReplyForwardStatus - the call forwarding status for noReply calls
     * @param unconditionalForwardStatus - the call forwarding status for unconditional calls
     */
    public EnhancedCallForwardingStatus(String forwardType,
                                        CallForwardingStatus busyForwardStatus,
                                        CallForwardingStatus noReplyForwardStatus,
                                        CallForwardingStatus unconditionalForwardStatus) {

        mBusyCallForwardingStatus = busyForwardStatus;
        mNoReplyCallForwardingStatus =  noReplyForwardStatus;
        mUnconditionalCallForwardingStatus =  unconditionalForwardStatus;
    }

    /**
     * Get the status forwarding information of Busy call forwarding.
     *
     * @return The status of Busy call forwarding
     */
    public CallForwardingStatus getBusyCallForwardingStatus() {
        return mBusyCallForwardingStatus;
    }

    /**
     * Get the status forwarding information of NoReply call forwarding.
     *
     * @return The status of NoReply call forwarding
     */
    public CallForwardingStatus getNoReplyCallForwardingStatus() {
        return mNoReplyCallForwardingStatus;
    }

    /**
     * Get the status forwarding information of Unconditional call forwarding.
     *
     * @return The status of Unconditional call forwarding
     */
    public CallForwardingStatus getUnconditionalCallForwardingStatus() {
        return mUnconditionalCallForwardingStatus;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(328);
        builder.append("EnhancedCallForwardingStatus {");
        builder.append("UnconditionalCallForwardingStatus=").append(mUnconditionalCallForwardingStatus);
        builder.append(", ");
        builder.append("BusyCallForwardingStatus=").append(mBusyCallForwardingStatus);
        builder.append(", ");
        builder.append("NoReplyCallForwardingStatus=").append(mNoReplyCallForwardingStatus);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        EnhancedCallForwardingStatus other = (EnhancedCallForwardingStatus) obj;

        if (mUnconditionalCallForwardingStatus.equals(other.mUnconditionalCallForwardingStatus) && mBusyCallForwardingStatus.equals(other.mBusyCallForwardingStatus) && mNoReplyCallForwardingStatus.equals(other.mNoReplyCallForwardingStatus)) {
            return true;
        }
        return false;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mUnconditionalCallForwardingStatus.hashCode();
        result = prime * result + mBusyCallForwardingStatus.hashCode();
        result = prime * result + mNoReplyCallForwardingStatus.hashCode();
        return result;
    }
}
