package com.jaltatia.clientservices.provider.sip;

import com.jaltatia.clientservices.call.MediaEncryptionType;
import com.jaltatia.clientservices.common.ConnectionPolicy;
import com.jaltatia.clientservices.common.SecurityPolicy;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.user.MediaTransportPreference;
import com.jaltatia.clientservices.user.OutboundSubscriptionConfiguration;

import java.util.List;

/**
 * Allows configuring the behavior of the SIP (calling) service for a specific user.
 **/
public class SIPUserConfiguration 
{
    private String mUserId;
    private String mDomain;
    private CredentialProvider mCredentialProvider;
    private String mDisplayName;
    private String mLanguage;
    private MobilityMode mMobilityMode;
    private String mAlternateNetwork;
    private String mAlternateAddressOfRecord;

    private boolean mEnabled;
    private ConnectionPolicy mConnectionPolicy;
    private boolean mSharedControl;
    private List<MediaEncryptionType> mMediaEncryptionTypeList;
    private boolean mSRTCPEnabled;
    private boolean mUseSIPSURIOverTLSEnabled;
    private boolean mVideoEnabled;
    private OutboundSubscriptionConfiguration mOutboundSubscriptionConfig;
    
    private SecurityPolicy mMediaSecurity;
    private SecurityPolicy mSignalingSecurity;
    private MediaTransportPreference mVoIPCallingPreference;

    // ---------------------------------------------------------------------------------------------
    // SIP Client Parameters
    // ---------------------------------------------------------------------------------------------
    private SIPClientConfiguration mSIPClientConfiguration;

    /**
     * Creates the configuration object and initializes with default values.
     */
    public SIPUserConfiguration()
    {
        // Create the nested SIP Client configuration object
        mSIPClientConfiguration = new SIPClientConfiguration();
        initializeWithNativeConfiguration();
    }
    
    // ---------------------------------------------------------------------------------------------
    // Getters and Setters
    // ---------------------------------------------------------------------------------------------

    /**
     * Returns whether SIP (calling) services are enabled.
     * 
     * @return <code>true</code> if SIP (calling) services are enabled,
     *         <code>false</code> if disabled.
     */
    public boolean isEnabled()
    {
        return mEnabled;
    }

    /**
     * Enables or disables SIP (calling) services.
     * @param enabled <code>true</code> if enabling or <code>false</code> if disabling.
     */
    public void setEnabled(boolean enabled)
    {
        mEnabled = enabled;
    }

    /**
     * Returns the connection policy.
     * 
     * @return The set connection policy
     */
    public ConnectionPolicy getConnectionPolicy()
    {
        return mConnectionPolicy;
    }

    /**
     * Sets the connection policy.
     * 
     * @param connectionPolicy the connection policy
     */
    public void setConnectionPolicy(ConnectionPolicy connectionPolicy)
    {
        mConnectionPolicy = connectionPolicy;
    }

    /**
     * Returns the SIP Client configuration
     * 
     * @return the SIP Client configuration
     */
    public SIPClientConfiguration getSIPClientConfiguration()
    {
        return mSIPClientConfiguration;
    }

    /**
     * Sets the SIP Client configuration.
     * 
     * @param sipClientConfiguration the SIP Client configuration
     */
    public void setSIPClientConfiguration(SIPClientConfiguration sipClientConfiguration)
    {
        mSIPClientConfiguration = sipClientConfiguration;
    }

    /**
     * Returns the user ID.
     */
    @Deprecated
    public String getUserId()
    {
        return mUserId;
    }

    /**
     * Sets the user ID.
     */
    @Deprecated
    public void setUserId(String userId)
    {
        mUserId = userId;
    }

    /**
     *
     * @return domain (ex sip.example)
     */
    public String getDomain() {
        return mDomain;
    }

    /**
     *
     * @param mDomain sets the domain
     */
    public void setDomain(String mDomain) {
        this.mDomain = mDomain;
    }

    /**
     * Return the credential provider.
     */
    public CredentialProvider getCredentialProvider()
    {
        return mCredentialProvider;
    }

    /**
     * Sets the credential provider.
     *
     * @param credentialProvider The credential provider.
     */
    public void setCredentialProvider(CredentialProvider credentialProvider)
    {
        mCredentialProvider = credentialProvider;
    }

    /**
     * Return the display name.
     */
    public String getDisplayName()
    {
        return mDisplayName;
    }

    /**
     * Sets the display name.
     * @param displayName Display name to be showed in calls.
     */
    public void setDisplayName(String displayName)
    {
        mDisplayName = displayName;
    }

    /**
     * Returns the user's language.
     */
    public String getLanguage()
    {
        return mLanguage;
    }

    /**
     * Sets the user's language.
     * @param language Language of the user.
     */
    public void setLanguage(String language)
    {
        mLanguage = language;
    }

    /**
     * Returns the mobility mode.
     */
    public MobilityMode getMobilityMode()
    {
        return mMobilityMode;
    }

    /**
     * Sets the mobility mode.
     */
    public void setMobilityMode(MobilityMode mobilityMode)
    {
        mMobilityMode = mobilityMode;
    }

    /**
     * Returns the alternate network.
     */
    public String getAlternateNetwork()
    {
        return mAlternateNetwork;
    }

    /**
     * Sets the alternate network for this user.
     * @param alternateNetwork Alternate network address.
     */
    public void setAlternateNetwork(String alternateNetwork)
    {
        mAlternateNetwork = alternateNetwork;
    }

    /**
     * Returns the alternate address.
     * @return Alternate user address.
     */
    public String getAlternateAddressOfRecord()
    {
        return mAlternateAddressOfRecord;
    }

    /**
     * Sets the alternate address for this user.
     * @param alternateAddressOfRecord Alternate user address.
     */
    public void setAlternateAddressOfRecord(String alternateAddressOfRecord)
    {
        mAlternateAddressOfRecord = alternateAddressOfRecord;
    }

    /**
     * Returns a prioritized list of the encryption types to enable:
     * {@link MediaEncryptionType}.
     *
     */
    public List<MediaEncryptionType> getMediaEncryptionTypeList()
    {
        return mMediaEncryptionTypeList;
    }

    /**
     * Sets the prioritized list of encryption types to enable.
     * @param list for the type of encryption to use.
     */
    public void setMediaEncryptionTypeList(List<MediaEncryptionType> list)
    {
        mMediaEncryptionTypeList = list;
    }

    /**
     * Returns whether SRTCP is enabled.
     * 
     * @return <code>true</code> if SRTCP is set, <code>false</code> if not set.
     */
    public boolean isSrtcpEnabled()
    {
        return mSRTCPEnabled;
    }

    /**
     * Enables or disables SRTCP.
     * @param enable <code>true</code> if enabling or <code>false</code> if disabling.
     */
    public void setSrtcpEnabled(boolean enable)
    {
        mSRTCPEnabled = enable;
    }


    /**
     * Returns whether SIPS URI over TLS is enabled.
     */
    public boolean isUseSIPSURIOverTLSEnabled() {
        return mUseSIPSURIOverTLSEnabled;
    }

    /**
     * Enables or disables SIPS URI over TLS.
     */
    public void setUseSIPSURIOverTLSEnabled(boolean useSIPSURIOverTLSEnabled) {
        this.mUseSIPSURIOverTLSEnabled = useSIPSURIOverTLSEnabled;
    }


    /**
     * Returns whether video is enabled.
     * 
     * @return <code>true</code> if video is set, <code>false</code> if not set.
     */
    public boolean isVideoEnabled()
    {
        return mVideoEnabled;
    }

    /**
     * Enables or disables video.
     * @param enable <code>true</code> if enabling or <code>false</code> if disabling.
     */
    public void setVideoEnabled(boolean enable)
    {
        mVideoEnabled = enable;
    }

    /**
     * Returns whether shared control is enabled.
     *
     * @return <code>true</code> if shared control is set, <code>false</code> if not set.
     */
    public boolean isSharedControl()
    {
        return mSharedControl;
    }

    /**
     * Enables or disables shared control.
     * @param enable <code>true</code> if enabling or <code>false</code> if disabling.
     */
    public void setSharedControl(boolean enable)
    {
        mSharedControl = enable;
    }

    /**
     * @return the outbound subscription configuration
     */
    public OutboundSubscriptionConfiguration getOutboundSubscriptionConfig() {
        return mOutboundSubscriptionConfig;
    }

    /**
     * Sets the outbound subscription configuration.
     *
     * @param outboundSubscriptionConfig the configuration to set
     */
    public void setOutboundSubscriptionConfig(
            OutboundSubscriptionConfiguration outboundSubscriptionConfig) {
        this.mOutboundSubscriptionConfig = outboundSubscriptionConfig;
    }

    /**
     * Gets the signaling security policy.
     * @return The signaling security policy.
     */
    public SecurityPolicy getSignalingSecurity() {
        return mSignalingSecurity;
    }

    /**
     * Sets the signaling security policy.
     */
    public void setSignalingSecurity(SecurityPolicy signalingSecurity) {
        mSignalingSecurity = signalingSecurity;
    }

    /**
     * Gets the media security policy for this user.
     * @deprecated Use the setMediaEncryptionTypeList API instead
     */
    @Deprecated
    public SecurityPolicy getMediaSecurity(){
        return mMediaSecurity;
    }

    /**
     * Sets the media security policy for this user.
     * @param mediaSecurity security policy
     * @deprecated Use the setMediaEncryptionTypeList API instead
     */
    @Deprecated
    public void setMediaSecurity(SecurityPolicy mediaSecurity){
        mMediaSecurity = mediaSecurity;
    }

    /**
     * @return Currently set VoIP calling preference
     */
    public MediaTransportPreference getVoIPCallingPreference() {
        return mVoIPCallingPreference;
    }

    /**
     * Sets the VoIP calling preferences.
     * @param voIPCallingPreference the preference
     */
    public void setVoIPCallingPreference(MediaTransportPreference voIPCallingPreference) {
        mVoIPCallingPreference = voIPCallingPreference;
    }

    // native-functions

    // Called from native code to read the media encryption type list as an array;
    // returns null when no list is set.
    private Object[] getMediaEncryptionTypeListAsArray(){
        Object[] rawTypes = null;
        if(mMediaEncryptionTypeList != null){
            rawTypes = mMediaEncryptionTypeList.toArray();
        }
        return rawTypes;
    }

    private native void initializeWithNativeConfiguration();
}
