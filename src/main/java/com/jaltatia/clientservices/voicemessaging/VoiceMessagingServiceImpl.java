/*
 * Implements the voice messaging service by passing events raised in native code on to registered
 * listeners. Native code calls the private on-methods, each of which loops over the listener set
 * and hands every listener this service plus the event data. The availability events also record
 * the new state in a flag first. The voicemail number is not kept in Java; each call to
 * getVoicemailNumber goes to native code.
 */
package com.jaltatia.clientservices.voicemessaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class VoiceMessagingServiceImpl
    implements VoiceMessagingService
{
    private long mNativeStorage = 0;                // Handle to the native code
    private boolean mVoiceMessagingServiceAvailable = false;  // Caches the current state of the voice messaging service

    /**
     * A copy-on-write set lets a dispatch loop iterate over a snapshot, so a listener that adds or
     * removes listeners mid-event only affects later events. Adding the same listener twice keeps
     * one entry, so it is notified once.
     */
    private final Set<VoiceMessagingServiceListener> mListeners = new CopyOnWriteArraySet<VoiceMessagingServiceListener>();

    @Override
    public void addListener(VoiceMessagingServiceListener listener)
    {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(VoiceMessagingServiceListener listener)
    {
        mListeners.remove(listener);
    }


    // These methods are called from the native code when events take place

    private void onVoiceMessagingServiceAvailable()
    {
        mVoiceMessagingServiceAvailable = true;

        for(VoiceMessagingServiceListener listener : mListeners) {
            listener.onVoiceMessagingServiceAvailable(this);
        }
    }

    private void onVoiceMessagingServiceUnavailable()
    {
        mVoiceMessagingServiceAvailable = false;
        for(VoiceMessagingServiceListener listener : mListeners) {
            listener.onVoiceMessagingServiceUnavailable(this);
        }
    }

    /**
     * Every listener receives the same parameters object for a given event.
     */
    private void onMessageWaitingStatusChanged(VoiceMessagingStatusParameters statusParameters)
    {
        for(VoiceMessagingServiceListener listener : mListeners) {
            listener.onMessageWaitingStatusChanged(this, statusParameters);
        }
    }

    private void onVoicemailNumberChanged(String newNumber)
    {
        for(VoiceMessagingServiceListener listener : mListeners) {
            listener.onVoicemailNumberChanged(this, newNumber);
        }
    }

    @Override
    public native String getVoicemailNumber();
}
