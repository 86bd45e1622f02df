package com.jaltatia.clientservices.presence;

/**
 * The <code>PresenceConfiguration</code> class holds presence settings.
 *
 */
public class PresenceConfiguration
{   
    private boolean mEnabled;
    private String mServerAddress;
    private boolean mSendAllCallsOnDoNotDisturb;
    private long mTimeout;
    
    /**
     * Default constructor, initialized from the native configuration
     */
    public PresenceConfiguration()
    {
        initializeWithNativeConfiguration();
    }

    /**
     * @return True if presence server usage is enabled
     */
    public boolean isEnabled()
    {
        return mEnabled;
    }

    /**
     * @param isEnabled Enable or disable presence server usage
     */
    public void setEnabled(boolean isEnabled)
    {
        this.mEnabled = isEnabled;
    }

    /**
     * @return Network address of presence server
     */
    public String getServerAddress()
    {
        return mServerAddress;
    }

    /**
     * @param address Network address of presence server
     */
    public void setServerAddress(String address)
    {
        this.mServerAddress = address;
    }

    /**
     * @return Send All Calls on Do Not Disturb setting
     */
    public boolean isSendAllCallsOnDoNotDisturb()
    {
        return mSendAllCallsOnDoNotDisturb;
    }

    /**
     * @param sendAllCallsOnDoNotDisturb Send All Calls on Do Not Disturb setting
     */
    public void setSendAllCallsOnDoNotDisturb(boolean sendAllCallsOnDoNotDisturb)
    {
        mSendAllCallsOnDoNotDisturb = sendAllCallsOnDoNotDisturb;
    }

    /**
     * @param minutes Inactivity timeout after which the user goes to {@link PresenceState#AWAY} automatically.
     */
    public void setAwayTimeout(long minutes)
    {
        mTimeout = minutes;
    }
    
    /**
     * @return Inactivity timeout after which the user goes to {@link PresenceState#AWAY} automatically.
     */
    public long getAwayTimeout()
    {
        return mTimeout;
    }
    
    /* JNI methods */
    
    private native void initializeWithNativeConfiguration();

}
