package com.jaltatia.clientservices.provider.conference;

/**
 * Container for a Conferencing Service configuration.
 * <p>
 * An instance of this class represents the configuration for the Conferencing Service.  The
 * accessor methods are used to retrieve and set the individual configuration property values.
 * <p>
 * To retrieve the {@link ConferenceConfiguration}
 * that is being used by the provider, use the {@link Provider#getConfiguration()} method
 * in the {@link ProviderConfiguration} class,
 * and then {@link ProviderConfiguration#getConferenceConfiguration()}
 * <p>
 *
 * <pre class="prettyprint">
 * Provider provider = ...;
 * <span class="comment">// Get the provider configuration</span>
 * ProviderConfiguration providerConfig = provider.getConfiguration();
 * <span class="comment">// Get the Conference configuration from the provider configuration</span>
 * ConferenceConfiguration conferenceConfig = providerConfig.getConferenceConfiguration()
 * <span class="comment">// Alter the configuration values as desired</span>
 * conferenceConfig.setUCCPEnabled(false);
 * <span class="comment">// Push the updated configuration to the
 * provider</span>
 * provider.updateConfiguration(providerConfig);
 * </pre>
 * <p>
 * <i>
 * This class is optional.  Any interface using this class as an argument or that returns this
 * class may not be supported and may return null as a value.  See each method's documentation
 * for more details.
 * </i>
 */
public class ConferenceConfiguration
{
    /*
     * NOTE: methods in this class are called from JNI code so don't modify or
     *       delete the following methods:  getModeratorCode(), getParticipantCode(),
     *       getModeratorUrl(), getParticipantUrl(), getVirtualRoomId(), isUCCPEnabled(), isUCCPAdditionalFeaturesEnabled(),
     *       setModeratorCode(), setParticipantCode(), setModeratorUrl(),
     *       setParticipantUrl(), setVirtualRoomId, setUCCPEnabled(), setUCCPAdditionalFeaturesEnabled()
     */


    /** The moderator access code. */
    private String mModeratorCode;


    /** The participant access code. */
    private String mParticipantCode;


    /** URL pointing to the moderator endpoint. */
    private String mModeratorURL;


    /** URL pointing to the participant endpoint. */
    private String mParticipantURL;


    /** The uniquely assigned static identifier for conference voice mail service.  */
    private String mVirtualRoomId;


    /** The URI to connect to the conferencing portal page. */
    private String mConferencePortalURI;


    /** The URI to the conferencing factory service. */
    private String mConferenceFactoryURI;


    /** A boolean value which is <code>true</code> if the Unified Conference Control Protocol (UCCP)
     *  is enabled or <code>false</code> otherwise */
    private boolean mUCCPEnabled;


    /** A boolean value which is <code>true</code> if there are additional features available with the
     * Unified Conference Control Protocol (UCCP)  or <code>false</code> otherwise */
    private boolean mUCCPAdditionalFeaturesEnabled;


    /** A boolean value which is <code>true</code> if enhanced conferencing is enabled or <code>false</code> otherwise */
    private boolean mEnhancedConferencing;


    /**
     * Construct a default Conference configuration object.
     */
    public ConferenceConfiguration()
    {
        initializeWithNativeConfiguration();
    }


    /**
     * Get the conference factory URI.
     *
     * @return conference factory URI
     */
    public String getConferenceFactoryUri()
    {
        return this.mConferenceFactoryURI;
    }


    /**
     * Set the conference factory URI
     *
     * @param conferenceFactoryUri conference factory URI.
     */
    public void setConferenceFactoryUri(String conferenceFactoryUri)
    {
        this.mConferenceFactoryURI = conferenceFactoryUri;
    }


    /**
     * Get the conference portal URI.
     *
     * @return conference portal URI
     */
    public String getConferencePortalUri()
    {
        return this.mConferencePortalURI;
    }


    /**
     * Set the conference portal URI.
     *
     * @param conferencePortalUri conference portal URI.
     */
    public void setConferencePortalUri(String conferencePortalUri)
    {
        this.mConferencePortalURI = conferencePortalUri;
    }


    /**
     * Gets the moderator access code.
     *
     * @return the moderator access code
     */
    public String getModeratorCode()
    {
        return this.mModeratorCode;
    }


    /**
     * Sets the moderator access code.
     *
     * @param moderatorCode the moderator access code.
     */
    public void setModeratorCode(String moderatorCode)
    {
        this.mModeratorCode = moderatorCode;
    }


    /**
     * Gets the participant access code.
     *
     * @return the participant access code
     */
    public String getParticipantCode()
    {
        return this.mParticipantCode;
    }


    /**
     * Sets the participant access code.
     *
     * @param participantCode the participant access code.
     */
    public void setParticipantCode(String participantCode)
    {
        this.mParticipantCode = participantCode;
    }


    /**
     * Get the moderator URL.
     *
     * @return the moderator URL
     */
    public String getModeratorUrl()
    {
        return this.mModeratorURL;
    }


    /**
     * Sets the moderator URL.
     *
     * @param moderatorUrl the moderator URL.
     */
    public void setModeratorUrl(String moderatorUrl)
    {
        this.mModeratorURL = moderatorUrl;
    }


    /**
     * Get the participant URL.
     *
     * @return the participant URL
     */
    public String getParticipantUrl()
    {
        return this.mParticipantURL;
    }


    /**
     * Sets the participant URL.
     *
     * @param participantUrl the participant URL.
     */
    public void setParticipantUrl(String participantUrl)
    {
        this.mParticipantURL = participantUrl;
    }


    /**
     * Get the virtual room Id.
     *
     * @return the virtual room Id.
     */
    public String getVirtualRoomId()
    {
        return this.mVirtualRoomId;
    }


    /**
     * Sets the virtual room ID.
     *
     * @param virtualRoomId the virtual room ID.
     */
    public void setVirtualRoomId(String virtualRoomId)
    {
        this.mVirtualRoomId = virtualRoomId;
    }


    /**
     * Indicates if Unified Conference Control Protocol (UCCP) is enabled.
     *
     * @return the <code>true</code> if Unified Conference Control Protocol (UCCP)
     *         is enabled or <code>false</code> otherwise
     */
    public boolean isUCCPEnabled()
    {
        return this.mUCCPEnabled;
    }


    /**
     * Indicates if there are additional features available with the Unified Conference Control Protocol (UCCP).
     *
     * @return <code>true</code> if there are additional features available with the Unified Conference
     * Control Protocol (UCCP) or <code>false</code> otherwise
     */
    public boolean isUCCPAdditionalFeaturesEnabled()
    {
        return this.mUCCPAdditionalFeaturesEnabled;
    }


    /**
     * Specifies the state of the Unified Conference Control Protocol (UCCP).
     *
     * @param enabled <code>true</code> if Unified Conference Control
     *                Protocol (UCCP) is enabled or <code>false</code> otherwise
     */
    public void setUCCPEnabled(boolean enabled)
    {
        this.mUCCPEnabled = enabled;
    }


    /**
     * Sets the additional features of Unified Conference Control Protocol (UCCP).
     *
     * @param enabled <code>true</code> if there are additional features available with the Unified Conference
     * Control Protocol (UCCP) or <code>false</code> otherwise
     */
    public void setUCCPAdditionalFeaturesEnabled(boolean enabled)
    {
        this.mUCCPAdditionalFeaturesEnabled = enabled;
    }


    /**
     * Indicates if Enhanced Conferencing is enabled.
     *
     * @return the <code>true</code> if Enhanced Conferencing
     *         is enabled or <code>false</code> otherwise
     */
    public boolean isEnhancedConferencingEnabled()
    {
        return this.mEnhancedConferencing;
    }


    /**
     * Specifies the state of the Enhanced Conferencing protocol.
     *
     * @param enabled <code>true</code> if Enhanced Conferencing is enabled or <code>false</code> otherwise
     */
    public void setEnhancedConferencingEnabled(boolean enabled)
    {
        this.mEnhancedConferencing = enabled;
    }


    /* ************************************************************************************ */
    /* ******************   Native methods implemented in JNI code.   ********************** */
    /* ************************************************************************************ */

    /** Initialize the configuration object from the native Provider's configuration. */
    private native void initializeWithNativeConfiguration();
}
