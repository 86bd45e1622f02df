package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;

/**
 * A conference participant who has been admitted or allowed to enter the conference.
 */
public interface ActiveParticipant extends Participant {

    //-------------------------------
    //Lifecycle
    //-------------------------------

    /**
     * Adds an ActiveParticipantListener listener to receive active participant state callbacks.
     * @param activeParticipantListener The ActiveParticipantListener to add.
     */
    public void addListener(ActiveParticipantListener activeParticipantListener);

    /**
     * Removes an ActiveParticipantListener from receiving active participant state callbacks.
     * @param activeParticipantListener The listener to remove.
     */
    public void removeListener(ActiveParticipantListener activeParticipantListener);


    /**
     * Determines if the Participant has his hand raised.
     *
     * @return <code>true</code> if this participant has his hand raised but not yet lowered.
     * Otherwise <code>false</code>.
     */
    public boolean isHandRaised();

    /**
     * Determines if the camera of the participant can be remote controlled.
     *
     * @return <code>true</code> if the camera of the participant can be remote controlled.
     * Otherwise <code>false</code>.
     */
    public boolean IsCameraRemoteControllable();


    /**
     * Determines when the participant entered the conference.
     * Note: Several events can be received for a participant.
     *
     *
     * @return The time when the participant entered the conference
     * or null, if the participant has not yet entered the conference.
     */
    public Date getEntryTime();

    /**
     * Determines if the participant is a participant who is sending audio to the server.
     *
     * @return <code>true</code> if the participant is sending audio to the server.
     * Otherwise <code>false</code>.
     *
     */
    public boolean isActiveAudioParticipant();

    /**
     * Determines if the participant is an active participant who is sending video to the server.
     *
     * @return <code>true</code> if the participant is sending video to the server.
     * Otherwise <code>false</code>.
     */
    public boolean isActiveVideoParticipant();

    /**
     * Gets the last time when this participant spoke in conference.
     *
     * @return The last time when this participant spoke in conference.
     */

    public Date getLastSpokenTime();

    /**
     * Gets the time when this participant raised his hand.
     *
     * @return The time when this participant raised his hand
     * or null if this participant has never raised his hand or already lowered his hand.
     */
    public Date getHandRaisedTime();


    /**
     * Determines if the participant is a moderator.
     *
     * @return <code>true</code> if the participant is a moderator.
     * Otherwise <code>false</code>.
     */
    public boolean isModerator();

    /**
     * Determines if the participant is PRESENTER.
     *
     * @return <code>true</code> if the participant is PRESENTER.
     * Otherwise <code>false</code>.
     * @see #getAssignAsPresenterCapability
     * @see #getUnassignAsPresenterCapability
     */
    public boolean isPresenter();

    /**
     * Determines if the participant is LECTURER.
     *
     * @return <code>true</code> if the participant is LECTURER.
     * Otherwise <code>false</code>.
     * @see #getAssignAsLecturerCapability
     * @see #getUnassignAsLecturerCapability
     */
    public boolean isLecturer();


    /**
     * Gets the connection status of this participant.
     *
     * @return The connection status of this participant.
     * @see ActiveParticipantListener#onParticipantConnectionStatusChanged (Participant , ParticipantConnectionStatus)
     * @see #getMuteAudioCapability() and #getBlockVideoCapability() for capabilities
     * to mute the audio or to block the video of an individual participant.
     */
    public ParticipantConnectionStatus getConnectionStatus();

    /**
     * Gets the video status of this participant.
     *
     * @return The video status of this participant.
     * @see ActiveParticipantListener#onParticipantVideoStatusChanged (Participant , ParticipantMediaStatus)
     * @see #getBlockVideoCapability() and #getUnblockVideoCapability()
     * for capabilities to block and unblock the video of an individual participant.
     */
    public ParticipantMediaStatus getVideoStatus();

    /**
     * Determines if the video of this participant is blocked by the server.
     *
     * @return <code>true</code> if the video of this participant is blocked.
     * Otherwise <code>false</code>.
     */
    public boolean isVideoBlockedByServer();

    /**
     * Gets the audio status of this participant.
     *
     * @return The audio status of this participant.
     * @see ActiveParticipantListener#onParticipantAudioStatusChanged (Participant , ParticipantMediaStatus)
     * @see #getMuteAudioCapability() for the capability to mute the audio of an individual participant.
     */
    public ParticipantMediaStatus getAudioStatus();

    /**
     * Determines if the audio of this participant is muted by the server.
     *
     * @return <code>true</code> if the audio of this participant is muted.
     * Otherwise <code>false</code>.
     * @see #getUnmuteAudioCapability() for the capability to unmute the audio of an individual participant.
     */
    public boolean isAudioMutedByServer();

    /**
     * isApplicationSharingActive of this participant.
     *
     * @return True if application sharing leader for this participant.
     * @see ActiveParticipantListener#onParticipantApplicantSharingStatusChanged (Participant)
     */
    public boolean isApplicationSharingActive();

    /**
     * Lowers the hand the given participant. If the participant's hand cannot be lowered for example,
     * because the participant's hand was not raised, CallCompletionHandler.onError (CallError , int , String) gives you the information.
     *
     * @param unmuteAudioIfAllowed <code>true</code> if the are allowed to unmute Audio after Hand Lowered.
     * @param handler Handler to receive asynchronous event when the his hand has been lowered or the attempt has failed.
     */

    public void lowerHand(boolean unmuteAudioIfAllowed, CallCompletionHandler handler);

    /**
     * Gets the capability whether [lowering the hand of the given participant] with the option unmuting the audio is allowed.
     *
     * @return Capability that determines whether the participant's hand can be lowered.
     */
    public Capability getLowerHandAndUnmuteAudioCapability();

    /**
     * Gets the capability if lowering the given participants hand without unmuting the audio is allowed.
     *
     * @return Capability that determines whether the participant's hand can be lowered.
     */
    public Capability getLowerHandCapability();

    /**
     * Gets the capability whether be allowed to mute the given participant.
     *
     * @return Capability that determines whether the server allows a mute command for the participant.
     */
    public Capability getMuteAudioCapability();


    /**
     * Mutes the audio of the given participant. If the participant cannot be muted,
     * CallCompletionHandler.onError (CallError , int , String) gives you the information.
     *
     * @param handler Handler to receive asynchronous event when participant has been muted or the attempt has failed.
     */
    public void mute(CallCompletionHandler handler);

    /**
     * Unmutes the audio of the given participant. If participant cannot be unmuted,
     * CallCompletionHandler.onError(CallError, int, String) gives you the information.
     *
     * @param handler Handler to receive asynchronous event when the participant has been unmuted or the attempt has failed.
     */
    public void unmute(CallCompletionHandler handler);

    /**
     * Gets the capability to update whether the server allows the unmute command for the participant.
     *
     * @return Capability that determines whether the server allows the unmute command for the participant.
     */
    public Capability getUnmuteAudioCapability();


    /**
     * Gets the capability whether blocking the video of this participant is allowed.
     *
     * @return Capability that determines whether media from the server to this participant can be blocked.
     */

    public Capability getBlockVideoCapability();


    /**
     * Blocks the video of the participants. If the video of participants cannot be blocked,
     * CallCompletionHandler.onError(CallError, int, String) gives you the information.
     *
     * @param handler Handler to receive asynchronous event when this participant has been video blocked or the attempt has failed.
     */
    public void blockVideo(CallCompletionHandler handler);


    /**
     * Gets the capability whether unblocking the video of this participant is allowed.
     *
     * @return Capability that determines whether the video of this participant can be unblocked.
     */

    public Capability getUnblockVideoCapability();


    /**
     * Unblocks the video of the participants. If the video of participants cannot be unblocked,
     * CallCompletionHandler.onError(CallError, int, String) gives you the information.
     *
     * @param handler Handler to receive asynchronous event when the participant has been video unblocked or the attempt has failed.
     */
    public void unblockVideo(CallCompletionHandler handler);


    /**
     * Gets the capability whether allow the camera feed of the participants to be displayed for all attendees regardless of who is the active talker.
     *
     * @return Capability to pin that determines whether the device can send onPin signaling.
     */
    public Capability getVideoPinCapability();


    /**
     * Pins or forces camera feeds of a screen view across all attendees' default displays regardless of who is the active talker.
     *
     * @param x     The x coordinate of the Upper Left corner of the bounding rectangle, in the source coordinate system.
     * @param y     The y coordinate of the Upper Left corner of the bounding rectangle, in the source coordinate system.
     * @param handler Handler that will receive callbacks for success and error.
     */

    public void pinVideo(float x, float y, CallCompletionHandler handler);

    /**
     * Gets the capability whether assign this Particpant as a presenter.
     *
     * @return Capability that can enable the device to assign the presenter status for this participant.
     */

    public Capability getAssignAsPresenterCapability();

    /**
     * Assigns this Participant as a presenter. A presenter is a participant with permission to pin/unpin video, and as a result is displayed as the Active Video Participant.
     *
     * @param handler
     *         Optional callback to receive completion events.
     */

    public void assignAsPresenter(CallCompletionHandler handler);


    /**
     * Gets the capability whether unassign this Particpant as a presenter.
     *
     * @return Capability that can enable the device to unassign the presenter status for this participant.
     */

    public Capability getUnassignAsPresenterCapability();

    /**
     * Unassigns this Participant as a presenter.
     *
     * @param handler
     *         Optional callback to receive completion events.
     */

    public void unassignAsPresenter(CallCompletionHandler handler);

    /**
     * Gets the capability whether assign this Particpant as a lecturer.
     *
     * @return Capability that can enable the device to assign the lecturer status for this participant.
     */

    public Capability getAssignAsLecturerCapability();

    /**
     * Assigns this Participant as a LECTURER.
     *
     * @param handler
     *         Optional callback to receive completion events.
     */

    public void assignAsLecturer(CallCompletionHandler handler);

    /**
     * Gets the capability whether unassign this Particpant as a lecturer.
     *
     * @return Capability that can enable the device to unassign the lecturer status for this participant.
     */

    public Capability getUnassignAsLecturerCapability();

    /**
     * Unassigns this Participant as a LECTURER.
     *
     * @param handler
     *         Optional callback to receive completion events.
     */

    public void unassignAsLecturer(CallCompletionHandler handler);


    /**
     * Gets the capability whether change the participant as a moderator.
     *
     * @return Capability to set the participant as a moderator
     * and allowed to perform moderate commands from the client.
     */
    public Capability getAssignAsModeratorCapability();

    /**
     * Assigns the given participant as a moderator. The the ParticipantImpl.isModerator property of the participant is then true and the participant can perform moderate commands from the client.
     *
     * @param handler Handler to receive asynchronous event when the participant has been changed successfully to a moderator or the attempt has failed.
     */
    public void assignAsModerator(CallCompletionHandler handler);

    /**
     * Changes the given participant to a non-moderator.
     * The participant can then not perform moderate commands from the client
     * and the ParticipantImpl.isModerator property of the participant is then false.
     *
     * @param handler Handler to receive asynchronous event when the participant has been changed successfully from a moderator to a non-moderator or the attempt has failed.
     */
    public void unassignAsModerator(CallCompletionHandler handler);

    /**
     * Gets the capability whether the camera of this participant can be remote controlled.
     *
     * @return Capability to remote control the camera of this participant.
     */
    public Capability getCameraRemoteControlCapability();

    /**
     * Sends a remote camera control command for the camera of this participant.
     *
     * @param cameraControl Remote camera control to send to the server.
     * @param handler  Handler for capability success or failure.
     */
    public void controlRemoteCamera(CameraControl cameraControl, CallCompletionHandler handler);

    /**
     * Gets the capability whether an in-conference private chat session with this participant is allowed.
     *
     * @return Capability that determines whether an in-conference private chat with this participant is allowed.
     */

    public Capability getInConferencePrivateChatCapability();
}
