/*
 * Callbacks for voice messaging events. Each one receives the service that raised it, so one
 * listener can tell apart several services it is registered with.
 */
package com.jaltatia.clientservices.voicemessaging;

public interface VoiceMessagingServiceListener
{
    void onVoiceMessagingServiceAvailable(VoiceMessagingService service);

    void onVoiceMessagingServiceUnavailable(VoiceMessagingService service);

    void onMessageWaitingStatusChanged(VoiceMessagingService service,
                                       VoiceMessagingStatusParameters details);

    void onVoicemailNumberChanged(VoiceMessagingService service,
                                  String newVoicemailNumber);
}
