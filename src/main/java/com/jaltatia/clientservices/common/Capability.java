package com.jaltatia.clientservices.common;

/**
 * Whether an operation is allowed now, and if not, why.
 */
public class Capability {

    private final boolean mAllowed;
    private final CapabilityDenialReason mDenialReason;

    /** An allowed capability. */
    public Capability() {
        mAllowed = true;
        mDenialReason = null;
    }

    /** A denied capability. */
    public Capability(CapabilityDenialReason denialReason) {
        mAllowed = false;
        mDenialReason = denialReason;
    }

    public boolean isAllowed() {
        return mAllowed;
    }

    public CapabilityDenialReason getDenialReason() {
        return mDenialReason;
    }
}
