/*
 * Implements an admitted conference participant as a cache of server-reported state plus a
 * listener fan-out. Role flags, connection status and media status live in fields that the private
 * on... handlers set and then report to each registered ActiveParticipantListener, while the
 * matching getters only read those fields. Hand-raise times, capabilities and the commands such as
 * mute or assignAsPresenter are declared native, so their work happens outside Java. Each command
 * takes a CallCompletionHandler, and the private ...Successful and ...Failed methods complete such
 * a handler, turning a failure into a CallException. Equality between two instances rests on the
 * participant id held by ParticipantImpl.
 */
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This is the implementation of a conference participant who has been successfully admitted or allowed to enter the conference.
 */
class ActiveParticipantImpl extends ParticipantImpl implements ActiveParticipant {

    //-------------------------------
    // Declarations
    //-------------------------------

    private Set<ActiveParticipantListener> mListeners = new CopyOnWriteArraySet<ActiveParticipantListener>();

    /**
     * Starts as UNKNOWN and changes only through onParticipantConnectionStatusChanged, so
     * getConnectionStatus has a value even before the first connection event.
     */
    private ParticipantConnectionStatus mConnectionStatus = ParticipantConnectionStatus.UNKNOWN;

    /**
     * Stays null until the first audio status event, so getAudioStatus returns null before then;
     * mIsAudioMuted and mIsActiveAudioParticipant are derived from the same event.
     */
    private ParticipantMediaStatus mAudioStatus;

    private boolean mIsAudioMuted;

    /**
     * Stays null until the first video status event; mIsVideoBlocked and mIsActiveVideoParticipant
     * are derived from the same event.
     */
    private ParticipantMediaStatus mVideoStatus;

    private boolean mIsVideoBlocked;

    /**
     * Set in onParticipantAudioStatusChanged to true for any audio status other than NO_MEDIA, and
     * read there again to derive mIsAudioMuted.
     */
    public boolean mIsActiveAudioParticipant;

    public boolean mIsActiveVideoParticipant;

    private boolean mIsModerator;

    private boolean mIsPresenter;

    private boolean mIsLecturer;

    /**
     * Starts false and is inverted, not assigned, on each camera remote control support event.
     */
    private boolean mIsCameraRemoteControllable;

    /**
     * Package-private and written by onParticipantApplicationSharingStatusChanged just before its
     * listeners are called.
     */
    boolean mIsApplicationSharingActive;


    @Override
    public void addListener(ActiveParticipantListener activeParticipantListener) {
        // The listener is registered with the parent as well, and the local set keeps it for the
        // active-participant events fired below. The CopyOnWriteArraySet ignores a listener added
        // twice, and each loop iterates a snapshot, so a listener may add or remove listeners
        // inside a callback without a ConcurrentModificationException.
        super.addListener(activeParticipantListener);
        mListeners.add(activeParticipantListener);
    }

    @Override
    public void removeListener(ActiveParticipantListener activeParticipantListener) {
        // Removes from both the parent and the local set, mirroring addListener; removing a
        // listener that was never added leaves the set unchanged.
        super.removeListener(activeParticipantListener);
        mListeners.remove(activeParticipantListener);
    }


    //-------------------------------
    //Operations - ActiveParticipant
    //-------------------------------


    @Override
    public ParticipantConnectionStatus getConnectionStatus() {
        return mConnectionStatus;
    }

    @Override
    public ParticipantMediaStatus getVideoStatus() {
        return mVideoStatus;
    }

    @Override
    public boolean isVideoBlockedByServer() {
        // Reflects the last video status event rather than a separate server flag; see
        // onParticipantVideoStatusChanged for how it is derived.
        return mIsVideoBlocked;
    }

    @Override
    public ParticipantMediaStatus getAudioStatus() {
        return mAudioStatus;
    }

    @Override
    public boolean isAudioMutedByServer() {
        // Reflects the last audio status event rather than a separate server flag; see
        // onParticipantAudioStatusChanged for how it is derived.
        return mIsAudioMuted;
    }

    @Override
    public boolean isApplicationSharingActive() {
        return mIsApplicationSharingActive;
    }

    @Override
    public boolean isActiveAudioParticipant() {
        return mIsActiveAudioParticipant;
    }

    @Override
    public boolean isActiveVideoParticipant() {
        return mIsActiveVideoParticipant;
    }

    @Override
    public boolean isModerator() {
        return mIsModerator;
    }

    @Override
    public boolean isPresenter() {
        return mIsPresenter;
    }

    @Override
    public boolean isLecturer() {
        return mIsLecturer;
    }

    @Override
    public boolean IsCameraRemoteControllable() {
        return mIsCameraRemoteControllable;
    }

    /**
     * Hand state and the entry, spoken and hand-raised times are native, so no Java field here
     * tracks them.
     */
    @Override
    public native boolean isHandRaised();

    @Override
    public native Date getEntryTime();

    @Override
    public native Date getLastSpokenTime();

    @Override
    public native Date getHandRaisedTime();

    @Override
    public native Capability getInConferencePrivateChatCapability();

    /**
     * Each command is native and reports back through the handler passed in; the private
     * ...Successful and ...Failed methods below each take such a handler and complete it.
     */
    @Override
    public native void lowerHand(boolean unmuteAllowed, CallCompletionHandler handler);

    @Override
    public native void mute(CallCompletionHandler handler);

    @Override
    public native void unmute(CallCompletionHandler handler);

    @Override
    public native void blockVideo(CallCompletionHandler handler);

    @Override
    public native void unblockVideo(CallCompletionHandler handler);

    @Override
    public native void pinVideo(float x, float y, CallCompletionHandler handler);

    @Override
    public native void assignAsPresenter(CallCompletionHandler handler);

    @Override
    public native void unassignAsPresenter(CallCompletionHandler handler);

    @Override
    public native void assignAsLecturer(CallCompletionHandler handler);

    @Override
    public native void unassignAsLecturer(CallCompletionHandler handler);

    @Override
    public native void assignAsModerator(CallCompletionHandler handler);

    @Override
    public native void unassignAsModerator(CallCompletionHandler handler);

    @Override
    public native void controlRemoteCamera(CameraControl cameraControl, CallCompletionHandler handler);

    @Override
    public native Capability getLowerHandCapability();

    @Override
    public native Capability getLowerHandAndUnmuteAudioCapability();

    @Override
    public native Capability getMuteAudioCapability();

    @Override
    public native Capability getUnmuteAudioCapability();

    @Override
    public native Capability getBlockVideoCapability();

    @Override
    public native Capability getUnblockVideoCapability();

    @Override
    public native Capability getVideoPinCapability();

    @Override
    public native Capability getAssignAsPresenterCapability();

    @Override
    public native Capability getUnassignAsPresenterCapability();

    @Override
    public native Capability getAssignAsLecturerCapability();

    @Override
    public native Capability getUnassignAsLecturerCapability();

    @Override
    public native Capability getAssignAsModeratorCapability();

    @Override
    public native Capability getCameraRemoteControlCapability();


    //-------------------------------
    // ActiveParticipantListener Operations
    //-------------------------------

    private void onParticipantApplicationSharingStatusChanged(boolean aIsApplicationSharingActive) {
        // Each state handler assigns its field before the loop, so a listener that calls the
        // getter inside its callback already sees the new value.
        this.mIsApplicationSharingActive = aIsApplicationSharingActive;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantApplicantSharingStatusChanged(this);
        }
    }

    private void onParticipantConnectionStatusChanged(ParticipantConnectionStatus aConnectionStatus) {
        this.mConnectionStatus = aConnectionStatus;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            // Passes mConnectionStatus, which at this point equals the argument just stored.
            activeParticipantListener.onParticipantConnectionStatusChanged(this, mConnectionStatus);
        }
    }

    private void onParticipantSetAsModerator() {
        this.mIsModerator = true;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantSetAsModerator(this);
        }
    }

    private void onParticipantUnsetAsModerator() {
        this.mIsModerator = false;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantUnsetAsModerator(this);
        }
    }

    private void onParticipantSetAsLecturer() {
        this.mIsLecturer = true;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantSetAsLecturer(this);
        }
    }

    private void onParticipantUnsetAsLecturer() {
        this.mIsLecturer = false;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantUnsetAsLecturer(this);
        }
    }

    private void onParticipantSetAsPresenter() {
        this.mIsPresenter = true;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantSetAsPresenter(this);
        }
    }

    private void onParticipantUnsetAsPresenter() {
        this.mIsPresenter = false;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantUnsetAsPresenter(this);
        }
    }

    private void onParticipantAudioStatusChanged(ParticipantMediaStatus aAudioStatus) {
        // Worked cases: NO_MEDIA gives active false and muted false; SEND_ONLY or SEND_RECEIVE
        // gives active true and muted false; any other status gives active true and muted true.
        // Active is computed first because the muted expression reads it.
        this.mIsActiveAudioParticipant = (aAudioStatus != ParticipantMediaStatus.NO_MEDIA);
        this.mIsAudioMuted = mIsActiveAudioParticipant && (aAudioStatus != ParticipantMediaStatus.SEND_RECEIVE)
                && (aAudioStatus != ParticipantMediaStatus.SEND_ONLY);
        this.mAudioStatus = aAudioStatus;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantAudioStatusChanged(this, mAudioStatus);
        }
    }

    private void onParticipantVideoStatusChanged(ParticipantMediaStatus aVideoStatus) {
        // Same derivation as audio: mIsVideoBlocked is true only for a status other than NO_MEDIA
        // that is neither SEND_RECEIVE nor SEND_ONLY, and a participant with NO_MEDIA is never
        // reported as blocked.
        this.mIsActiveVideoParticipant = (aVideoStatus != ParticipantMediaStatus.NO_MEDIA);
        this.mIsVideoBlocked = mIsActiveVideoParticipant && (aVideoStatus != ParticipantMediaStatus.SEND_RECEIVE)
                && (aVideoStatus != ParticipantMediaStatus.SEND_ONLY);
        this.mVideoStatus = aVideoStatus;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantVideoStatusChanged(this, mVideoStatus);
        }
    }

    /**
     * No field changes here; listeners read hand state through the native isHandRaised and
     * getHandRaisedTime.
     */
    private void onParticipantHandRaised() {
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantHandRaised(this);
        }
    }

    /**
     * Like the raise event, this only notifies; after it getHandRaisedTime is documented to return
     * null for a lowered hand.
     */
    private void onParticipantHandLowered() {
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantHandLowered(this);
        }
    }

    /**
     * The event carries no value, so the flag is inverted: starting from false, the first event
     * makes IsCameraRemoteControllable return true and the second makes it false again, each time
     * before listeners are told.
     */
    private void onParticipantCameraRemoteControlSupportChanged() {
        //Fire a property change event for participants so that clients can detect the change.
        this.mIsCameraRemoteControllable = !mIsCameraRemoteControllable;
        for (ActiveParticipantListener activeParticipantListener : mListeners) {
            activeParticipantListener.onParticipantCameraRemoteControlSupportChanged(this);
        }
    }

    private void onParticipantMuteAudioSuccessful(CallCompletionHandler handler) {
        // A null handler is allowed and the result is then dropped; every ...Successful method
        // here follows this pattern.
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantMuteAudioFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            // The message is the fixed prefix plus error.toString(), and the CallException also
            // carries error, requestTypeId and requestDescription unchanged. error is dereferenced
            // only when handler is non-null, so a null error with a null handler passes without
            // effect.
            handler.onError(new CallException("Muting participant has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantUnmuteAudioSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantUnmuteAudioFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Unmuting participant has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantBlockVideoSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantBlockVideoFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Blocking participant's video has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantUnblockVideoSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantUnblockVideoFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Unblocking participant's video has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantRemoteCameraControlSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantRemoteCameraControlFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Remote camera control has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantLowerHandSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantLowerHandFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Lowering participant's hand has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantSetAsLecturerSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantSetAsLecturerFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            // Same shape as the mute failure path; only the message prefix differs, which lets a
            // reader tell the failed request from the text alongside requestTypeId.
            handler.onError(new CallException("Setting participant as lecturer has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantSetAsModeratorSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantSetAsModeratorFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Setting participant as moderator has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantSetAsPresenterSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantSetAsPresenterFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Setting participant as presenter has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantUnsetAsLecturerSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantUnsetAsLecturerFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Unsetting participant as lecturer has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantUnsetAsModeratorSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantUnsetAsModeratorFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Unsetting participant as moderator has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantUnsetAsPresenterSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantUnsetAsPresenterFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Unsetting participant as presenter has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    private void onParticipantPinVideoSuccessful(CallCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    private void onParticipantPinVideoFailed(CallError error, int requestTypeId, String requestDescription, CallCompletionHandler handler) {
        if (handler != null) {
            handler.onError(new CallException("Pinning participant's video has failed: " + error.toString(), error, requestTypeId, requestDescription));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // getClass rather than instanceof makes equality exact-class, so an instance of a subclass
        // never equals an ActiveParticipantImpl with the same id.
        if (getClass() != o.getClass()) {
            return false;
        }
        // A participant without an id equals only itself, even when the other object also has a
        // null id.
        if (mParticipantId == null) {
            return false;
        }
        // The cast holds after the class check; the comparison then rests on participant ids alone
        // and ignores every status and role field.
        ActiveParticipant other = (ActiveParticipant) o;
        if (other.getParticipantId() == null) {
            return false;
        }
        if (!mParticipantId.equals(other.getParticipantId())) {
            return false;
        }
        return true;
    }

}
