package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.CompletionHandlerWithResult;
import com.jaltatia.clientservices.call.MeetingMinutes;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataSet;

import java.util.Date;
import java.util.List;

/**
 * A conference call with multiple participants.
 */
public interface Conference {

    //-------------------------------
    // Lifecycle
    //-------------------------------

    /**
     * Registers a ConferenceListener to receive conference callbacks.
     *
     * @param conferenceListener The listener to add.
     */
    public void addListener(ConferenceListener conferenceListener);

    /**
     * Removes a ConferenceListener from receiving callbacks.
     *
     * @param conferenceListener The listener to remove.
     */
    public void removeListener(ConferenceListener conferenceListener);

    //-------------------------------
    // Operations - Conference
    //-------------------------------

    /**
     * Gets the subject of the conference.
     *
     * @return The subject of the conference.
     */
    public String getSubject();

    /**
     * Determines whether the conference is waiting to start.
     *
     * @return <code>true</code> if the conference is waiting to start.
     * Otherwise <code>false</code>.
     */
    public boolean isConferenceWaitingToStart();

    /**
     * Gets the capability whether conference can be ended.
     *
     * @return <code>true</code> if conference can be ended.
     * Otherwise <code>false</code>.
     */
    public Capability getEndConferenceCapability();

    /**
     * Ends the conference and disconnects all participants.
     * After this method was called the Conference is no longer valid!
     */

    public void endConference(CallCompletionHandler handler);


    /**
     * Gets the capability whether conference can be moderated.
     *
     * @return <code>true</code> if the local user is a moderator who can execute conference moderation requests.
     * Otherwise <code>false</code>.
     */
    public Capability getModerateConferenceCapability();

    /**
     * Gets the capability whether participant can ask to be muted.
     *
     * @return <code>true</code> if participants can ask to the server to mute all others, at a minimum.
     * Otherwise <code>false</code>.
     */
    public Capability getMuteAllParticipantsCapability();

    /**
     * Mutes all participants.
     *
     * @param callCompletionHandler Handler to receive asynchronous event when all participants have been muted or the attempt has failed.
     */
    public void muteAllParticipants(CallCompletionHandler callCompletionHandler);

    /**
     * Gets the capability whether participant can ask to be unmuted.
     *
     * @return <code>true</code> if participants can ask to the server to unmute all others, at a minimum.
     * Otherwise <code>false</code>.
     */
    public Capability getUnmuteAllParticipantsCapability();

    /**
     * Unmute all participants.
     *
     * @param callCompletionHandler Handler to receive asynchronous event when all participants have been unmuted or the attempt has failed.
     */
    public void unmuteAllParticipants(CallCompletionHandler callCompletionHandler);

    /**
     * Gets the capability to allow the user to pin video formed by rectangles of a participants.
     * Pinning forces a camera feed of a particular rectangle from one participant to display in specified rectangles across the default displays of all attendees, regardless of who is the active talker.
     *
     * @return <code>true</code> if the server allows the local user to pin a participant.
     * Otherwise <code>false</code>.
     */
    public Capability getVideoPinCapability();

    /**
     * Pins or forces feeds of a participant.
     *
     * @param x       The x coordinate of the Upper Left corner of the bounding rectangle, in the source coordinate system.
     * @param y       The y coordinate of the Upper Left corner of the bounding rectangle, in the source coordinate system.
     * @param width   The width of the specified bounding rectangle, in the source coordinate system.
     * @param height  The height of the specified bounding rectangle, in the source coordinate system.
     * @param callCompletionHandler Handler that will receive callbacks for success and error.
     */
    public void pinVideo(float x, float y, float width, float height, CallCompletionHandler callCompletionHandler);

    /**
     * Determines whether the video of the active speaker is always displayed.
     *
     * @return <code>true</code> if the video of the active speaker is always displayed.
     * Otherwise <code>false</code>.
     */
    public boolean isActiveSpeakerVideoAlwaysDisplayed();


    /**
     * Gets the capability whether conference can add an active or pending participant to the conference via an outbound phone call.
     *
     * @return <code>true</code> if the local user has the capability to request addition of a participant
     * to the conference.
     * Otherwise <code>false</code>.
     */
    public Capability getAddParticipantViaDialoutCapability();

    /**
     * Adds an active or pending participant to the conference via an outbound phone call.
     * The given destinationAddress is used to reach the participant and can be any of the following:
     * A telephone number including extension if that is needed.
     * A known URI that points to a buddy or contact. The display name shown next to the ParticipantImpl
     * is the display name of the contact or buddy.
     * An unknown URI. The display name of the new participant will then be the URI.
     *
     * @param destinationAddress New participant's address in one of allowed formats.
     * @param handler Used to inform caller about successful or unsuccessful result of this operation.
     */
    public void addParticipant(String destinationAddress, CallCompletionHandler handler);

    /**
     * Gets the capability whether conference can add the terminal in Adhoc Conference.
     *
     * @return <code>true</code> if the local user can request addition of a participant
     * to the conference.
     * Otherwise <code>false</code>.
     */
    public Capability getAddTerminalIPAddressViaDialoutCapability();

    /**
     * Adds the terminal to the Adhoc Conference via a Dial out call.
     *
     * @param ipAddress IP address of the terminal to add.
     * @param callCompletionHandler Used to inform caller about successful or unsuccessful result of this operation.
     */
    public void addTerminal(String ipAddress, CallCompletionHandler callCompletionHandler);


    /**
     * Gets the capability if the conference can add a participant by referring the new participant to a different SIP address or phone numbers.
     *
     * @param call the Call to refer to the conference.
     * @return Capability that determines if the conference can add a participant by referring the new participant to a different SIP address or phone numbers.
     */
    public Capability getAddParticipantFromCallCapability(Call call);

    /**
     * Adds a participant by referring the new participant to sign into the conference using an existing call.
     *
     * @param call                  The existing call that needs to be referred to the conference.
     * @param callCompletionHandler Handler used for success and error no longer usable.
     */
    public void addParticipantFromCall(Call call, CallCompletionHandler callCompletionHandler);


    /**
     * Gets the  Capability Removes a given participant from the conference.
     *
     * @return Capability that determines if any particular ActionableCapability is valid.
     */
    public Capability getRemoveSelectParticipantCapability();

    /**
     * Removes a given participant from the conference.
     *
     * @param activeParticipant     Participant to remove from the conference.
     * @param callCompletionHandler Handler used for success and error
     */
    public void removeParticipant(ActiveParticipant activeParticipant, CallCompletionHandler callCompletionHandler);

    /**
     * Gets the capability to remove the most recent joined participant.
     *
     * @return Capability that determines if any particular ActionableCapability is valid.
     */
    public Capability getRemoveLastParticipantCapability();


    /**
     * Removes the most recently joined participant from the conference.
     *
     * @param callCompletionHandler Handler used for success and error
     */
    public void removeLastParticipant(CallCompletionHandler callCompletionHandler);

    /**
     * Gets the capability whether the list of the conference participants can be retrieved.
     *
     * @return This capability determines whether the conference can retrieve current active participants.
     */
    public Capability getRetrieveParticipantListCapability();

    /**
     * Retrieves a list of active participants in the conference.
     *
     * @return List of active participants in the conference.
     */
    public List<ActiveParticipant> getParticipants();

    /**
     * {@link #getParticipants() } should be used in preference to this method.
     */
    @Deprecated
    public DataSet<ActiveParticipant> getParticipantsDataSet();

    /**
     * Retrieves a list of pending participants in the conference.
     *
     * @return List of pending participants in the conference.
     */
    public List<PendingParticipant> getPendingParticipants();

    /**
     * {@link #getPendingParticipants() } should be used in preference to this method.
     */
    @Deprecated
    public DataSet<PendingParticipant> getPendingParticipantsDataSet();


    /**
     * Retrieves a list of most recently dropped participants from the conference.
     *
     * @return List of dropped participants in the conference.
     */
    public List<DroppedParticipant> getDroppedParticipants();


    /**
     * {@link #getDroppedParticipants() } should be used in preference to this method.
     */
    @Deprecated
    public DataSet<DroppedParticipant> getDroppedParticipantsDataSet();

    /**
     * Retrieves a list of participants who have recently talked in the conference.
     *
     * @return List of participants in the conference recently talked.
     */
    public List<ActiveParticipant> getRecentTalkers();

    /**
     * {@link #getRecentTalkers() } should be used in preference to this method.
     */
    @Deprecated
    public DataSet<ActiveParticipant> getRecentTalkersDataSet();

    /**
     * Gets whether the active talkers can be retrieved.
     *
     * @return <code>true</code> if the local user's system can retrieve the list of the most recent talkers of the conference.
     * Otherwise <code>false</code>.
     */
    public Capability getActiveTalkerCapability();

    /**
     * Retrieves a list of participants who are currently talking in the conference.
     *
     * @return The list of most recent active talkers.
     */
    public List<ActiveParticipant> getActiveTalkers();

    /**
     * {@link #getActiveTalkers() } should be used in preference to this method.
     */
    @Deprecated
    public DataSet<ActiveParticipant> getActiveTalkersDataSet();

    /**
     * Gets the capability whether conference can sign in.
     *
     * @return Capability that determines if conference can be signed in.
     */
    public Capability getSignInCapability();

    /**
     * Signs into the conference with a given display name.
     *
     * @param displayName Display name that should be used for signing into the conference.
     * @param handler     Handler used for success and error
     */

    public void signIn(String displayName, CallCompletionHandler handler);

    /**
     * Determines whether external admission is required to enter the conference.
     *
     * @return <code>true</code> if external admission is required to enter the conference.
     * Otherwise <code>false</code>.
     */
    public boolean isExternalAdmissionRequiredToEnterConference();

    /**
     * Determines whether permission is required to enter the locked conference.
     *
     * @return <code>true</code> if permission is required to enter the locked conference.
     * Otherwise <code>false</code>.
     */
    public boolean isPermissionRequiredToEnterLockedConference();


    /**
     * Requests to be added to the conference. The requesting participant must have the "SIGN_IN" capability
     * present in the conference framework to get to this state and must have received a request to enter the locked conference.
     *
     * @param handler Handler used for success and error.
     */

    public void sendRequestToEnterLockedConference(CallCompletionHandler handler);

    /**
     * Gets the capability whether the local user can accept or deny the request of a pending participant to enter the conference.
     *
     * @return Capability that determines if pending participants can be accepted or denied.
     */
    public Capability getAcceptDenyPendingParticipantCapability();


    /**
     * Determines whether a PIN is required to become a moderator.
     *
     * @return <code>true</code> if a PIN is required to become a moderator.
     * Otherwise <code>false</code>.
     */
    public boolean isPinRequiredToBecomeModerator();

    /**
     * Gets the capability to send presenter or moderator PIN for a PIN protected conference.
     * This allows to give moderator rights to a user who is supposed to moderate the conference.
     *
     * @return Capability that determines if the local user can request to become a moderator.
     */
    public Capability getRequestToBecomeModeratorCapability();


    /**
     * Sends presenter or moderator PIN for a PIN protected conference.
     *
     * @param moderatorPin        The PIN code to validate.
     * @param completionHandler   The passed CompletionHandler gets every response from the server.
     */

    public void requestToBecomeModerator(String moderatorPin, CallCompletionHandler completionHandler);


    /**
     * Determines whether a passcode is required to enter the conference.
     *
     * @return <code>true</code> if a passcode is required to enter the conference.
     * Otherwise <code>false</code>.
     */
    public boolean isPasscodeRequiredToEnterConference();

    /**
     * Sends the passcode
     *
     * @param passcode            Passcode string used for passcode protected conferences
     * @param callCompletionHandler Handler used for success and error
     */

    public void sendPasscode(String passcode, CallCompletionHandler callCompletionHandler);


    /**
     * Gets properties for the conference lock.
     *
     * @return True if the conference is locked to new attendees.
     */
    public boolean isLocked();

    /**
     * Gets the capability to change the lock status of a conference
     *
     * @return True if you have this capability to change the lock status of a conference
     * Otherwise returns false.
     * Filter: local
     *
     */
    public Capability getUpdateLockStatusCapability();

    /**
     * Sets or unsets the lock status of a conference
     *
     * @param isRequestedLockstatus - lock status to set on this conference
     * @param handler     Handler used for success and error.
     */

    public void setLocked(boolean isRequestedLockstatus, CallCompletionHandler handler);

    /**
     * Gets the capability for the Video Layout of a conference
     *
     * @return Returns true if Video Layout of a conference can be set.
     */
    public Capability getUpdateVideoLayoutCapability();


    /**
     * Sets the Video Layout of a conference
     *
     * @param videoLayout - Video layout to set on this conference
     * @param handler     Handler used for success and error.
     */

    public void setVideoLayout(VideoLayout videoLayout, CallCompletionHandler handler);

    /**
     * Gets the current VideoLayout setting of the conference.
     *
     * @return Return this conference's VideoLayout.
     */
    public VideoLayout getCurrentVideoLayout();

    /**
     * Gets all supported Video Layouts of this conference.
     * @return The VideoLayout list.
     */
    public VideoLayout[] getSupportedVideoLayoutList();

    /**
     * Gets the capability for the Video Self See Setting.
     *
     * @return Returns true if Video Self See setting can be set.
     */
    public Capability getUpdateVideoSelfSeeCapability();


    /**
     * Sets the Video Self See setting. If video self see setting is enabled in the conference the participants can
     * see his own video, otherwise disabled.
     *
     * @param videoSelfSeeEnabled  If self see of the endpoint is enabled
     * @param handler            Handler used for success and error.
     */

    public void setVideoSelfSee(boolean videoSelfSeeEnabled,CallCompletionHandler handler);

    /**
     * Gets the current Video Self See setting of the conference
     *
     * @return If self see value is enabled
     */
    public boolean isVideoSelfSeeActive();

    /**
     * Gets the capability for the Conference Lecture Mode setting
     *
     * @return Returns true if lecture mode setting can be set for the lecturer.
     */
    public Capability getUpdateLectureModeStatusCapability();

    /**
     * Sets the Lecture mode setting of the conference.
     *
     * @param lectureModeEnabled  If lecture mode is enabled
     * @param handler           Handler used for success and error.
     */

    public void setLectureMode(boolean lectureModeEnabled,CallCompletionHandler handler);

    /**
     * Gets the current lecture mode setting of the conference
     *
     * @return If lecture mode is enabled
     */
    public boolean isLectureModeActive();

    /**
     * Gets the capability for the Conference Video Allowed setting
     *
     * @return Returns true if video allowed setting can be set for the lecturer.
     */
    public Capability getUpdateVideoAllowedStatusCapability();

    /**
     * Sets the video allowed setting of the conference which decides whether the endpoint is allowed to send video frames
     *
     * @param videoAllowedEnabled  If video allowed to send out to the server
     * @param handler            Handler used for success and error.
     */

    public void setVideoAllowed(boolean videoAllowedEnabled,CallCompletionHandler handler);

    /**
     * Gets the current video allowed setting of the conference
     *
     * @return If video is allowed
     */
    public boolean isVideoAllowed();

    /**
     * Gets the capability for the Conference Video Continuation setting
     *
     * @return Returns true if continuation setting can be set for the lecturer.
     */
    public Capability getUpdateContinuationStatusCapability();

    /**
     * Allows continuing during the conference.
     *
     * @param continuationEnabled  If continuation during the conference is enabled.
     * @param handler            Handler used for success and error.
     */

    public void setContinuation(boolean continuationEnabled,CallCompletionHandler handler);

    /**
     * Gets the current continuation setting of the conference
     *
     * @return If continuation is enabled
     */
    public boolean isContinuationActive();

    /**
     * Gets the capability  for the Conference Video name display setting
     *
     * @return Returns true if video name display  setting can be set for the lecturer.
     */
    public Capability getUpdateDisplayVideoParticipantNameCapability();

    /**
     * Allows video participant name display during the conference.
     *
     * @param videoParticipantNameDisplay  To enable this conference to
     *                               display the name of the video participant during the conference. or not.
     * @param handler            Handler used for success and error.
     */
    public void setDisplayVideoParticipantName(boolean videoParticipantNameDisplay, CallCompletionHandler handler);

    /**
     * Gets the current Video Participant name display setting of the conference
     *
     * @return If video participant name display is enabled
     */
    public boolean isVideoParticipantNameDisplayActive();

    /**
     * Gets the capability for the Conference entry and exit tone setting
     *
     * @return Returns true if entry and exit tone setting can be set for the moderator
     */
    public Capability getUpdateEntryExitToneStatusCapability();

    /**
     * Sets the entry and exit tone setting of the conference
     *
     * @param entryExitToneEnabled If entry and exit tone is enabled
     * @param handler            Handler used for success and error.
     */

    public void setEntryExitTone(boolean entryExitToneEnabled,CallCompletionHandler handler);

    /**
     * Gets the current entry and exit tone setting of the conference
     *
     * @return If entry exit tone is enabled
     */
    public boolean isEntryExitToneActive();

    /**
     * Gets the capability for the Conference Multiple Presenters Allowed setting
     *
     * @return Returns true if  MultiplePresentersAllowed setting can be set to multiple participants
     */

    public Capability getUpdateMultiplePresentersCapability();

    /**
     * Allow multiple presenters as active video participants during the conference.
     *
     * @param multiplePresentersAllowed  To enable this conference to
     *                               allow multiple presenters the default is single for disable.
     * @param handler            Handler used for success and error.
     */

    void setMultiplePresentersAllowed(boolean multiplePresentersAllowed, CallCompletionHandler handler);

    /**
     * Gets the current multiple presenters allowed setting of the conference.
     *
     * @return If multiple presenters are allowed in this conference.
     */
    public boolean areMultiplePresentersAllowed();

    /**
     * Gets the capability to get extended time conference
     *
     * @return Returns true if conference allows to be continued on due to extended time
     */

    public Capability getExtendMeetingCapability();

    /**
     * Sets additional time in minutes to keep the conference running after continuation of the conference
     * is no longer active.
     *
     * @param timeExtensionInMinutes    how much more time to stay in the conference
     * @param handler            Handler used for success and error.
     */

    public void extendMeeting(int timeExtensionInMinutes, CallCompletionHandler handler);

    /**
     * Gets the end time for this conference
     *
     * @return The Date when the conference ends. If dates are not valid, null will be set as the value.
     */
    public Date getMeetingEndTime();

    //-------------------------------
    // Operations - In-conference chat
    //-------------------------------

    /**
     * Gets the capability whether in conference chat can be exchanged.
     *
     * @return This method returns <code>true</code> if a conference chat can be exchanged.
     * Otherwise <code>false</code>.
     */
    public Capability getInConferenceChatCapability();

    /**
     * Gets an interface to send and received chat messages in a conference chat.
     *
     * @return The method returns the chat instance.
     * The call to this method should always be preceded by a check of {@link #getInConferenceChatCapability()}.
     */
    public Chat getInConferenceChat();


    /**
     * Gets the capability whether local user is allowed to meeting minutes.
     *
     * @return <code>true</code> if the local user is allowed to receive and updates of the meeting minutes.
     * Otherwise <code>false</code> to indicate that meeting minutes is not supported or the user is neither moderator nor presenter.
     */
    public Capability getMeetingMinutesCapability();

    /**
     * Gets a meeting minutes interface for this conference.
     *
     * @return A meeting minutes interface for this conference or null, if the local user is neither moderator nor presenter.
     */
    public MeetingMinutes getMeetingMinutes();

    //-------------------------------
    // Operations - Conference mobile link
    //-------------------------------


    /**
     * Gets the capability whether the conference supports a mobile link.
     *
     * @return <code>true</code> if the conference supports a mobile link for attendees who are mobile.
     * Otherwise <code>false</code> if the conference does not support a mobile link.
     */
    public Capability getMobileLinkCapability();

    /**
     * Gets an interface for obtaining mobile URLs for this conference.
     *
     * @return The method returns null if the conference does not support a mobile link.
     */
    public ConferenceMobileLink getMobileLink();

    /**
     * Gets a collaboration URL for this conference.
     *
     * @return A collaboration URL or null if URL is not supported by the Conference.
     */
    public String getCollaborationURI();

    /**
     * Provides a conference-streaming URL. An optional value, this property allows dial-in participants to connect over the Web to watch the event.
     *
     * @return A conference-streaming URL or null if streaming URL is not supported by the Conference.
     */
    public String getStreamingURI();

    /**
     * Gets the Streaming Status of the conference.
     *
     * @return <code>ConferenceStreamingStatus.INACTIVE</code> if the conference does not support streaming or
     * the streaming is not active on this conference, <code>ConferenceStreamingStatus.ACTIVE</code> or <code>ConferenceStreamingStatus.PAUSED</code>
     * @see ConferenceStreamingStatus
     */
    public ConferenceStreamingStatus getStreamingStatus();

    /**
     * Gets the Recording Status of the conference.
     *
     * @return Whether the Recording is active.
     */
    public boolean isRecordingActive();

    /**
     * Gets the Encryption Status of the conference.
     *
     * @return The Encryption Status of the conference.
     */
    public ConferenceEncryptionStatus getEncryptionStatus();

    public String getBrandName();

    /**
     * Gets the name of the recording from a Conference.
     *
     * @return Name of the recording, null if conference has never been recorded
     */
    public String getRecordingName();

    /**
     * Gets the description of the recording.
     *
     * @return Description of the recording, null if conference has never been recorded
     */
    public String getRecordingDescription();


    /**
     * Determines whether the recording of the conference is paused.
     *
     * @return Returns true if the recording of this conference is paused.
     * Otherwise returns false.
     * Filter: local
     */
    public boolean isRecordingPaused();


    /**
     * Gets the capability to start recording the current conference.
     *
     * @return Return permission to start the current conference's recording.
     * Filter: local
     */
    public Capability getStartRecordingCapability();

    /**
     * Starts recording the current conference.
     *
     * @param handler Handler used for success and error.
     */
    public void startRecording(CallCompletionHandler handler);

    /**
     * Starts recording the current conference with a name and description.
     *
     * @param recordingName        The name of the Conference recording.
     * @param recordingDescription The description of the Conference.
     * @param handler              Handler used for success and error.
     */
    public void startRecording(String recordingName, String recordingDescription, CallCompletionHandler handler);

    /**
     * Gets the capability to stop recording the current conference.
     *
     * @return <code>true</code> if recording can be stopped.
     * Otherwise <code>false</code>.
     * Filter: local
     */
    public Capability getStopRecordingCapability();

    /**
     * Stops recording the current conference.
     *
     * @param handler Handler used for success and error.
     */
    public void stopRecording(CallCompletionHandler handler);

    /**
     * Gets the capability whether conference can pause the recording.
     *
     * @return <code>true</code> if recording can be paused.
     * Otherwise <code>false</code>.
     * Filter: local
     */
    public Capability getPauseRecordingCapability();

    /**
     * Pauses the recording for the current conference.
     *
     * @param handler Handler used for success and error.
     */
    public void pauseRecording(CallCompletionHandler handler);

    /**
     * Gets the capability whether conference can resume the recording.
     *
     * @return <code>true</code> if recording can be resumed.
     * Otherwise <code>false</code>.
     * Filter: local
     */
    public Capability getResumeRecordingCapability();

    /**
     * Resumes the recording for the current conference.
     *
     * @param handler Handler used for success and error.
     */
    public void resumeRecording(CallCompletionHandler handler);

    /**
     * Gets the capability to assign recording name.
     *
     * @return <code>true</code> if  names can be assigned a given recording.
     * Otherwise <code>false</code>.
     * @Filter: local
     */
    public Capability getAssignRecordingNameCapability();

    /**
     * Gets the capability whether you can start the content slide viewer.
     *
     * @return <code>true</code> if a participant can start a content viewer.
     * Otherwise <code>false</code>.
     * @Filter: local
     */
    public Capability getContentSlideViewerCapability();

    /**
     * Gets the content slide viewer.
     *
     * @return The content slide viewer
     * or null if the conference has no content slide viewer.
     */
    public ConferenceSlideViewer getContentSlideViewer();

    /**
     * Gets the capability whether the local user can raise hands.
     *
     * @return <code>true</code> if the local user can raise hands.
     * Otherwise <code>false</code>.
     */
    public Capability getRaiseHandCapability();

    /**
     * Raises hands for the local the participant. If the your hand cannot be raised for example because there are too many raised hands,
     * the onError(CallError, int, String) error method gives you the information.
     *
     * @param handler Handler used for success and error
     */
    public void raiseHand(CallCompletionHandler handler);

    /**
     * Gets the capability whether the local user can lower his hand.
     *
     * @return <code>true</code> if the local user can lower hand.
     * Otherwise <code>false</code>.
     */

    public Capability getLowerHandCapability();

    /**
     * Lowers the hand the local participant. If the your hand cannot be lowered for example,
     * because you have not raised your hand before onError(CallError, int, String) gives you the information.
     *
     * @param handler Handler used for success and error
     */

    public void lowerHand(CallCompletionHandler handler);


    /**
     * Determines whether your hand is raised.
     *
     * @return <code>true</code> if your hand is raised but not yet lowered.
     * Otherwise <code>false</code>.
     */
    public boolean isHandRaised();


    /**
     * Gets the capability to retrieve dial-in information, such as the bridge phone number and conference pin.
     *
     * @return True if this capability is available for the user. Otherwise false.
     * @see #retrieveDialInInformation
     */
    public Capability getRetrieveDialInInformationCapability();

    /**
     * Retrieves Adhoc Conference phone number used by other participants to join to an established conference.
     *
     * @param handler Handler used for success and error.
     * @see #getRetrieveDialInInformationCapability
     */
    public void retrieveDialInInformation(CompletionHandlerWithResult<String> handler);
}
