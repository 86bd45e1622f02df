package com.jaltatia.clientservices.provider.ppm;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/**
 * Configuration for the PPM services.
 */
public class PPMConfiguration
{
    private boolean mEnabled;
    private boolean mContactsEnabled;
    private ServerInfo mServerInfo;
    private CredentialProvider mCredentialProvider;

    /**
     * Creates the configuration object and initializes with default values.
     */
    public PPMConfiguration()
    {
        initializeWithNativeConfiguration();
    }
    
    /**
     * Returns whether PPM services are enabled.
     * 
     */
    public boolean isEnabled() {
        return mEnabled;
    }
    
    /**
     * Enables or disables PPM services.
     * @param enabled <code>true</code> if enabling or <code>false</code> if disabling.
     */
    public void setEnabled(boolean enabled)
    {
        mEnabled = enabled;
    }

    /**
     * Is Contacts support enabled?
     * @return Is Contacts support enabled.
     */
    public boolean isContactsEnabled() {
        return mContactsEnabled;
    }

    /**
     * Enables or disables support for contacts.
     * @param contactsEnabled <code>true</code> if enabling or <code>false</code> if disabling.
     */
    public void setContactsEnabled(boolean contactsEnabled) {
        mContactsEnabled = contactsEnabled;
    }

    /**
     * @return the Contact Store Server Information
     */
    public ServerInfo getServerInfo()
    {
        return mServerInfo;
    }

    /**
     * Sets the server information.
     */
    public void setServerInfo(ServerInfo serverInfo)
    {
        mServerInfo = serverInfo;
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
     * @param credentialProvider the credential provider
     */
    public void setCredentialProvider(CredentialProvider credentialProvider)
    {
        mCredentialProvider = credentialProvider;
    }
    
    private native void initializeWithNativeConfiguration();
}
