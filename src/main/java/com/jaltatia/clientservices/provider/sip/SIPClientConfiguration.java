package com.jaltatia.clientservices.provider.sip;

/**
 * Allows configuring the behavior of the SIP Client (sipcp).
 *
 * This class lists all configuration properties for sipcp.
 *
 * Important: Do not change these properties unless completely sure about the effects.
 **/
public class SIPClientConfiguration
{
    private int mSignalingDSCP;
    private int mMaxForwardLimit;
    private int mWaitTimeForCallCancel;

    private int mFastResponseTimeout;
    private int mLineReservationTimeout;
    private int mLocalVideoResponseTimeout;
    private int mPeriodicRingbackTimeout;
    private int mPublishTimeout;
    private int mRegistrationTimeout;
    private int mSessionRefreshTimeout;
    private int mSubscriptionTimeout;
    private int mTotalRingbackTimeout;
    private int mTransferCompletionTimeout;
    private boolean mSelectCodecBasedOnCallerPreferences;
    private boolean mSIPSAndSRTPCouplingEnabled;
    private boolean mReliableProvisionalResponsesEnabled;

    /**
     * Creates the configuration object and initializes with default values.
     */
    public SIPClientConfiguration()
    {
        initializeWithNativeConfiguration();
    }

    /**
     * Returns the Signaling DSCP value for sipcp.
     *
     * @return the Signaling DSCP value for sipcp
     */
    public int getSignalingDSCP()
    {
        return mSignalingDSCP;
    }

    /**
     * Sets the Signaling DSCP values for sipcp.
     *
     * @param signalingDSCP The Signaling DSCP value for sipcp
     *
     */
    public void setSignalingDSCP(int signalingDSCP)
    {
        mSignalingDSCP = signalingDSCP;
    }

    /**
     * Returns the value of the maximum forward limit allowed for SIP OPTIONS Ping Forward Limit
     * parameter in the SIP messages.
     *
     * @return the value of the maximum forward limit allowed for SIP OPTIONS Ping Forward Limit parameter
     */
    public int getMaxForwardLimit()
    {
        return mMaxForwardLimit;
    }

    /**
     * Sets the maximum value of the forward limit allowed for SIP OPTIONS Ping Forward Limit parameter
     * in the SIP messages.
     *
     * @param maxForwardLimit Maximum forward limit for SIP Ping Forward Limit parameter
     */
    public void setMaxForwardLimit(int maxForwardLimit)
    {
        mMaxForwardLimit = maxForwardLimit;
    }

    /**
     * Returns the registration timeout value used by SIP client.
     *
     * @return the registration timeout value
     *
     */
    public int getRegistrationTimeout()
    {
        return mRegistrationTimeout;
    }

    /**
     * Sets the registration timeout value to be used by SIP client.
     *
     * @param registrationTimeout the registration timeout value
     *
     */
    public void setRegistrationTimeout(int registrationTimeout)
    {
        mRegistrationTimeout = registrationTimeout;
    }

    /**
     * Returns the subscription timeout value.
     *
     * @return the subscription timeout value
     *
     */
    public int getSubscriptionTimeout()
    {
        return mSubscriptionTimeout;
    }

    /**
     * Sets the subscription timeout value.
     *
     * @param subscriptionTimeout the subscription timeout value
     *
     */
    public void setSubscriptionTimeout(int subscriptionTimeout)
    {
        mSubscriptionTimeout = subscriptionTimeout;
    }

    /**
     * Returns the timeout value after which the PUBLISH would be refreshed to the server.
     *
     * @return the timeout value after which the PUBLISH would be refreshed to the server.
     *
     */
    public int getPublishTimeout()
    {
        return mPublishTimeout;
    }

    /**
     * Sets the timeout value after which the PUBLISH would be refreshed to the server.
     *
     * @param publishTimeout the timeout value after which the PUBLISH would be
     * refreshed to the server.
     *
     */
    public void setPublishTimeout(int publishTimeout)
    {
        mPublishTimeout = publishTimeout;
    }

    /**
     * Returns the timeout for session refresh requests.
     *
     * @return the timeout for session refresh requests
     *
     */
    public int getSessionRefreshTimeout()
    {
        return mSessionRefreshTimeout;
    }

    /**
     * Sets the timeout for session refresh requests.
     *
     * @param sessionRefreshTimeout the timeout for session refresh requests
     *
     */
    public void setSessionRefreshTimeout(int sessionRefreshTimeout)
    {
        mSessionRefreshTimeout = sessionRefreshTimeout;
    }

    /**
     * Returns the inter-ringback interval on an outgoing call.
     *
     * @return the inter-ringback interval on an outgoing call.
     *
     */
    public int getPeriodicRingbackTimeout()
    {
        return mPeriodicRingbackTimeout;
    }

    /**
     * Sets the inter-ringback interval on an outgoing call.
     *
     * @param periodicRingbackTimeout the inter-ringback interval on an outgoing call.
     *
     */
    public void setPeriodicRingbackTimeout(int periodicRingbackTimeout)
    {
        mPeriodicRingbackTimeout = periodicRingbackTimeout;
    }

    /**
     * Returns the ringback timeout for outgoing calls.
     *
     * @return the ringback timeout for Outgoing calls
     *
     */
    public int getTotalRingbackTimeout()
    {
        return mTotalRingbackTimeout;
    }


    /**
     * Sets the ringback timeout for Outgoing calls.
     *
     * @param totalRingbackTimeout the timeout for Outgoing calls
     *
     */
    public void setTotalRingbackTimeout(int totalRingbackTimeout)
    {
        mTotalRingbackTimeout = totalRingbackTimeout;
    }

    /**
     * Returns the time to wait before sending a CANCEL message.
     *
     * @return the wait time value for cancel call
     *
     */
    public int getWaitTimeForCallCancel()
    {
        return mWaitTimeForCallCancel;
    }

    /**
     * Sets the time to wait before sending a CANCEL message.
     *
     * @param waitTimeForCallCancel the wait time for cancel call
     *
     */
    public void setWaitTimeForCallCancel(int waitTimeForCallCancel)
    {
        mWaitTimeForCallCancel = waitTimeForCallCancel;
    }

    /**
     * Returns the timeout for call transfer completion.
     *
     * @return the time out for call transfer completion
     *
     */
    public int getTransferCompletionTimeout()
    {
        return mTransferCompletionTimeout;
    }

    /**
     * Sets the timeout for call transfer completion.
     *
     * @param transferCompletionTimeout the timeout for call transfer completion
     *
     */
    public void setTransferCompletionTimeout(int transferCompletionTimeout)
    {
        mTransferCompletionTimeout = transferCompletionTimeout;
    }

    /**
     * Returns the guard timeout after which the SIP Client stops waiting for a 200 OK
     * for video capable Re-INVITE message.
     *
     * @return the guard timeout
     *
     */
    public int getLocalVideoResponseTimeout()
    {
        return mLocalVideoResponseTimeout;
    }

    /**
     * Sets the guard timeout after which the SIP Client stops waiting for a 200 OK
     * for video capable Re-INVITE message.
     *
     * @param localVideoResponseTimeout the guard timeout
     *
     */
    public void setLocalVideoResponseTimeout(int localVideoResponseTimeout)
    {
        mLocalVideoResponseTimeout = localVideoResponseTimeout;
    }

    /**
     * Returns the line reservation timeout.
     *
     * @return the line reservation timeout
     *
     */
    public int getLineReservationTimeout()
    {
        return mLineReservationTimeout;
    }

    /**
     * Sets the line reservation timeout.
     *
     * @param lineReservationTimeout the line reservation timeout
     */
    public void setLineReservationTimeout(int lineReservationTimeout)
    {
        mLineReservationTimeout = lineReservationTimeout;
    }

    /**
     * Returns the timeout for the SIP Client to send a Fast Response after receiving an INVITE.
     *
     * @return the timeout for the SIP Client to send a Fast Response
     */
    public int getFastResponseTimeout()
    {
        return mFastResponseTimeout;
    }

    /**
     * Sets the timeout for the SIP Client to send a Fast Response after receiving an INVITE.
     *
     * @param fastResponseTimeout the timeout for the SIP Client to send a Fast Response
     */
    public void setFastResponseTimeout(int fastResponseTimeout)
    {
        mFastResponseTimeout = fastResponseTimeout;
    }

    /**
     * Whether to select codec based on Caller Preferences Extension Header.
     *
     * @return whether to select codec based on Caller Preferences Extension Header
     */
    public boolean isSelectCodecBasedOnCallerPreferences() {
        return mSelectCodecBasedOnCallerPreferences;
    }

    /**
     * Whether to select codec based on Caller Preferences Extension Header.
     *
     * @param selectCodecBasedOnCallerPreferences whether to select codec based on Caller Preferences Extension Header
     */
    public void setSelectCodecBasedOnCallerPreferences(boolean selectCodecBasedOnCallerPreferences) {
        mSelectCodecBasedOnCallerPreferences = selectCodecBasedOnCallerPreferences;
    }

    /**
     * Getter for whether to add sips + crypto, or just crypto.
     *
     * @return whether the SIPS and SRTP coupling is enabled.
     */
    @Deprecated
    public boolean isSIPSAndSRTPCouplingEnabled() {
        return mSIPSAndSRTPCouplingEnabled;
    }

    /**
     * Setter for whether to add sips + crypto, or just crypto.
     *
     * @param SIPSAndSRTPCouplingEnabled whether to enable the SIPS and SRTP coupling.
     */
    @Deprecated
    public void setSIPSAndSRTPCouplingEnabled(boolean SIPSAndSRTPCouplingEnabled) {
        mSIPSAndSRTPCouplingEnabled = SIPSAndSRTPCouplingEnabled;
    }

    /**
     * Checks if the reliable Provisional Responses are enabled using SIP REQUIRE header
     *
     * @return true if the reliable Provisional Responses is enabled and false if not
     */
    public boolean isReliableProvisionalResponsesEnabled()
    {
        return mReliableProvisionalResponsesEnabled;
    }

    /**
     * Sets if the reliable Provisional Responses should be enabled using SIP REQUIRE Header
     *
     * @param reliableProvisionalResponsesEnabled whether reliable Provisional Responses are enabled
     */
    public void setReliableProvisionalResponsesEnabled(boolean reliableProvisionalResponsesEnabled) {
        mReliableProvisionalResponsesEnabled =  reliableProvisionalResponsesEnabled;
    }
    private native void initializeWithNativeConfiguration();
}
