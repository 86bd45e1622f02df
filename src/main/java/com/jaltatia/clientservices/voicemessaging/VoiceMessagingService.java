package com.jaltatia.clientservices.voicemessaging;

/**
 * Service allowing interaction with the Jaltatia Voicemail Messaging System.
 */
public interface VoiceMessagingService
{

    /**
     * The voicemail number
     */
    String getVoicemailNumber();

    void addListener(VoiceMessagingServiceListener listener);

    void removeListener(VoiceMessagingServiceListener listener);
}
