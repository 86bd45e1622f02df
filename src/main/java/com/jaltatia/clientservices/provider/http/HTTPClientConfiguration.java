package com.jaltatia.clientservices.provider.http;

/**
 * Contains configuration information for an HTTPClient call.
 * <p>
 * An instance of this class is used to initialize an HTTP client connection.  The
 * accessor methods are used to retrieve and set the individual configuration property values.
 * <p>
 *
 * @see HTTPUserCall
 *
 */
public class HTTPClientConfiguration
{
    /** The local video response timeout in seconds. */
    private int mLocalVideoResponseTimeout;

    /** The overall call response timeout in seconds. */
    private int mResponseTimeout;

    /** The fast response timeout in seconds for an HTTP call. */
    private int mFastResponseTimeout;

    /** Select the audio and video codec according to caller or callee's codec preferences. */
    private boolean mSelectCodecBasedOnCallerPreferences;


    /** Construct a default HTTPClientConfiguration object. */
    public HTTPClientConfiguration()
    {
        initializeWithNativeConfiguration();
    }


    /**
     * Get the local video response timeout in seconds.
     *
     * @return the local video response timeout in seconds
     */
    public int getLocalVideoResponseTimeout()
    {
        return this.mLocalVideoResponseTimeout;
    }


    /**
     * Set the local video response timeout in seconds
     *
     * @param seconds the local video timeout in seconds
     */
    public void setLocalVideoResponseTimeout(int seconds)
    {
        this.mLocalVideoResponseTimeout = seconds;
    }


    /**
     * Get the overall response timeout in seconds.
     *
     * @return the overall call response timeout in seconds
     */
    public int getResponseTimeout()
    {
        return this.mResponseTimeout;
    }


    /**
     * Set the overall call response timeout in seconds
     *
     * @param seconds the call response timeout in seconds
     */
    public void setResponseTimeout(int seconds)
    {
        this.mResponseTimeout = seconds;
    }


    /**
     * Get the fast response timeout in seconds.
     *
     * @return the fast response timeout in seconds
     */
    public int getFastResponseTimeout()
    {
        return this.mFastResponseTimeout;
    }

    /**
     * Set the fast response timeout in seconds
     *
     * @param seconds the fast response timeout in seconds
     */
    public void setFastResponseTimeout(int seconds)
    {
        this.mFastResponseTimeout = seconds;
    }

    /**
     * Return whether to select the audio and video codec according to caller or callee's
     * codec preference.
     *
     * @return true to select codec according to caller's codec preference; false
     * to select codec according to callee's codec preference
     */
    public boolean isSelectCodecBasedOnCallerPreferences()
    {
        return mSelectCodecBasedOnCallerPreferences;
    }

    /**
     * Set whether to select the audio and video codec according to caller or callee's
     * codec preference.
     *
     * @param selectCodecBasedOnCallerPreferences Whether to select the audio and video codec
     * according to caller or callee's codec preference
     */
    public void setSelectCodecBasedOnCallerPreferences(boolean selectCodecBasedOnCallerPreferences)
    {
        this.mSelectCodecBasedOnCallerPreferences = selectCodecBasedOnCallerPreferences;
    }


    /* ************************************************************************************ */
    /* ******************   Native methods implemented in JNI code.   ********************** */
    /* ************************************************************************************ */

    /** Initialize the configuration object from the native Provider's configuration. */
    private native void initializeWithNativeConfiguration();
}
