package com.jaltatia.clientservices.provider.http;

import com.jaltatia.clientservices.call.MediaEncryptionType;

import java.util.List;

/**
 * HTTP user configuration.
 * <p>
 * An instance of this class represents the User configuration for the HTTP service.  The
 * accessor methods are used to retrieve and set the individual configuration property values.
 * <p>
 * To retrieve the {@link HTTPUserConfiguration} that is being used by the provider for the user, use the
 * {@link Provider#getConfiguration()} method, then
 * {@link User#getHTTPConfiguration()}
 * <p>
 *
 * <pre class="prettyprint">
 * Provider provider = ...;
 * <span class="comment">// Get the user configuration</span>
 * User user = provider.getConfiguration();
 * <span class="comment">// Get the HTTP configuration from the user
 * configuration</span>
 * HTTPUserConfiguration userConfig = user.getHTTPConfiguration()
 * <span class="comment">// Alter the configuration values as desired</span>
 * userConfig.setEnabled(false);
 * <span class="comment">// Push the updated configuration to the
 * provider</span>
 * provider.updateConfiguration(userConfig);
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
public class HTTPUserConfiguration
{
    /** Flag indicating whether the HTTP service is enabled. */
    private boolean mEnabled;


    /** HTTPClient configuration */
    private HTTPClientConfiguration mHTTPClientConfiguration;

    /** List of media encryption types supported by an HTTPUserCall. */
    private List<MediaEncryptionType> mMediaEncryptionTypeList;

    /** Indicates whether SRTCP encryption is enabled. */
    private boolean mSRTCPEnabled;

    /**
     * Create the configuration object.
     */
    public HTTPUserConfiguration()
    {
        mHTTPClientConfiguration = new HTTPClientConfiguration();
        initializeWithNativeConfiguration();
    }


    /**
     * Returns <code>boolean</code> indicating whether HTTP Client mode should be
     * used for calls triggered by this user.
     *
     * @return <code>true</code> if HTTP Client mode should be used for calls
     * triggered by this user, <code>false</code> if not.
     */
    public boolean isEnabled()
    {
        return this.mEnabled;
    }

    /**
     * Set a <code>boolean</code> indicating whether HTTP Client mode should be used
     * for calls triggered by this user.
     *
     * @param enabled <code>true</code> to indicate HTTP Client mode should be used for the
     * provider, <code>false</code> otherwise.
     */
    public void setEnabled(boolean enabled)
    {
        this.mEnabled = enabled;
    }

    /**
     * Gets the HTTP Client configuration.
     *
     * @return HTTP Client configuration.
     */
    public HTTPClientConfiguration getHTTPClientConfiguration()
    {
        return mHTTPClientConfiguration;
    }


    /**
     * Set the HTTP Client configuration.
     *
     * @param httpClientConfiguration HTTP Client configuration
     */
    public void setHTTPClientConfiguration(HTTPClientConfiguration httpClientConfiguration)
    {
        this.mHTTPClientConfiguration = httpClientConfiguration;
    }


    /**
     * Get list of media encryption types supported by an HTTPUserCall.
     *
     * @return list of media encryption types
     */
    public List<MediaEncryptionType> getMediaEncryptionTypeList()
    {
        return this.mMediaEncryptionTypeList;
    }


    /**
     * Sets the list of media encryption types supported by an HTTPUserCall.
     *
     * @param mediaEncryptionTypes the list of media encryption types
     */
    public void setMediaEncryptionTypeList(List<MediaEncryptionType> mediaEncryptionTypes)
    {
        this.mMediaEncryptionTypeList = mediaEncryptionTypes;
    }


    /**
     * Indicates if SRTCP encryption is enabled.
     *
     * @return flag <code>true</code> if SRTCP encryption is enabled.
     */
    public boolean isSrtcpEnabled()
    {
        return this.mSRTCPEnabled;
    }


    /**
     * Sets flag indicating SRTCP encryption is enabled/disabled.
     *
     * @param enabled <code>true</code> to enable SRTCP encryption.
     */
    public void setSrtcpEnabled(boolean enabled)
    {
        this.mSRTCPEnabled = enabled;
    }


    /**
     * A helper function to convert <code>setMediaEncryptionTypeList</code> into a typical array storable
     * of backbone cs. This function is used within the JNI of cs in order to unpack
     * the media encryption type list that is set in setMediaEncryptionTypeList function.
     *
     * @return a typical array containing the <code>mMediaEncryptionTypeList</code> list.
     */

    private Object[] getMediaEncryptionTypeListAsArray()
    {
        return (mMediaEncryptionTypeList != null)? mMediaEncryptionTypeList.toArray(): null;
    }


    /* ************************************************************************************ */
    /* ******************   Native methods implemented in JNI code.   ********************** */
    /* ************************************************************************************ */

    /** Initialize the configuration object from the native Provider's configuration. */
    private native void initializeWithNativeConfiguration();
}
