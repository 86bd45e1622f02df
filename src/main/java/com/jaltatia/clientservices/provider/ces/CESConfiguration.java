package com.jaltatia.clientservices.provider.ces;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/**
 * Client Enablement Services (CES) configuration.
 * <p>
 * An instance of this class represents the configuration for Client
 * Enablement Services (CES).  The accessor methods are used to
 * retrieve and set the individual configuration property values.
 * <p>
 * To retrieve the {@link CESConfiguration} that is being used by the provider, use the
 * {@link Provider#getConfiguration()} method, then
 * {@link ProviderConfiguration#getCesConfiguration()}:
 * <p>
 *
 * <pre class="prettyprint">
 * Provider provider = ...;
 * <span class="comment">// Get the provider configuration</span>
 * ProviderConfiguration providerConfig = provider.getConfiguration();
 * <span class="comment">// Get the CES configuration from the provider configuration</span>
 * CESConfiguration cesConfig = providerConfig.getCesConfiguration()
 * <span class="comment">// Alter the configuration values as desired</span>
 * cesConfig.setEnabled(false);
 * <span class="comment">// Push the updated configuration to the
 * provider</span>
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
public class CESConfiguration
{
    /*
     * NOTE: methods in this class are called from JNI code so don't modify or
     *       delete the following methods:  getCredentialProvider(), getServerInfo(),
     *       getVoicemailPIN, isEnabled(), setCredentialProvider(),
     *       setEnabled(), setServerInfo(), setVoicemailPIN()
     */

    /** Credential provider */
    private CredentialProvider mCredentialProvider;


    /** Flag to indicate whether the CES service is enabled or not. */
    private boolean mEnabled;


    /** Server connection info */
    private ServerInfo mServerInfo;


    /** Pin for the voicemail service */
    private String mVoicemailPIN;


    /**
     * Create default client enablement services configuration instance.
     */
    public CESConfiguration()
    {
        initializeWithNativeConfiguration();
    }


    /**
     * Gets the credential provider for this configuration object.
     * <p>
     * <i> This value may be null if the hosting application has not set the credential provider
     * via {@link #setCredentialProvider(CredentialProvider)}, and the
     * CES provider does not make available the credential provider currently used for the
     * service.  See {@link CredentialProvider}
     * for more details on setting and using a credential provider with a provider. </i>
     *
     * @return the credential provider
     */
    public CredentialProvider getCredentialProvider()
    {
        return this.mCredentialProvider;
    }


    /**
     * Sets the credential provider for this configuration object.
     *
     * @param credentialProvider the credential provider for this configuration object.
     */
    public void setCredentialProvider(CredentialProvider credentialProvider)
    {
        this.mCredentialProvider = credentialProvider;
    }


    /**
     * Returns <code>boolean</code> indicating whether the CES provider's
     * service is enabled.
     *
     * @return <code>true</code> if the CES service is enabled, <code>false</code> if not.
     */
    public boolean isEnabled()
    {
        return this.mEnabled;
    }


    /**
     * Set a <code>boolean</code> indicating if the provider's service should be
     * enabled.
     *
     * @param enabled <code>true</code> to indicate the service should be enabled,
     * <code>false</code> otherwise.
     */
    public void setEnabled(boolean enabled)
    {
        this.mEnabled = enabled;
    }


    /**
     * Gets a {@link ServerInfo} object representing the CES service's IP
     * address or FQDN.
     *
     * @return a {@link ServerInfo} object representing the CES service's IP
     * address or FQDN.
     */
    public ServerInfo getServerInfo()
    {
        return this.mServerInfo;
    }


    /**
     * Sets the {@link ServerInfo} object representing the CES service's IP
     * address or FQDN.
     *
     * @param serverInfo Server IP address or FQDN
     */
    public void setServerInfo(ServerInfo serverInfo)
    {
        this.mServerInfo = serverInfo;
    }


    /**
     * Get the voicemail PIN.
     *
     * @return the voicemail PIN
     */
    public String getVoicemailPIN()
    {
        return this.mVoicemailPIN;
    }


    /**
     * Sets the voicemail PIN.
     *
     * @param voicemailPIN the voicemail PIN
     *
     */
    public void setVoicemailPIN(String voicemailPIN)
    {
        this.mVoicemailPIN = voicemailPIN;
    }

    /* ************************************************************************************ */
    /* ******************   Native methods implemented in JNI code.   ********************** */
    /* ************************************************************************************ */

    /** Initialize the configuration object from the native Provider's configuration. */
    private native void initializeWithNativeConfiguration();
}
