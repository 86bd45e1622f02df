/*
 * Package-private holder of a conference's properties as the engine last reported them. It has
 * only fields, which code in this package reads and writes directly.
 */
package com.jaltatia.clientservices.call.conference;

import java.util.Date;

/**
 * The properties of a conference as last reported by the engine.
 */
class ConferenceDetails {

    VideoLayout[] mAvailableVideoLayouts;
    VideoLayout mCurrentVideoLayout;
    String mConferenceBrandName;
    String mConferenceStreamingURI;
    String mConferenceSubject;
    String mWebConferenceURI;
    ConferenceEncryptionStatus mEncryptionStatus;
    /**
     * Status fields use this package's enums: recording is ON or PAUSED, and streaming is ACTIVE,
     * INACTIVE or PAUSED.
     */
    ConferenceRecordingStatus mRecordingStatus;
    ConferenceStreamingStatus mStreamingStatus;
    Date m_MeetingEndTime;
    boolean mIsAlwaysDisplayActiveSpeakerVideoActive;
    boolean mIsConferenceWaitingToStart;
    boolean mIsContinuationActive;
    boolean mIsEntryExitToneActive;
    boolean mIsLectureModeActive;
    boolean mIsLocked;
    boolean mIsMeetingEndTimeSpecified;
    boolean mIsPinRequiredToBecomeModerator;
    boolean mIsVideoAllowed;
    boolean mIsVideoParticipantNameDisplayActive;
    boolean mIsVideoSelfSeeActive;
}
