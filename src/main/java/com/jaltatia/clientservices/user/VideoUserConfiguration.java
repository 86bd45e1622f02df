package com.jaltatia.clientservices.user;

/**
 * VideoUserConfiguration holds the video configuration of the user.
 */
public class VideoUserConfiguration {

    /**
     * Media transport preference enabled for video
     */
    private MediaTransportPreference mEnabledPreference;

    /**
     * Constructor of the class. It initializes the instance with all native values.
     */
    public VideoUserConfiguration () {
        initializeWithNativeConfiguration();
    }

    /**
     * Getter of MediaTransportPreference for VideoConfiguration.
     * @return MediaTransportPreference Media Transport Preference
     */
    public MediaTransportPreference getEnabledPreference() {
        return mEnabledPreference;
    }

    /**
     * Setter for MediaTransportPreference for VideoConfiguration.
     * @param enabledPreference MediaTransportPreference value for VideoConfiguration enabledPreference attribute.
     */
    public void setEnabledPreference(MediaTransportPreference enabledPreference) {
        this.mEnabledPreference = enabledPreference;
    }

    /**
     * Helper native method to initialize the JNI configuration with native version.
     */
    private native void initializeWithNativeConfiguration();

}
