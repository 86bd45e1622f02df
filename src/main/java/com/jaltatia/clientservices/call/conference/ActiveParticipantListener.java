package com.jaltatia.clientservices.call.conference;

/**
 * Defines callbacks for a conference participant who has been successfully admitted or allowed to enter the conference.
 *
 */
public interface ActiveParticipantListener extends ParticipantListener {

    /**
     * Provides change events in a participants connection status such as disconnected or connected.
     *
     * @param activeParticipant The participant whose connection status has changed.
     * @param participantConnectionStatus The ParticipantConnectionStatus of the participant.
     * @see ActiveParticipant#getConnectionStatus()
     * @see ActiveParticipant#getMuteAudioCapability() and #getBlockVideoCapability() for capabilities
     * to mute the audio or to block the video of an individual participant.
     */
    public void onParticipantConnectionStatusChanged(Participant activeParticipant, ParticipantConnectionStatus participantConnectionStatus);

    /**
     * Provides change events in a participants video status such as video blocked.
     *
     * @param activeParticipant The participant whose video status has changed.
     * @param participantVideoStatus The video ParticipantMediaStatus of the participant.
     * @see ActiveParticipant#getVideoStatus()
     * @see ActiveParticipant#getBlockVideoCapability() and #getUnblockVideoCapability()
     * for capabilities to block and unblock the video of an individual participant.
     */
    public void onParticipantVideoStatusChanged(Participant activeParticipant, ParticipantMediaStatus participantVideoStatus);

    /**
     * Provides change events in a participants audio status such as audio muted.
     *
     * @param activeParticipant The participant whose audio status has changed.
     * @param participantAudioStatus The audio ParticipantMediaStatus of the Participant.
     * @see ActiveParticipant#getAudioStatus()
     * @see ActiveParticipant#getMuteAudioCapability() for the capability to mute the audio of an individual participant.
     */
    public void onParticipantAudioStatusChanged(Participant activeParticipant, ParticipantMediaStatus participantAudioStatus);

    /**
     * Provides change events in a participants applications sharing status such as application sharing leader.
     *
     * @param activeParticipant The participant whose application sharing status has changed.
     */
    public void onParticipantApplicantSharingStatusChanged(Participant activeParticipant);

    /**
     * Indicates that the participant has raised his hand.
     *
     * @param activeParticipant The participant who has raised his hand.
     */
    public void onParticipantHandRaised(Participant activeParticipant);

    /**
     * Indicates when the hand of the participant has been lowered.
     * After this event the ActiveParticipant.getHandRaisedTime () property is not valid!
     *
     * @param activeParticipant The participant who has dropped his hand.
     */
    public void onParticipantHandLowered(Participant activeParticipant);

    /**
     * Indicates when the support for remote control of the participant's camera has changed.
     *
     * @param activeParticipant The participant whose camera remote control support has changed.
     */
    public void onParticipantCameraRemoteControlSupportChanged(Participant activeParticipant);


    /**
     * Indicates when the participant has been set as a moderator.
     *
     * @param activeParticipant The participant who has now been designated as a moderator.
     */
    public void onParticipantSetAsModerator(Participant activeParticipant);

    /**
     * Indicates when the participant is no longer a moderator.
     *
     * @param activeParticipant The participant who has lost his status as a moderator.
     */
    public void onParticipantUnsetAsModerator(Participant activeParticipant);

    /**
     * Indicates if the participant is now a presenter.
     *
     * @param activeParticipant The participant who has been designated as a presenter.
     */
    public void onParticipantSetAsPresenter(Participant activeParticipant);

    /**
     * Indicates if the participant is no longer a presenter.
     *
     * @param activeParticipant The participant who no longer has presenter privileges.
     */
    public void onParticipantUnsetAsPresenter(Participant activeParticipant);

    /**
     * Indicates if the participant is now a lecturer.
     *
     * @param activeParticipant The participant who has been designated as a lecturer.
     */
    public void onParticipantSetAsLecturer(Participant activeParticipant);

    /**
     * Indicates if the participant is no longer a lecturer.
     *
     * @param activeParticipant The participant who no longer has lecturer privileges.
     */
    public void onParticipantUnsetAsLecturer(Participant activeParticipant);
}
