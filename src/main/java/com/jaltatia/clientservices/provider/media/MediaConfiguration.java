package com.jaltatia.clientservices.provider.media;

import com.jaltatia.clientservices.media.VoIPConfigurationAudio;
import com.jaltatia.clientservices.media.VoIPConfigurationVideo;

/**
* Allows configuring the behavior of the Media Provider.
*
* This class lists all configuration properties for the Media Provider.
**/
public class MediaConfiguration
{

    private VoIPConfigurationAudio mVoIPConfigurationAudio = new VoIPConfigurationAudio();
    private VoIPConfigurationVideo mVoIPConfigurationVideo = new VoIPConfigurationVideo();

    // Calling initializeWithNativeConfiguration() requires native code from
    // the following libraries to be loaded, in this order.
    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("vsshcommonv7");
        System.loadLibrary("vsshdecoderv7");
        System.loadLibrary("vsshencoderv7");
        System.loadLibrary("scpmedia");
        System.loadLibrary("avayaclientservices");
    }

    /**
     * Creates the configuration object and initializes with default values.
     */
    public MediaConfiguration()
    {
        initializeWithNativeConfiguration();
    }

    /**
     * @return Current audio Configuration.
     */
    public VoIPConfigurationAudio getVoIPConfigurationAudio() {
        return mVoIPConfigurationAudio;
    }

    /**
     * Sets the current VoIPConfigurationAudio object.
     * @param configurationAudio - Current Configuration.
     */
    public void setVoIPConfigurationAudio(VoIPConfigurationAudio configurationAudio) {
        mVoIPConfigurationAudio = configurationAudio;
    }

    /**
     * @return Current video Configuration.
     */
    public VoIPConfigurationVideo getVoIPConfigurationVideo() {
        return mVoIPConfigurationVideo;
    }

    /**
     * Sets the current VoIPConfigurationVideo object.
     * @param configurationVideo - Current Configuration.
     */
    public void setVoIPConfigurationVideo(VoIPConfigurationVideo configurationVideo) {
        mVoIPConfigurationVideo = configurationVideo;
    }

    private native void initializeWithNativeConfiguration();
}
