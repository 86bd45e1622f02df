/*
 * Adapts a native call object to the Call interface. Control and query methods forward to private
 * native methods when a native handle is present; otherwise they fail through the listeners or the
 * completion handler, or fall back to a cached value. Property getters copy the native value into
 * a field and return that field, so the last known value can still be read without a native
 * object. Each asynchronous request parks its completion handler in a field of its own, and the
 * private callbacks notify the CallListener set, then complete and clear that handler. A parked
 * handler blocks a second request of the same kind until the callback arrives.
 */
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Package-private Call implementation whose state is split between a native call object, reached
 * through the handle field, and Java fields that cache its last reported values. Public getters
 * refresh those caches and the private callbacks update them, so a maintainer adding a property
 * should follow the same refresh-or-cache pattern to keep behaviour consistent once the native
 * side is gone.
 */
class CallImpl implements Call {

    static final private String TAG = "Call";
    /**
     * Handle to the native call object; zero means none is attached. hasNativeCall tests it, and
     * most control methods and getters branch on that test before touching native code.
     */
    private long mNativeStorage = 0;


    /**
     * Shared no-op handler stored in place of a null CallCompletionHandler, so the operation's
     * handler field still becomes non-null and marks the request as in progress even when the
     * caller wants no result.
     */
    private static CallCompletionHandler defaultCallCompletionHandler = new CallCompletionHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(CallException e) {
            }
        };

    /**
     * Shared no-op transfer handler with the same role as the call one: stored when a caller
     * passes null, so mTransferHandler still blocks a second transfer until a success or failure
     * callback clears it.
     */
    private static TransferCompletionHandler defaultTransferCompletionHandler = new TransferCompletionHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgressUpdate(TransferProgressCode progressCode) {
            }

            @Override
            public void onError(Exception e) {
            }
        };

     /**
      * Only the direction is fixed at construction; no native handle is set here, so until one is
      * attached every hasNativeCall branch takes its fallback path.
      */
     protected CallImpl(boolean isIncoming) {
         mIsIncoming = isIncoming;
     }

    /**
     * Runs each getter while the native object still exists, so the cached fields hold the final
     * remote address, display name, line appearance, number, call details, mute and silence state
     * before nativeDelete releases the native side. Moving nativeDelete earlier would leave those
     * fields with whatever was cached before.
     */
    public void dispose()
    {
        getRemoteAddress();
        getRemoteDisplayName();
        getLineAppearanceOwnerAddress();
        getLineAppearanceId();
        getRemoteNumber();
        getCallDetails();
        isAudioMuted();
        isSpeakerSilenced();
        nativeDelete();
    }

    private boolean hasNativeCall() {
        return mNativeStorage != 0;
    }

    /**
     * Cached call id; -1 means it has not been read yet, and getCallId fills it on the first read
     * that finds a native call.
     */
    protected int mSessionId = -1;

    /**
     * Each handler field below marks one pending asynchronous operation: non-null from the request
     * until the matching success or failure callback clears it, and while set, a new request of
     * the same kind is refused.
     */
    TransferCompletionHandler mTransferHandler;
    CallCompletionHandler mMuteAudioHandler;
    CallCompletionHandler mSilenceSpeakerHandler;
    CallCompletionHandler mHoldHandler;
    CallCompletionHandler mUnholdHandler;
    CallCompletionHandler mJoinHandler;
    CallCompletionHandler mSetVideoModeHandler;
    CallCompletionHandler mSetReceiveVideoResolutionPreferencesHandler;
    CallCompletionHandler mAcceptVideoHandler;
    CallCompletionHandler mDenyVideoHandler;
    CallCompletionHandler mDenyHandler;

    /**
     * Cached copies of native properties. The getters overwrite them from native code whenever a
     * native call exists, so outside code sees them change only through those getters or the
     * callbacks.
     */
    CallState mState;
    String mRemoteAddress;
    String mRemoteNumber;
    String mLineAppearanceOwnerAddress;
    String mRemoteDisplayName;
    String mSubject;
    Participant mRemoteParticipant;
    Conference mConference;

    /**
     * Both times are zero until a native timestamp is read on establish, join or hold; without a
     * native call the timestamp helpers also yield zero.
     */
    protected long mStartTimeMillis = 0;
    protected long mHoldStartTimeMillis = 0;
    protected AlertType mAlertType = AlertType.UNSPECIFIED;
    /**
     * Starts as a thread-safe list, but updateVideoChannels replaces it with a fixed-size view
     * over the array delivered by the channels-updated callback.
     */
    List<VideoChannel> mVideoChannels = new CopyOnWriteArrayList<VideoChannel>();

     /**
      * Cached flags mirror the native call, and their defaults are what the getters return when no
      * native call has ever been attached; service availability defaults to true, every other flag
      * to false.
      */
     boolean mIsIncoming = false;
     boolean mIsIgnored = false;
     boolean mIsConference = false;
     boolean mIsCallerIdentityPrivate = false;
     boolean mIsRemote = false;
     boolean mIsServiceAvailable = true;
     boolean mMissed = false;
     boolean mAudioMuted = false;
     boolean mSpeakerSilenced = false;
     boolean mAnswered = false;
     boolean mIsEmergencyCall = false;
     int mLineAppearanceId = 0;
     int mAbbreviatedDelayedRingCycles = 0;
     int mJaltatiaLineID = 0;
    // Listeners
    CopyOnWriteArraySet<CallListener> mListeners =
        new CopyOnWriteArraySet<CallListener>();

    /**
     * Listeners receive every callback below from the moment they are added; nothing replays
     * earlier events to a late listener.
     */
    public void addListener(CallListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(CallListener listener) {
        mListeners.remove(listener);
    }

    // Call Control operations

    public void start() {
        // Without a native object the request cannot be sent, so every listener is told at once
        // through onCallFailed with INTERNAL_ERROR instead of waiting for a callback.
        if (hasNativeCall()) {
            nativeStart();
        } else {
            CallException exception = new CallException( CallError.INTERNAL_ERROR);
            for (CallListener l : mListeners) {
                l.onCallFailed(this, exception);
            }
        }
    }

    public void end() {
        // With no native object there is nothing to tear down, so listeners are told the call
        // ended locally right away; dispose is not run on this path.
        if (hasNativeCall()) {
            nativeEnd();
        } else {
            for (CallListener l : mListeners) {
                l.onCallEnded(this, CallEndReason.CALL_ENDED_LOCALLY);
            }
        }
    }

    public void accept() {
        if (hasNativeCall()) {
            nativeAccept();
        } else {
            CallException exception = new CallException( CallError.INTERNAL_ERROR);
            for (CallListener l : mListeners) {
                l.onCallFailed(this, exception);
            }
        }
    }

    public void ignore() {
        // Unlike start and accept, a missing native object makes this a silent no-op with no
        // listener notification.
        if (hasNativeCall()) {
            nativeIgnore();
        }
    }

    // Call Properties

    public CallState getState() {
        // Refresh-or-cache pattern shared by most getters: with a native call the field is
        // overwritten by the native value; without one the last cached value is returned, which is
        // null for a state that was never read.
        if (hasNativeCall()) {
            mState = nativeGetState();
        }
        return mState;
    }

    @Override
    native public boolean isPickupCall();


    public String getRemoteAddress() {
        // Also refreshed by dispose and by the established and joined callbacks through
        // getCallDetails, so the address stays readable after the native object is released.
        if (hasNativeCall()) {
            mRemoteAddress = nativeGetRemoteAddress();
        }
        return mRemoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        // The cache is updated only after the native setter is called, and only when a native call
        // exists; with no native object the new address is dropped and getRemoteAddress keeps
        // returning the old value.
        if (hasNativeCall()) {
            nativeSetRemoteAddress(remoteAddress);
            mRemoteAddress = remoteAddress;
        }
    }

    public void addRemoteAddressDigit(DTMFType digit) {
        if (hasNativeCall()) {
            // The digit travels as its enum ordinal, so the order of DTMFType constants must match
            // what native code expects; reordering them changes the digit sent.
            nativeAddRemoteAddressDigit(digit.ordinal());
        }
    }

    public String getRemoteNumber() {
        if (hasNativeCall()) {
            mRemoteNumber = nativeGetRemoteNumber();
        }
        return mRemoteNumber;
    }

    public void deny(CallDenialReason callDenialReason, CallCompletionHandler completionHandler) {
        // A pending deny is refused with CALL_STATE_MISMATCH. Note that a missing native call is
        // also reported as CALL_STATE_MISMATCH here, whereas the other operations report
        // INTERNAL_ERROR for that case.
        if (isOperationInProgress(mDenyHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mDenyHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                // The reason is sent as its enum ordinal, so CallDenialReason's constant order is
                // part of the contract with native code.
                nativeDeny(callDenialReason.ordinal());
            } else {
                reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
            }
        }
    }

    /**
     * Convenience overload: denies with BUSY and otherwise follows the same pending-handler rules.
     */
    public void deny(CallCompletionHandler completionHandler) {
        deny(CallDenialReason.BUSY, completionHandler);
    }

    native public Capability getMuteCapability();

    native public Capability getUnmuteCapability();

    native public Capability getSilenceSpeakerCapability();

    native public Capability getUnsilenceSpeakerCapability();

    public Capability getHoldCapability() {
        // Without a native call the capability is denied with INVALID_STATE rather than returning
        // null, so callers can always inspect the result; the other capability getters follow the
        // same rule.
        return hasNativeCall() ? nativeGetHoldCapability() : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    public void hold(CallCompletionHandler completionHandler) {
        // Guard and handler pattern used by every handler-based operation: a pending request
        // refuses the new one through reportError, leaving the stored handler untouched; otherwise
        // the handler, or the no-op default, is stored before the native call, so a callback that
        // arrives during nativeHold already finds it. Example: hold(h1) then hold(h2) before
        // onCallHeld gives h2 a CALL_STATE_MISMATCH error, and h1 later gets onSuccess.
        if (isOperationInProgress(mHoldHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mHoldHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeHold();
            } else {
                // No native object, so the error goes to the caller's handler right away, and
                // mHoldHandler stays null.
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    public Capability getUnholdCapability() {
        return hasNativeCall() ? nativeGetUnholdCapability() : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    /**
     * Same guard and handler pattern as hold, using its own field, so a pending hold does not
     * block an unhold and the reverse also holds.
     */
    public void unhold(CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mUnholdHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mUnholdHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeUnhold();
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    public Capability getJoinCapability() {
        return hasNativeCall() ? nativeGetJoinCapability() : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    /**
     * Join keeps its own pending handler; onCallJoined or onCallJoinFailed clears it, and the
     * success path also records the established time and refreshes cached details.
     */
    public void join(CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mJoinHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mJoinHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeJoin();
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    public Capability getTransferCapability() {
        return hasNativeCall() ? nativeGetTransferCapability() : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    public Capability getTransferToCapability(Call other) {
        // Transfer to another call is allowed only when both sides are backed by this class,
        // because the native method takes a CallImpl; any other Call implementation gets an
        // INVALID_STATE capability.
        return (hasNativeCall() && other instanceof CallImpl) ? nativeGetTransferToCapability((CallImpl) other) : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    public void transfer(String target, TransferCompletionHandler completionHandler) {
        // Transfer checks its handler field directly instead of through isOperationInProgress, and
        // its errors go straight to the caller's handler because reportError accepts only
        // CallCompletionHandler. A null caller handler means the error is dropped.
        if (mTransferHandler != null) {
            if (completionHandler != null) {
                completionHandler.onError(new CallException( CallError.CALL_STATE_MISMATCH));
            }
        } else {
            if (hasNativeCall()) {
                // The handler stays set across progress updates; only the success or failure
                // callback clears it, so a second transfer is refused for the whole duration.
                mTransferHandler = completionHandler == null ? defaultTransferCompletionHandler : completionHandler;
                nativeUnattendedTransfer(target);
            } else if (completionHandler != null) {
                completionHandler.onError(new CallException( CallError.INTERNAL_ERROR));
            }
        }
    }

    /**
     * Attended variant: same pending-transfer guard, but the other Call is handed to native code
     * as is, without the CallImpl check used by getTransferToCapability.
     */
    public void transfer(Call other, TransferCompletionHandler completionHandler) {
        if (mTransferHandler != null) {
            if (completionHandler != null) {
                completionHandler.onError(new CallException( CallError.CALL_STATE_MISMATCH));
            }
        } else {
            if (hasNativeCall()) {
                mTransferHandler = completionHandler == null ? defaultTransferCompletionHandler : completionHandler;
                nativeAttendedTransfer(other);
            } else if (completionHandler != null) {
                completionHandler.onError(new CallException( CallError.INTERNAL_ERROR));
            }
        }
    }

    public Capability getSendDTMFCapability() {
        return hasNativeCall() ? nativeGetSendDTMFCapability() : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    native public boolean isVideoActive();

    private native Capability nativeGetMultipleVideoChannelsCapability();

    public Capability getUpdateVideoModeCapability() {
        return hasNativeCall() ? nativeGetUpdateVideoModeCapability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    native public VideoMode getVideoMode();

    /**
     * Follows the hold pattern with its own handler field; onCallVideoModeSet or
     * onCallSetVideoModeFailed completes it.
     */
    public void setVideoMode(VideoMode videoMode, CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mSetVideoModeHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mSetVideoModeHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeSetVideoMode(videoMode);
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Follows the hold pattern; the list is copied into an array of exactly its size before
     * crossing to native code, so an empty list is sent as a zero-length array.
     */
    public void setReceiveVideoResolutionPreferences(List<VideoResolutionPreference> videoResolutionPreferenceList, CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mSetReceiveVideoResolutionPreferencesHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mSetReceiveVideoResolutionPreferencesHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                VideoResolutionPreference[] preferenceArray = new VideoResolutionPreference[videoResolutionPreferenceList.size()];
                videoResolutionPreferenceList.toArray(preferenceArray);
                nativeSetReceiveVideoResolutionPreferences(preferenceArray);
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    public IncomingVideoStatus getIncomingVideoStatus() {
        // Without a native call the status is UNSUPPORTED instead of null.
        return hasNativeCall() ? nativeIncomingVideoStatus() : IncomingVideoStatus.UNSUPPORTED;
    }

    /**
     * Accept and deny of an incoming video request use separate handler fields, so one pending
     * does not block the other.
     */
    public void acceptVideo(VideoMode videoMode, CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mAcceptVideoHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mAcceptVideoHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeAcceptVideo(videoMode);
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    public void denyVideo(CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mDenyVideoHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mDenyVideoHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeDenyVideo();
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    native public void readVideoDetails(VideoDetailsCompletionHandler handler);

    /**
     * Package-private lookup of details for one channel; returns null when no native call exists,
     * so callers must handle null.
     */
    VideoDetails getVideoDetails(VideoChannel channel) {
        return hasNativeCall() ? nativeGetVideoDetails(channel) : null;
    }

    native public void readAudioDetails(AudioDetailsCompletionHandler handler);

    /**
     * Returns whichever list is current, so after a channels update callers get the fixed-size
     * view of the latest native array, not the initial list.
     */
    public List<VideoChannel> getVideoChannels() {
        return mVideoChannels;

    }

    public boolean isAudioMuted() {
        // Also refreshed by dispose, so the last mute state stays readable after release.
        if (hasNativeCall()) {
            mAudioMuted = nativeIsAudioMuted();
        }
        return mAudioMuted;
    }

    /**
     * Follows the hold pattern; success arrives through onCallAudioMuteStatusChanged, which also
     * tells listeners the new state.
     */
    public void muteAudio(boolean mute, CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mMuteAudioHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mMuteAudioHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeMuteAudio(mute);
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    public boolean isSpeakerSilenced() {
        if (hasNativeCall()) {
            mSpeakerSilenced = nativeIsSpeakerSilenced();
        }
        return mSpeakerSilenced;
    }

    /**
     * Follows the hold pattern; success arrives through onCallSpeakerSilenceStatusChanged.
     */
    public void silenceSpeaker(boolean silence, CallCompletionHandler completionHandler) {
        if (isOperationInProgress(mSilenceSpeakerHandler)) {
            reportError( completionHandler, CallError.CALL_STATE_MISMATCH);
        } else {
            if (hasNativeCall()) {
                mSilenceSpeakerHandler = completionHandler == null ? defaultCallCompletionHandler : completionHandler;
                nativeSilenceSpeaker(silence);
            } else {
                reportError( completionHandler, CallError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Not refreshed from native code in this class; it returns whatever the field holds, null
     * unless set elsewhere.
     */
    public Conference getConference() {
        return mConference;
    }

    public boolean isIncoming() {
        return mIsIncoming;
    }

    public boolean canAutoAnswer() {
        // Without a native call auto-answer is reported as not possible.
        return hasNativeCall() ? nativeCanAutoAnswer() : false;
    }

    public boolean isIgnored() {
        if (hasNativeCall()) {
            mIsIgnored = nativeIsIgnored();
        }
        return mIsIgnored;
    }

    public boolean isCallerIdentityPrivate() {
        if (hasNativeCall()) {
            mIsCallerIdentityPrivate = nativeIsCallerIdentityPrivate();
        }
        return mIsCallerIdentityPrivate;
    }

    public boolean isRemote() {
        if (hasNativeCall()) {
            mIsRemote = nativeIsRemote();
        }
        return mIsRemote;
    }

    public boolean isServiceAvailable() {
        // Default true, so a call that never had a native object reports service as available; the
        // service callbacks also overwrite this cache.
        if (hasNativeCall()) {
            mIsServiceAvailable = nativeIsServiceAvailable();
        }
        return mIsServiceAvailable;
    }

    public boolean isMissed() {
        if (hasNativeCall()) {
            mMissed = nativeIsMissed();
        }
        return mMissed;
    }

    public boolean isAnswered() {
        if (hasNativeCall()) {
            mAnswered = nativeIsAnswered();
        }
        return mAnswered;
    }

    public boolean isConference() {
        if (hasNativeCall()) {
            mIsConference = nativeIsConference();
        }
        return mIsConference;
    }

    public boolean isEmergencyCall() {
        if (hasNativeCall()) {
            mIsEmergencyCall = nativeIsEmergencyCall();
        }
        return mIsEmergencyCall;
    }

    public int getCallId() {

        // Read from native code at most once: after a value other than -1 is cached, later calls
        // never touch native code. If no native call exists or native code returns -1, the next
        // call tries again.
        if (mSessionId == -1) {
            if (hasNativeCall()) {
                mSessionId = nativeGetCallId();
            }
        }
        return mSessionId;
    }

    public String getRemoteDisplayName() {

        // Refreshed here, by dispose, and by onCallRemoteAddressChanged, which writes the pushed
        // name directly into the cache.
        if (hasNativeCall()) {
            mRemoteDisplayName = nativeGetRemoteName();
        }
        return mRemoteDisplayName;
    }

    public String getLineAppearanceOwnerAddress() {

        if (hasNativeCall()) {
            mLineAppearanceOwnerAddress = nativeGetLineAppearanceOwnerAddress();
        }
        return mLineAppearanceOwnerAddress;
    }

    public int getLineAppearanceId() {
        if (hasNativeCall()) {
            mLineAppearanceId = nativeGetLineAppearanceId();
        }
        return mLineAppearanceId;
    }

    public Participant getRemoteParticipant() {
        if (hasNativeCall()) {
            mRemoteParticipant = nativeGetRemoteParticipant();
        }
        return mRemoteParticipant;
    }

    public String getSubject() {
        if (hasNativeCall()) {
            mSubject = nativeGetSubject();
        }
        return mSubject;
    }

    /**
     * Sets only the local field; while a native call exists, the next getSubject overwrites this
     * value with the native subject.
     */
    public void setSubject(String subject) {
        mSubject = subject;
    }

    // call established and hold times

    public long getEstablishedTimeMillis() {
        // Zero until the established or joined callback stores the native timestamp.
        return mStartTimeMillis;
    }

    public long getHeldTimeMillis() {
        // Set when the held callback arrives; onCallUnheld leaves it unchanged, so after unhold it
        // still holds the start of the last hold.
        return mHoldStartTimeMillis;
    }

    public AlertType getAlertType() {
        return mAlertType;
    }

    public int getAbbreviatedDelayedRingCycles() {
        if (hasNativeCall()) {
            mAbbreviatedDelayedRingCycles = nativeGetAbbreviatedDelayedRingCycles();
        }
        return mAbbreviatedDelayedRingCycles;
    }

    public void sendDTMF(DTMFType digit) {
        // The digit is sent as its ordinal, so DTMFType's constant order is part of the native
        // contract; this path does not test hasNativeCall first.
        nativeSendDigit(digit.ordinal());
    }

    public Capability getAddCollaborationCapability() {
        return hasNativeCall() ? nativeGetAddCollaborationCapability() : new Capability( CapabilityDenialReason.INVALID_STATE);
    }

    public void addCollaboration(CallCompletionHandler completionHandler) {
        // No handler field is kept: the handler is passed to native code and comes back in the
        // success or failure callback, so overlapping requests are not refused here.
        if (hasNativeCall()) {
            nativeAddCollaboration(completionHandler);
        } else {
            reportError( completionHandler, CallError.INTERNAL_ERROR);
        }
    }

    //==================================================================
    // Callbacks
    //==================================================================
    // Callbacks invoked from native layer

    private void onCallCapabilitiesChanged() {
        // Pure fan-out; each callback of this shape notifies every listener in the snapshot and
        // changes no state.
        for (CallListener l : mListeners) {
            l.onCallCapabilitiesChanged(this);
        }
    }

    private void onCallStarted() {
        for (CallListener l : mListeners) {
            l.onCallStarted(this);
        }
    }

    private void onCallRemoteAlerting(boolean didRemoteRingback) {
        for (CallListener l : mListeners) {
            l.onCallRemoteAlerting(this, didRemoteRingback);
        }
    }

    private void onCallRedirected() {
        for (CallListener l : mListeners) {
            l.onCallRedirected(this);
        }
    }

    private void onCallQueued() {
        for (CallListener l : mListeners) {
            l.onCallQueued(this);
        }
    }

    private void onCallEstablished() {
        // The timestamp and cached details are refreshed before listeners run, so a listener
        // reading getEstablishedTimeMillis or the address getters sees the established call's
        // values.
        mStartTimeMillis = getCallEstablishedTimeStamp();

        getCallDetails();

        for (CallListener l : mListeners) {
            l.onCallEstablished(this);
        }
    }

    private void onCallRemoteAddressChanged(String latestUri,
                                            String latestDisplayName) {
        // Caches are updated before the loop, so listeners receive the new values and getters
        // called inside a listener agree with them.
        mRemoteDisplayName = latestDisplayName;
        mRemoteAddress = latestUri;
        for (CallListener l : mListeners) {
            l.onCallRemoteAddressChanged(this, mRemoteAddress,
                                         mRemoteDisplayName);
        }
    }

    private void onCallHeld() {
        // Listeners are notified before the pending hold handler completes, and the handler is
        // cleared afterwards, so a new hold request is accepted only once this callback has
        // finished.
        mHoldStartTimeMillis = getCallHeldTimeStamp();

        for (CallListener l : mListeners) {
            l.onCallHeld(this);
        }

        if (mHoldHandler != null) {
            mHoldHandler.onSuccess();
            mHoldHandler = null;
        }
    }

    /**
     * The hold start time is not reset here; only listeners are notified and the pending unhold
     * handler completed and cleared.
     */
    private void onCallUnheld() {
        for (CallListener l : mListeners) {
            l.onCallUnheld(this);
        }

        if (mUnholdHandler != null) {
            mUnholdHandler.onSuccess();
            mUnholdHandler = null;
        }
    }

    /**
     * Remote hold changes touch no handler, because they are not answers to a local request.
     */
    private void onCallHeldRemotely() {
        for (CallListener l : mListeners) {
            l.onCallHeldRemotely(this);
        }
    }

    private void onCallUnheldRemotely() {
        for (CallListener l : mListeners) {
            l.onCallUnheldRemotely(this);
        }
    }

    private void onCallJoined() {
        // Same preparation as onCallEstablished: the start time and cached details are refreshed
        // before listeners run, and the join handler completes last.
        mStartTimeMillis = getCallEstablishedTimeStamp();

        getCallDetails();

        for (CallListener l : mListeners) {
            l.onCallJoined(this);
        }

        if (mJoinHandler != null) {
            mJoinHandler.onSuccess();
            mJoinHandler = null;
        }
    }

    /**
     * Listeners run first, while the native object is still attached, so their getters return live
     * values; dispose then refreshes the caches and releases the native side.
     */
    private void onCallEnded(CallEndReason reason) {
        for (CallListener l : mListeners) {
            l.onCallEnded(this, reason);
        }

        // Release native call object
        dispose();
    }

    /**
     * Builds an exception carrying the error, the native code and its text, prefixed with the
     * error name; unlike onCallEnded it does not call dispose.
     */
    private void onCallFailed(CallError error, int errorCode, String errorString) {
        CallException exception = new CallException("Call failed: "
            + error.toString(), error, errorCode, errorString);
        for (CallListener l : mListeners) {
            l.onCallFailed(this, exception);
        }
    }

    private void onCallHoldFailed(CallError error, int errorCode,
                                  String errorText) {

        // Failure only reaches the pending handler and clears it; listeners are not told, and with
        // no pending handler the failure is dropped.
        if (mHoldHandler != null) {
            CallException exception = new CallException("Call hold failed: "
                + error.toString(), error, errorCode, errorText);
            mHoldHandler.onError(exception);
            mHoldHandler = null;
        }
    }

    private void onCallUnholdFailed(CallError error, int errorCode,
                                    String errorText) {

        if (mUnholdHandler != null) {
            CallException exception = new CallException(
                "Call unhold failed: " + error.toString(), error, errorCode,
                errorText);
            mUnholdHandler.onError(exception);
            mUnholdHandler = null;
        }
    }

    private void onCallJoinFailed(CallError error, int errorCode,
                                  String errorText) {

        if (mJoinHandler != null) {
            CallException exception = new CallException("Call join failed: "
                + error.toString(), error, errorCode, errorText);
            mJoinHandler.onError(exception);
            mJoinHandler = null;
        }
    }

    /**
     * Listeners receive the new mute value, then the pending mute handler, if any, completes; a
     * change that no local request started simply finds no handler.
     */
    private void onCallAudioMuteStatusChanged(boolean mute) {
        for (CallListener l : mListeners) {
            l.onCallAudioMuteStatusChanged(this, mute);
        }

        if (mMuteAudioHandler != null) {
            mMuteAudioHandler.onSuccess();
            mMuteAudioHandler = null;
        }
    }

    private void onCallAudioMuteFailed(boolean mute, CallError error) {

        if (mMuteAudioHandler != null) {
            // This callback receives only the CallError, so the exception carries a zero code and
            // empty text.
            CallException exception = new CallException(
                "Call mute audio failed: " + error.toString(), error, 0, "");
            mMuteAudioHandler.onError(exception);
            mMuteAudioHandler = null;
        }
    }

    private void onCallSpeakerSilenceStatusChanged(boolean silence) {
        for (CallListener l : mListeners) {
            l.onCallSpeakerSilenceStatusChanged(this, silence);
        }

        if (mSilenceSpeakerHandler != null) {
            mSilenceSpeakerHandler.onSuccess();
            mSilenceSpeakerHandler = null;
        }
    }

    private void onCallSpeakerSilenceFailed(boolean silence, CallError error) {

        if (mSilenceSpeakerHandler != null) {
            // Same shape as the mute failure: zero code and empty text, because only the CallError
            // arrives.
            CallException exception = new CallException(
                "Call speaker silence failed: " + error.toString(), error, 0,
                "");
            mSilenceSpeakerHandler.onError(exception);
            mSilenceSpeakerHandler = null;
        }
    }

    /**
     * The handler is the one passed to readAudioDetails and is delivered back here rather than
     * kept in a field, so concurrent reads each receive their own result.
     */
    private void onCallAudioDetailsAvailable(AudioDetails details, AudioDetailsCompletionHandler handler) {
        if (handler != null) {
            handler.onCompleted(details);
        }
    }

    /**
     * Success completes only the handler; listeners are not notified of a local video mode change,
     * and the mode argument is not stored.
     */
    private void onCallVideoModeSet(VideoMode videoMode) {

        if (mSetVideoModeHandler != null) {
            mSetVideoModeHandler.onSuccess();
            mSetVideoModeHandler = null;
        }
    }

    private void onCallSetVideoModeFailed(CallError error, int errorCode,
                                          String errorText) {

        if (mSetVideoModeHandler != null) {
            CallException exception = new CallException(
                "Set video mode failed: " + error.toString(), error,
                errorCode, errorText);
            mSetVideoModeHandler.onError(exception);
            mSetVideoModeHandler = null;
        }
    }

    private void onCallReceiveVideoResolutionPreferencesSet(List<VideoResolutionPreference> videoResolutionPreferenceList) {

        if (mSetReceiveVideoResolutionPreferencesHandler != null) {
            mSetReceiveVideoResolutionPreferencesHandler.onSuccess();
            mSetReceiveVideoResolutionPreferencesHandler = null;
        }
    }

    private void onCallSetReceiveVideoResolutionPreferencesFailed(List<VideoResolutionPreference> videoResolutionPreferenceList, CallError error) {

        if (mSetReceiveVideoResolutionPreferencesHandler != null) {
            // Only the CallError is wrapped, with no prefixed message or native code.
            mSetReceiveVideoResolutionPreferencesHandler.onError(new CallException(error));
            mSetReceiveVideoResolutionPreferencesHandler = null;
        }
    }

    private void onCallVideoChannelsUpdated(VideoChannel[] videoChannels) {

        // The channel list is replaced before listeners run, so getVideoChannels inside a listener
        // already returns the new channels.
        updateVideoChannels(videoChannels);

        for (CallListener l : mListeners) {
            // Each listener receives a list view over the same native array that now backs
            // mVideoChannels.
            l.onCallVideoChannelsUpdated(this, Arrays.asList(videoChannels));
        }
    }

    private void removeVideoFromList(VideoChannel videoChannel)

    {

        if (mVideoChannels.contains(videoChannel)) {
            mVideoChannels.remove(videoChannel);
        }
    }

    private void onCallIncomingVideoAddRequestReceived() {

        for (CallListener l : mListeners) {
            l.onCallIncomingVideoAddRequestReceived(this);
        }
    }

    /**
     * Listeners learn of the accepted channel first, then the pending accept handler, if any,
     * completes and is cleared.
     */
    private void onCallIncomingVideoAddRequestAccepted(VideoChannel videoChannel) {

        for (CallListener l : mListeners) {
            l.onCallIncomingVideoAddRequestAccepted(this, videoChannel);
        }

        if (mAcceptVideoHandler != null) {
            mAcceptVideoHandler.onSuccess();
            mAcceptVideoHandler = null;
        }
    }

    private void onCallIncomingVideoAddRequestDenied() {

        for (CallListener l : mListeners) {
            l.onCallIncomingVideoAddRequestDenied(this);
        }

        if (mDenyVideoHandler != null) {
            mDenyVideoHandler.onSuccess();
            mDenyVideoHandler = null;
        }
    }

    /**
     * A timeout completes no handler: a pending accept or deny video handler stays set and keeps
     * blocking new requests of that kind until its own callback arrives.
     */
    private void onCallIncomingVideoAddRequestTimedout() {

        for (CallListener l : mListeners) {
            l.onCallIncomingVideoAddRequestTimedOut(this);
        }
    }

    /**
     * As with audio details, the handler comes back from native code with the result, so no field
     * tracks pending reads.
     */
    private void onCallVideoDetailsAvailable(List<VideoDetails> details, VideoDetailsCompletionHandler handler) {
        if (handler != null) {
            handler.onCompleted(details);
        }
    }

    private void onCallAcceptVideoFailed(CallError error, int errorCode,
                                         String errorText) {

        if (mAcceptVideoHandler != null) {
            CallException exception = new CallException(
                "Call accept video failed: " + error.toString(), error,
                errorCode, errorText);
            mAcceptVideoHandler.onError(exception);
            mAcceptVideoHandler = null;
        }
    }

    private void onCallDenyVideoFailed(CallError error, int errorCode,
                                       String errorText) {

        if (mDenyVideoHandler != null) {
            CallException exception = new CallException(
                "Call deny video failed: " + error.toString(), error,
                errorCode, errorText);
            mDenyVideoHandler.onError(exception);
            mDenyVideoHandler = null;
        }
    }

    /**
     * Listeners hear of the denial, then the pending deny handler completes and is cleared; no
     * dispose happens here.
     */
    private void onCallDenied() {

        for (CallListener l : mListeners) {
            l.onCallDenied(this);
        }

        if (mDenyHandler != null) {
            mDenyHandler.onSuccess();
            mDenyHandler = null;
        }
    }

    private void onCallDenialFailed(CallError error, int errorCode,
                                    String errorText) {

        if (mDenyHandler != null) {
            CallException exception = new CallException("Call deny failed: "
                + error.toString(), error, errorCode, errorText);
            mDenyHandler.onError(exception);
            mDenyHandler = null;
        }
    }

    private void onCallIgnored() {

        for (CallListener l : mListeners) {
            l.onCallIgnored(this);
        }
    }

    /**
     * The pushed value is cached first, so isConference called from a listener agrees with the
     * argument it receives.
     */
    private void onCallConferenceStatusChanged(boolean isConference) {
        mIsConference = isConference;
        for (CallListener l : mListeners) {
            l.onCallConferenceStatusChanged(this, mIsConference);
        }
    }

    private void onCallTransferSuccessful() {

        if (mTransferHandler != null) {
            mTransferHandler.onSuccess();
            mTransferHandler = null;
        }
    }

    /**
     * Progress is forwarded without clearing the handler, so several updates can precede the final
     * success or failure.
     */
    private void onCallTransferProgressUpdate(TransferProgressCode progressCode) {

        if (mTransferHandler != null) {
            mTransferHandler.onProgressUpdate(progressCode);
        }
    }

    private void onCallTransferFailed(CallError error, int errorCode,
                                      String errorText) {

        if (mTransferHandler != null) {
            CallException exception = new CallException("Transfer failed: "
                + error.toString(), error, errorCode, errorText);
            mTransferHandler.onError(exception);
            mTransferHandler = null;
        }
    }

    /**
     * The cache is set before notifying, so isServiceAvailable inside a listener already reports
     * the new state; the unavailable callback mirrors this with false.
     */
    private void onCallServiceAvailable() {
        mIsServiceAvailable = true;
        for (CallListener l : mListeners) {
            l.onCallServiceAvailable(this);
        }
    }

    private void onCallServiceUnavailable() {
        mIsServiceAvailable = false;
        for (CallListener l : mListeners) {
            l.onCallServiceUnavailable(this);
        }
    }

    /**
     * Completes the handler that addCollaboration passed to native code; nothing in this object
     * records the operation.
     */
    private void onCallAddCollaborationSuccessful(CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onCallAddCollaborationFailed(CallError error, int errorCode,
                                              String errorText, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException(
                                                                      "Add collaboration failed: " + error.toString(),
                                                                      error, errorCode, errorText));
        }
    }

    private void onCallParticipantMatchedContactsChanged() {
        for (CallListener l : mListeners) {
            l.onCallParticipantMatchedContactsChanged(this);
        }
    }

    private void onCallDigitCollectionPlayDialTone() {
        for (CallListener l : mListeners) {
            l.onCallDigitCollectionPlayDialTone(this);
        }
    }

    private void onCallDigitCollectionCompleted() {
        for (CallListener l : mListeners) {
            l.onCallDigitCollectionCompleted(this);
        }
    }

    private void updateVideoChannels(VideoChannel[] channels) {
        // Replaces the list with a fixed-size view over the native array; later changes to that
        // array show through the view, while the view itself cannot grow or shrink.
        mVideoChannels = Arrays.asList(channels);
    }

    //==================================================================
    // Miscellaneous Helper Methods
    //==================================================================
    private boolean isOperationInProgress(CallCompletionHandler completionHandler) {
        // A non-null handler field is the only in-progress marker; the default no-op handlers keep
        // it non-null even for callers that passed null.
        return (completionHandler != null);
    }

    private void reportError(final CallCompletionHandler completionHandler,
                             final CallError error) {
        // A null handler swallows the error silently, since the caller asked for no result.
        if (completionHandler != null) {
            completionHandler.onError(new CallException(error));
        }
    }

    /**
     * Refreshes a group of cached properties from native code in one pass, running each getter for
     * its caching side effect and discarding the result; without a native call every step keeps
     * its cached value.
     */
    private void getCallDetails() {

        getRemoteAddress();
        isCallerIdentityPrivate();
        isRemote();
        isServiceAvailable();
        isMissed();
        getRemoteDisplayName();
        getLineAppearanceOwnerAddress();
        getLineAppearanceId();
        getSubject();
        getState();
    }

    private long getCallEstablishedTimeStamp() {
        // Zero when no native call exists, which is the same value the time fields start with.
        return hasNativeCall() ? nativeGetCallEstablishedTimeStamp() : 0;
    }

    private long getCallHeldTimeStamp() {
        return hasNativeCall() ? nativeGetCallHeldTimeStamp() : 0;
    }

    // ==================================================================- //
    //  Native interfaces
    // ==================================================================

    private native void nativeDelete();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#start()
   */
    private native void nativeStart();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#end()
   */
    private native void nativeEnd();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#accept()
   */
    private native void nativeAccept();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#ignore()
   */
    private native void nativeIgnore();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getState()
   */
    private native CallState nativeGetState();

    /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getRemoteAddress()
   */
    private native String nativeGetRemoteAddress();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#setRemoteAddress(java.lang.String)
   */
    private native void nativeSetRemoteAddress(String remoteAddress);

    /**
     * Receives the DTMFType ordinal from addRemoteAddressDigit.
     */
    private native void nativeAddRemoteAddressDigit(int digit);

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getRemoteNumber()
   */
    private native String nativeGetRemoteNumber();

    /**
     * Receives the CallDenialReason ordinal chosen by deny.
     */
    private native void nativeDeny(int callDenialReason);

    /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getHoldCapability()
   */
    private native Capability nativeGetHoldCapability();

    /**
     * Completion arrives through onCallHeld or onCallHoldFailed.
     */
    private native void nativeHold();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getUnholdCapability()
   */
    private native Capability nativeGetUnholdCapability();

    private native void nativeUnhold();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getJoinCapability()
   */
    private native Capability nativeGetJoinCapability();

    private native void nativeJoin();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getTransferCapability()
   */
    private native Capability nativeGetTransferCapability();

    private native Capability nativeGetTransferToCapability(
        CallImpl callToTransferTo);

    private native void nativeUnattendedTransfer(String transferTo);

    /**
     * Takes the other call as a Call, whereas the capability check uses a CallImpl parameter.
     */
    private native void nativeAttendedTransfer(Call callToTransferTo)
        throws NullPointerException;

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getSendDTMFCapability()
   */
    private native Capability nativeGetSendDTMFCapability();

    /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getUpdateVideoModeCapability()
   */
    private native Capability nativeGetUpdateVideoModeCapability();

    private native void nativeSetVideoMode(VideoMode videoMode)
        throws NullPointerException;

    private native void nativeSetReceiveVideoResolutionPreferences(VideoResolutionPreference[] videoResolutionPreferenceArray);

    private native void nativeAcceptVideo(VideoMode videoMode)
        throws NullPointerException;

    private native void nativeDenyVideo();

    private native VideoDetails nativeGetVideoDetails(VideoChannel videoChannel);

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isAudioMuted()
   */
    private native boolean nativeIsAudioMuted();

    private native void nativeMuteAudio(boolean mute)
        throws NullPointerException;

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isSpeakerSilenced()
   */
    private native boolean nativeIsSpeakerSilenced();

    private native void nativeSilenceSpeaker(boolean silence)
        throws NullPointerException;

    private native IncomingVideoStatus nativeIncomingVideoStatus();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#canAutoAnswer()
   */
    private native boolean nativeCanAutoAnswer();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isIgnored()
   */
    private native boolean nativeIsIgnored();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isCallerIdentityPrivate()
   */
    private native boolean nativeIsCallerIdentityPrivate();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isRemote()
   */
    private native boolean nativeIsRemote();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isServiceAvailable()
   */
    private native boolean nativeIsServiceAvailable();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isMissed()
   */
    private native boolean nativeIsMissed();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isAnswered()
   */
    private native boolean nativeIsAnswered();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isConference()
   */
    private native boolean nativeIsConference();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#isEmergencyCall()
   */
    private native boolean nativeIsEmergencyCall();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getCallId()
   */
    private native int nativeGetCallId();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getRemoteDisplayName()
   */
    private native String nativeGetRemoteName();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getLineAppearanceOwnerAddress()
   */
    private native String nativeGetLineAppearanceOwnerAddress();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getLineAppearanceId()
   */
    private native int nativeGetLineAppearanceId();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getRemoteParticipant()
   */
    private native Participant nativeGetRemoteParticipant();

    /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getAbbreviatedDelayedRingCycles()
   */
    private native int nativeGetAbbreviatedDelayedRingCycles();

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getSubject()
   */
    private native String nativeGetSubject();

    /**
     * Source of the start time stored by the established and joined callbacks.
     */
    private native long nativeGetCallEstablishedTimeStamp();

    private native long nativeGetCallHeldTimeStamp();

    /**
     * Receives the DTMFType ordinal from sendDTMF.
     */
    private native void nativeSendDigit(int digit);

        /*
   * (non-Javadoc)
   * 
   * @see com.jaltatia.clientservices.call.Call#getAddCollaborationCapability()
   */
    private native Capability nativeGetAddCollaborationCapability();

    /**
     * The handler is passed to native code and later returned through the collaboration success or
     * failure callback.
     */
    private native void nativeAddCollaboration(
        CallCompletionHandler completionHandler);

}
