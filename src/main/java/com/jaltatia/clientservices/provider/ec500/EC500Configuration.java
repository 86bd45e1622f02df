package com.jaltatia.clientservices.provider.ec500;

/**
 * EC500 configuration for a provider.
 * <p>
 * An instance of this class represents the EC500provider configuration.  The
 * accessor methods are used to retrieve and set the individual configuration property values.
 * <p>
 * To retrieve the {@link EC500Configuration} that is being used by the provider, use the
 * {@link Provider#getConfiguration()} method, then
 * {@link ProviderConfiguration#getEc500Configuration()}
 * <p>
 *
 * <pre class="prettyprint">
 * ProviderConfiguration providerConfig = provider.getConfiguration();
 * EC500Configuration ec500Configuration = providerConfig.getEc500Configuration();
 * ec500Configuration.setEnabled(ENABLED);
 * ec500Configuration.setFNEActiveAppearanceSelectNumber("*12234");
 * provider.updateConfiguration(providerConfig);
 * </pre>
 *
 * <p>
 * <i>
 * This class is optional.  Any interface using this class as an argument or that returns this
 * class may not be supported and may return null as a value.  See each method's documentation
 * for more details.
 * </i>
 *
 */
public class EC500Configuration
{
    /* NOTE: methods in this class are called from JNI code so don't modify or
     *       delete the following methods:  isEnabled(), setEnabled(), getVoicemailNumber(),
     *       setVoicemailNumber(), getFNESimRingEnableNumber(), getFNESimRingDisableNumber(),
     *       setFNESimRingEnableNumber(), setFNESimRingDisableNumber(), getFNECallForwardEnableNumber(),
     *       getFNECallForwardCancelNumber(), setFNECallForwardEnableNumber(), setFNECallForwardCancelNumber(),
     *       getFNEActiveAppearanceSelectNumber(), setFNEActiveAppearanceSelectNumber(),
     *       getFNEIdleAppearanceSelectNumber(), setFNEIdleAppearanceSelectNumber(),
     *       getFNESendAllCallsEnableNumber(), getFNESendAllCallsCancelNumber(),
     *       setFNESendAllCallsEnableNumber(), setFNESendAllCallsCancelNumber(),
     *       getFNESetupDelayInSeconds(), setFNESetupDelayInSeconds() */

    /** Flag indicating whether the EC500 feature is enabled. */
    private boolean mEnabled;

    /** String representation of the telephone number to which calls for the associated user are forwarded. */
    private String mVoicemailNumber;

    /** String representation to enable simultaneous ringing of a station and a cell phone. */
    private String mFNESimRingEnableNumber;

    /** String representation to disable simultaneous ringing of a station and a cell phone. */
    private String mFNESimRingDisableNumber;

    /** String representation to enable call forwarding. */
    private String mFNECallForwardEnableNumber;

    /** String representation to cancel call forwarding. */
    private String mFNECallForwardCancelNumber;

    /** String representation to select the station's "active" call appearance. */
    private String mFNEActiveAppearanceSelectNumber;

    /** String representation to selected the statin's "idle" call appearance. */
    private String mFNEIdleAppearanceSelectNumber;

    /** String representation to send all calls. */
    private String mFNESendAllCallsEnableNumber;

    /** String representation to de-activate send all calls. */
    private String mFNESendAllCallsCancelNumber;

    /** Enhanced Call Forwarding setup delay (seconds). */
    private int mFNESetupDelayInSeconds;

    /** Flag indicating whether station security is enabled. */
    private boolean mStationSecurityEnabled;


    /**
     * Construct the configuration object.
     */
    public EC500Configuration()
    {
        initializeWithNativeConfiguration();
    }


    /**
     * Get flag indicating whether EC500 is enabled for this provider.
     * <p>
     *
     * @return <code>true</code> if EC500 is enabled for this provider.
     */
    public boolean isEnabled() {
        return this.mEnabled;
    }


    /**
     * Set flag indicating whether EC500 is enabled for this provider.
     * <p>
     *
     * @param enabled <code>true</code> if EC500 is enabled for this provider.
     */

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }


    /**
     * Get the telephone number to which calls for the associated user are forwarded.
     * <p>
     *
     * @return telephone number to which calls are forwarded.
     */
    public String getVoicemailNumber()
    {
        return this.mVoicemailNumber;
    }


    /**
     * Sets the telephone number to which calls for the associated user are forwarded.
     * <p>
     *
     * @param voicemailNumber telephone number to which calls for the associated user are forwarded.
     */
    public void setVoicemailNumber(String voicemailNumber)
    {
        this.mVoicemailNumber = voicemailNumber;
    }


    /**
     * Get the string representation to enable simultaneous ringing of a station and a cell phone.
     * <p>
     *
     * @return the string representation to enable simultaneous ringing of a station and a cell phone.
     */
    public String getFNESimRingEnableNumber()
    {
        return this.mFNESimRingEnableNumber;
    }


    /**
     * Sets the string representation to enable simultaneous ringing of a station and a cell phone.
     * <p>
     *
     * @param fNESimRingEnableNumber string representation to enable simultaneous ringing of a station and a cell phone.
     */
    public void setFNESimRingEnableNumber(String fNESimRingEnableNumber)
    {
        this.mFNESimRingEnableNumber = fNESimRingEnableNumber;
    }


    /**
     * Get the string representation to disable simultaneous ringing of a station and a cell phone.
     * <p>
     *
     * @return the string representation to disable simulting ringing of a station and a cell phone.
     */
    public String getFNESimRingDisableNumber()
    {
        return this.mFNESimRingDisableNumber;
    }


    /**
     * Sets the string representation to disable simultaneous ringing of a station and a cell phone.
     * <p>
     *
     * @param fNESimRingDisableNumber string representation to disable simultaneous ringing of a station and a cell phone.
     */
    public void setFNESimRingDisableNumber(String fNESimRingDisableNumber)
    {
        this.mFNESimRingDisableNumber = fNESimRingDisableNumber;
    }


    /**
     * Get the string rpresentation to enable call forwarding.
     * <p>
     *
     * @return fNECallForwardEnableNumber the string representation to enable call forwarding.
     */
    public String getFNECallForwardEnableNumber()
    {
        return this.mFNECallForwardEnableNumber;
    }


    /**
     * Sets the string representation to enable call forwarding.
     * <p>
     *
     * @param fNECallForwardEnableNumber string representation to enable call forwarding.
     */
    public void setFNECallForwardEnableNumber(String fNECallForwardEnableNumber)
    {
        this.mFNECallForwardEnableNumber = fNECallForwardEnableNumber;
    }


    /**
     * Get the string representation to cancel call forwarding.
     * <p>
     *
     * @return fNECallForwardCancelNumber the string representation to cancel call forwarding.
     */
    public String getFNECallForwardCancelNumber()
    {
        return this.mFNECallForwardCancelNumber;
    }


    /**
     * Sets the string representation to cancel call forwarding.
     * <p>
     *
     * @param fNECallForwardCancelNumber string representation to cancel call forwarding.
     */
    public void setFNECallForwardCancelNumber(String fNECallForwardCancelNumber)
    {
        this.mFNECallForwardCancelNumber = fNECallForwardCancelNumber;
    }
    
    
    /**
     * Get the string representation to select the station's "active" call appearance.
     * <p>
     *
     * @return fNEActiveAppearanceSelectNumber the string representation to select the station's "active" call appearance.
     */
    public String getFNEActiveAppearanceSelectNumber()
    {
        return this.mFNEActiveAppearanceSelectNumber;
    }


    /**
     * Sets the string representation to select the station's "active" call appearance.
     * <p>
     *
     * @param fNEActiveAppearanceSelectNumber string representation to select the station's "active" call appearance.
     */
    public void setFNEActiveAppearanceSelectNumber(String fNEActiveAppearanceSelectNumber)
    {
        this.mFNEActiveAppearanceSelectNumber = fNEActiveAppearanceSelectNumber;
    }


    /**
     * Get the string representation to select the station's "idle" call appearance.
     * <p>
     *
     * @return fNEIdleAppearanceSelectNumber the string representation to select the station's "idle" call appearance.
     */
    public String getFNEIdleAppearanceSelectNumber()
    {
        return this.mFNEIdleAppearanceSelectNumber;
    }


    /**
     * Sets the string representation to select the station's "idle" call appearance.
     * <p>
     *
     * @param fNEIdleAppearanceSelectNumber string representation to select the station's "idle" call appearance.
     */
    public void setFNEIdleAppearanceSelectNumber(String fNEIdleAppearanceSelectNumber)
    {
        this.mFNEIdleAppearanceSelectNumber = fNEIdleAppearanceSelectNumber;
    }


    /**
     * Get the string representation to enable call forwarding for all calls.
     * <p>
     *
     * @return fNESendAllCallsEnableNumber the string representation to select the station's enable call forwarding for all calls.
     */
    public String getFNESendAllCallsEnableNumber()
    {
        return this.mFNESendAllCallsEnableNumber;
    }


    /**
     * Sets the string representation to enable call forward of all calls.
     * <p>
     *
     * @param fNESendAllCallsEnableNumber string representation to enable call
     * forward of all calls.
     */
    public void setFNESendAllCallsEnableNumber(String fNESendAllCallsEnableNumber)
    {
        this.mFNESendAllCallsEnableNumber = fNESendAllCallsEnableNumber;
    }


    /**
     * Get the string representation to disable call forwarding for all calls.
     * <p>
     *
     * @return fNESendAllCallsCancelNumber the string representation to disable call forwarding for all calls.
     */
    public String getFNESendAllCallsCancelNumber()
    {
        return this.mFNESendAllCallsCancelNumber;
    }


    /**
     * Sets the string representation of the telephone number to disable send all calls.
     * <p>
     *
     * @param fNESendAllCallsCancelNumber string representation to disable call
     * forward of all calls.
     */
    public void setFNESendAllCallsCancelNumber(String fNESendAllCallsCancelNumber)
    {
        this.mFNESendAllCallsCancelNumber = fNESendAllCallsCancelNumber;
    }


    /**
    * Get the call forwarding setup delay in seconds.
    * <p>
    *
    * @return fNESetupDelayInSeconds the call forwarding setup delay in seconds
    */
    public int getFNESetupDelayInSeconds()
    {
        return this.mFNESetupDelayInSeconds;
    }


   /**
    * Set the call forwarding setup delay in seconds.
    * <p>
    *
    * @param fNESetupDelayInSeconds new call forwarding setup delay in seconds.
    */
    public void setFNESetupDelayInSeconds(int fNESetupDelayInSeconds)
    {
        this.mFNESetupDelayInSeconds = fNESetupDelayInSeconds;
    }


    /**
    * Get the enabled state of the Station Security feature.
    * <p>
    *
    * @return station security feature enabled or not enabled.
    */
    public boolean isStationSecurityEnabled()
    {
        return this.mStationSecurityEnabled;
    }


    /**
     * Set the enabled state of the Station Security feature.
     * <p>
     *
     * @param stationSecurityEnabled new state of the Station Security feature.
     */
    public void setStationSecurityEnabled(boolean stationSecurityEnabled)
    {
        this.mStationSecurityEnabled = stationSecurityEnabled;
    }


    /* ************************************************************************************ */
    /* ******************   Native methods implemented in JNI code.   ********************** */
    /* ************************************************************************************ */

    /** Initialize the configuration object from the native Provider's configuration. */
    private native void initializeWithNativeConfiguration();
}
