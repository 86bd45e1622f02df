/*
 * Callback interface for the events of a Conference; each method receives the conference that
 * raised it. Collection events (participants, active and recent talkers, dropped and pending
 * participants) carry a DataCollectionChangeType and the affected items. A listener applies that
 * change (a clear, added, deleted or updated items) to its own copy. Status events carry the new
 * value, and the remaining events only signal that something happened.
 */
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.ConferenceConnectionError;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import java.util.Date;
import java.util.List;

/**
 * Receives the events of a {@link Conference}.
 */
public interface ConferenceListener {

    /**
     * Apply activeTalkers to a kept list by changeType; for example, ITEMS_DELETED with two
     * talkers means those two are removed.
     */
    void onConferenceActiveTalkersChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> activeTalkers);

    void onConferenceAlwaysDisplayActiveSpeakerVideoChanged(Conference conference, boolean active);

    /**
     * Receives the whole array of offered layouts rather than a change set.
     */
    void onConferenceAvailableVideoLayoutsChanged(Conference conference, VideoLayout[] videoLayouts);

    void onConferenceBrandNameChanged(Conference conference, String brandName);

    void onConferenceCapabilitiesChanged(Conference conference);

    void onConferenceContinuationStatusChanged(Conference conference, boolean active);

    void onConferenceDisplayVideoParticipantNameChanged(Conference conference, boolean active);

    void onConferenceDroppedParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<DroppedParticipant> droppedParticipants);

    void onConferenceEncryptionStatusChanged(Conference conference, ConferenceEncryptionStatus status);

    void onConferenceEndTimeChanged(Conference conference, Date endTime);

    void onConferenceEntryExitToneStatusChanged(Conference conference, boolean active);

    void onConferenceExternalAdmissionStatusChanged(Conference conference, boolean active);

    void onConferenceHandLowered(Conference conference);

    void onConferenceHandRaised(Conference conference);

    void onConferenceLectureModeStatusChanged(Conference conference, boolean active);

    void onConferenceLockStatusChanged(Conference conference, boolean locked);

    void onConferenceParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> activeParticipants);

    void onConferencePasscodeRequired(Conference conference, boolean passcodeRequired);

    /**
     * Reports one participant waiting for admission; the Changed variant below reports changes to
     * the whole pending collection.
     */
    void onConferencePendingParticipant(Conference conference, PendingParticipant pendingParticipant);

    void onConferencePendingParticipantsChanged(Conference conference, DataCollectionChangeType changeType, List<PendingParticipant> pendingParticipants);

    void onConferencePermissionToEnterLockedConferenceRequired(Conference conference);

    void onConferenceRecentTalkersChanged(Conference conference, DataCollectionChangeType changeType, List<ActiveParticipant> recentTalkers);

    /**
     * The recording status arrives as ON or PAUSED.
     */
    void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus status);

    void onConferenceServiceAvailable(Conference conference);

    /**
     * Unavailability comes with a ConferenceConnectionError giving the cause.
     */
    void onConferenceServiceUnavailable(Conference conference, ConferenceConnectionError error);

    void onConferenceStarted(Conference conference);

    /**
     * The streaming status arrives as ACTIVE, INACTIVE or PAUSED.
     */
    void onConferenceStreamingStatusChanged(Conference conference, ConferenceStreamingStatus status);

    void onConferenceSubjectChanged(Conference conference, String subject);

    void onConferenceVideoLayoutChanged(Conference conference, VideoLayout videoLayout);

    void onConferenceVideoSelfSeeChanged(Conference conference, boolean active);

    void onConferenceVideoStatusChanged(Conference conference, boolean videoAllowed);

    void onConferenceWaitingToStart(Conference conference);
}
