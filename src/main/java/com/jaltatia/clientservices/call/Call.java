/*
 * Declares the operations and queries of one call; state changes reach the CallListeners added
 * with addListener. Operations that can be refused are paired with a get...Capability query. That
 * query returns a Capability that is either allowed, with a null denial reason, or denied with a
 * CapabilityDenialReason. Asynchronous operations take a CallCompletionHandler, which gets
 * onSuccess or onError with a CallException carrying a CallError. Transfers report through a
 * TransferCompletionHandler, which also receives TransferProgressCode updates.
 */
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;

/**
 * A call. Its state changes are reported to the {@link CallListener}s added to it.
 */
public interface Call {

    void dispose();
    void addListener(CallListener listener);
    void removeListener(CallListener listener);
    void start();
    void end();
    void accept();
    void ignore();
    CallState getState();
    boolean isPickupCall();
    String getRemoteAddress();
    void setRemoteAddress(String remoteAddress);
    void addRemoteAddressDigit(DTMFType digit);
    String getRemoteNumber();
    /**
     * Two deny overloads: one states a CallDenialReason such as BUSY, the other gives no reason.
     */
    void deny(CallDenialReason callDenialReason, CallCompletionHandler completionHandler);
    void deny(CallCompletionHandler completionHandler);
    /**
     * Each Capability query matches an operation here; check isAllowed first, and read
     * getDenialReason for why a request would be refused.
     */
    Capability getMuteCapability();
    Capability getUnmuteCapability();
    Capability getSilenceSpeakerCapability();
    Capability getUnsilenceSpeakerCapability();
    Capability getHoldCapability();
    void hold(CallCompletionHandler completionHandler);
    Capability getUnholdCapability();
    void unhold(CallCompletionHandler completionHandler);
    Capability getJoinCapability();
    void join(CallCompletionHandler completionHandler);
    Capability getTransferCapability();
    /**
     * Unlike getTransferCapability, this check depends on the other call given as the transfer
     * target.
     */
    Capability getTransferToCapability(Call other);
    /**
     * Transfer either to an address string or to another call; onError of this handler takes a
     * plain Exception, not a CallException.
     */
    void transfer(String target, TransferCompletionHandler completionHandler);
    void transfer(Call other, TransferCompletionHandler completionHandler);
    Capability getSendDTMFCapability();
    boolean isVideoActive();
    Capability getUpdateVideoModeCapability();
    VideoMode getVideoMode();
    void setVideoMode(VideoMode videoMode, CallCompletionHandler completionHandler);
    void setReceiveVideoResolutionPreferences(List<VideoResolutionPreference> videoResolutionPreferenceList, CallCompletionHandler completionHandler);
    IncomingVideoStatus getIncomingVideoStatus();
    void acceptVideo(VideoMode videoMode, CallCompletionHandler completionHandler);
    void denyVideo(CallCompletionHandler completionHandler);
    /**
     * Details come back through the handler, not as a return value; video details arrive as a list
     * of per-channel VideoDetails.
     */
    void readVideoDetails(VideoDetailsCompletionHandler handler);
    void readAudioDetails(AudioDetailsCompletionHandler handler);
    List<VideoChannel> getVideoChannels();
    boolean isAudioMuted();
    void muteAudio(boolean mute, CallCompletionHandler completionHandler);
    boolean isSpeakerSilenced();
    void silenceSpeaker(boolean silence, CallCompletionHandler completionHandler);
    Conference getConference();
    boolean isIncoming();
    boolean canAutoAnswer();
    boolean isIgnored();
    boolean isCallerIdentityPrivate();
    boolean isRemote();
    boolean isServiceAvailable();
    boolean isMissed();
    boolean isAnswered();
    boolean isConference();
    boolean isEmergencyCall();
    int getCallId();
    String getRemoteDisplayName();
    String getLineAppearanceOwnerAddress();
    int getLineAppearanceId();
    Participant getRemoteParticipant();
    String getSubject();
    void setSubject(String subject);
    long getEstablishedTimeMillis();
    long getHeldTimeMillis();
    AlertType getAlertType();
    int getAbbreviatedDelayedRingCycles();
    void sendDTMF(DTMFType digit);
    Capability getAddCollaborationCapability();
    void addCollaboration(CallCompletionHandler completionHandler);
}
