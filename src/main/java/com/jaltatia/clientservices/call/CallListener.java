/*
 * Callback interface for the events of a Call; each method receives the call that raised it.
 * Listeners are registered with Call.addListener. Events cover the call from start to end or
 * failure, holds (local and remote), mute and speaker-silence changes, video add requests,
 * conference status and service availability.
 */
package com.jaltatia.clientservices.call;

import java.util.List;

/**
 * Receives the events of a {@link Call}.
 */
public interface CallListener {

    void onCallStarted(Call call);

    void onCallRemoteAlerting(Call call, boolean hasEarlyMedia);

    void onCallRedirected(Call call);

    void onCallQueued(Call call);

    void onCallEstablished(Call call);

    void onCallRemoteAddressChanged(Call call, String newAddress, String newDisplayName);

    void onCallHeld(Call call);

    void onCallUnheld(Call call);

    void onCallHeldRemotely(Call call);

    void onCallUnheldRemotely(Call call);

    void onCallJoined(Call call);

    /**
     * A call finishes with either onCallEnded and a CallEndReason, or onCallFailed and the
     * CallException that describes the failure.
     */
    void onCallEnded(Call call, CallEndReason reason);

    void onCallFailed(Call call, CallException exception);

    void onCallAudioMuteStatusChanged(Call call, boolean muted);

    void onCallSpeakerSilenceStatusChanged(Call call, boolean silenced);

    void onCallVideoChannelsUpdated(Call call, List<VideoChannel> videoChannels);

    void onCallIncomingVideoAddRequestReceived(Call call);

    void onCallIncomingVideoAddRequestAccepted(Call call, VideoChannel videoChannel);

    void onCallIncomingVideoAddRequestDenied(Call call);

    void onCallIncomingVideoAddRequestTimedOut(Call call);

    void onCallDenied(Call call);

    void onCallIgnored(Call call);

    void onCallConferenceStatusChanged(Call call, boolean isConference);

    void onCallServiceAvailable(Call call);

    void onCallServiceUnavailable(Call call);

    /**
     * Signals that the call's Capability queries may now give different answers.
     */
    void onCallCapabilitiesChanged(Call call);

    void onCallParticipantMatchedContactsChanged(Call call);

    void onCallDigitCollectionPlayDialTone(Call call);

    void onCallDigitCollectionCompleted(Call call);
}
