/*
 * Holds the credential provider and server URL for the unified portal client; its constructor
 * first runs a native initializer.
 */
package com.jaltatia.clientservices.provider.unifiedportal;

import com.jaltatia.clientservices.credentials.CredentialProvider;

public class UnifiedPortalConfiguration
{
    private CredentialProvider mCredentialProvider;

    private String mServerURL;

    /**
     * The native initializer runs before the object is returned; both fields stay null unless it
     * or a setter assigns them.
     */
    public UnifiedPortalConfiguration()
    {
        initializeWithNativeConfiguration();
    }

    private native void initializeWithNativeConfiguration();

    public CredentialProvider getCredentialProvider()
    {
        return mCredentialProvider;
    }

    public void setCredentialProvider(CredentialProvider credentialProvider)
    {
        mCredentialProvider = credentialProvider;
    }

    public String getServerURL()
    {
        return mServerURL;
    }

    public void setServerURL(String serverURL)
    {
        this.mServerURL = serverURL;
    }
}
