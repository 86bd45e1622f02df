package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.CompletionHandlerWithResult;
import com.jaltatia.clientservices.call.ConferenceConnectionError;
import com.jaltatia.clientservices.call.MeetingMinutes;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeListener;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataSet;
import com.jaltatia.clientservices.common.DataSetImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

class ConferenceImpl implements Conference
{
private static final String TAG = "Conference";

 static { nativeInit(); }

 private static native void nativeInit();

 private long mNativeStorage = 0L;

 boolean hasNativeConference()
 {
  return (mNativeStorage != 0);
 }

/** @name Capabilities
@{
*/

  public native Capability getEndConferenceCapability();
  public native Capability getModerateConferenceCapability();
  public native Capability getAddParticipantViaDialoutCapability();
  public native Capability getAddParticipantFromCallCapability(Call call);
  public native Capability getAddTerminalIPAddressViaDialoutCapability();
  public native Capability getInConferenceChatCapability();
  public native Capability getMeetingMinutesCapability();
  public native Capability getMobileLinkCapability();
  public native Capability getActiveTalkerCapability();
  public native Capability getStartRecordingCapability();
  public native Capability getStopRecordingCapability();
  public native Capability getPauseRecordingCapability();
  public native Capability getResumeRecordingCapability();
  public native Capability getAssignRecordingNameCapability();
  public native Capability getUpdateVideoAllowedStatusCapability();
  public native Capability getUpdateEntryExitToneStatusCapability();
  public native Capability getUpdateLockStatusCapability();
  public native Capability getUpdateContinuationStatusCapability();
  public native Capability getUpdateMultiplePresentersCapability();
  public native Capability getVideoPinCapability();
  public native Capability getContentSlideViewerCapability();
  public native Capability getUpdateDisplayVideoParticipantNameCapability();
  public native Capability getUpdateVideoSelfSeeCapability();
  public native Capability getUpdateLectureModeStatusCapability();
  public native Capability getUpdateVideoLayoutCapability();
  public native Capability getRetrieveDialInInformationCapability();
  public native Capability getRetrieveParticipantListCapability();
  public native Capability getAcceptDenyPendingParticipantCapability();
  public native Capability getRemoveSelectParticipantCapability();
  public native Capability getRemoveLastParticipantCapability();
  public native Capability getMuteAllParticipantsCapability();
  public native Capability getUnmuteAllParticipantsCapability();
  public native Capability getRequestToBecomeModeratorCapability();
  public native Capability getSignInCapability();
/*! @} */

/** @brief Conference constructor.
*/

  public ConferenceImpl()
  {
  }

/** @brief Add a ConferenceListener to monitor conference events.
*/
  public void addListener(ConferenceListener conferenceListener)
  {
      mListeners.add(conferenceListener);
  }

/*! @brief Remove a ConferenceListener from monitoring conference events.
*/
  public void removeListener(ConferenceListener conferenceListener)
  {
      mListeners.remove(conferenceListener);
  }

/** @brief End the ongoing conference.
@param completionHandler Reports the completion of the end conference.
@see CallCompletionHandler (Andorid only)
*/
  public native void endConference(CallCompletionHandler completionHandler);

/** @brief Add a participant to this conference.
@param participantTel Telephone number of the participant to add. The request adds the participant into the conference call.
@param completionHandler Reports the completion of the add call request.
@see CallCompletionHandler (Andorid only)
*/
  public native void addParticipant(String participantTel, CallCompletionHandler completionHandler);

/** @brief Add a supplied call to the conference.
@param callToAdd Call to add to this conference.
@param completionHandler Reports the completion of the add call request.
@see CallCompletionHandler (Andorid only)
*/
  public native void addParticipantFromCall(Call callToAdd, CallCompletionHandler completionHandler);

/** @brief Add a terminal to this conference.
@param terminalIp IP address of the terminal to add.
@param completionHandler Reports the completion of the add terminal request.
@see CallCompletionHandler (Andorid only)
*/
  public native void addTerminal(String terminalIp, CallCompletionHandler completionHandler);

/** @brief Remove the given active participant from the conference.
@param participant A participant in the call.
@param completionHandler Reports the completion of the remove active participant request.
@see CallCompletionHandler (Andorid only)
*/
  public native void removeParticipant(ActiveParticipant participant, CallCompletionHandler completionHandler);

/** @brief Remove the last active participant from the conference.
@param completionHandler Reports the completion of the remove active participant request.
@see CallCompletionHandler (Andorid only)
*/
  public native void removeLastParticipant(CallCompletionHandler completionHandler);

/** @brief Retrieve the information to dial into the conference.
@param completionHandlerWithResult Receives the dial-in information on success.
*/
  public native void retrieveDialInInformation(CompletionHandlerWithResult<String> completionHandlerWithResult);

  public native void signIn(String signInId, CallCompletionHandler completionHandler);

/** @brief Request to become moderator of the conference.
@param pin Moderator PIN.
@param completionHandler Reports the completion of the request.
@see CallCompletionHandler (Andorid only)
*/
  public native void requestToBecomeModerator(String pin, CallCompletionHandler completionHandler);

/** @brief Send the passcode to enter the conference.
@param passcode Conference passcode.
@param completionHandler Reports the completion of the request.
*/
  public native void sendPasscode(String passcode, CallCompletionHandler completionHandler);

/** @brief Check if conference waiting to start.
@return True if conference waiting to start
*/
  public boolean isConferenceWaitingToStart()
  {
      return mDetails.mIsConferenceWaitingToStart;
  }

/** @brief Get the in-conference chat object for this conference.
@return In-conference chat object for this conference.
*/
  public Chat getInConferenceChat()
  {
      return mChat;
  }

/** @brief Get the meeting minutes object for this conference.
@return Meeting minutes object for this conference.
*/
  public MeetingMinutes getMeetingMinutes()
  {
      return mMeetingMinutes;
  }

/** @brief Mobile link is not supported.
@return Always null.
*/
  public ConferenceMobileLink getMobileLink()
  {
      return null;
  }

/** @brief Content slide viewer is not supported.
@return Always null.
*/
  public ConferenceSlideViewer getContentSlideViewer()
  {
      return null;
  }

/*! @brief Get the URI address of the web collaboration session if there is any.
@return String containing the URI address of the web collaboration session.
*/
  public String getCollaborationURI()
  {
      return mDetails.mWebConferenceURI;
  }

/** @brief Check whether the conference is locked against participants joining the conference.
@return True if the conference is locked against participants joining the conference.
*/
  public boolean isLocked()
  {
      return mDetails.mIsLocked;
  }

/** @brief Check whether the conference is in lecture mode.
@return True if the conference is in lecture mode.
*/
  public boolean isLectureModeActive()
  {
      return mDetails.mIsLectureModeActive;
  }

/** @brief Check if the conference will continue even after all participants have left the conference.
@return True if the conference will continue even after all participants have left the conference.
*/
  public boolean isContinuationActive()
  {
      return mDetails.mIsContinuationActive;
  }

/** @brief Check whether the active call is currently being recorded.
@return True if the call is recording, false otherwise.
*/
  public boolean isRecordingActive()
  {
      return (mDetails.mRecordingStatus == ConferenceRecordingStatus.ON);
  }

/** @brief Check whether video is enabled for the conference.
@return True if video is enabled for this conference, false otherwise.
*/
  public boolean isVideoAllowed()
  {
      return mDetails.mIsVideoAllowed;
  }

/** @brief Check if tones to indicate the entry or exit of remote conference participants are activated.
@return True if entry and exit tones to indicate the entry or exit of remote conference participants are activated, otherwise false.
*/
  public boolean isEntryExitToneActive()
  {
      return mDetails.mIsEntryExitToneActive;
  }

/** @brief Get the subject associated with this conference.
@return String object for the subject.
*/
  public String getSubject()
  {
      return mDetails.mConferenceSubject;
  }

/** @brief Get the brand name of the conference.
@return String object for the brand name.
*/
  public String getBrandName()
  {
      return mDetails.mConferenceBrandName;
  }

/** @brief Get the streaming status of the conference.
*/
  public ConferenceStreamingStatus getStreamingStatus()
  {
      return mDetails.mStreamingStatus;
  }

/** @brief Get the streaming URI of the conference.
*/
  public String getStreamingURI()
  {
      return mDetails.mConferenceStreamingURI;
  }

/** @brief Get the encryption status of the conference.
*/
  public ConferenceEncryptionStatus getEncryptionStatus()
  {
      return mDetails.mEncryptionStatus;
  }

/** @brief Get conference end time.
@return Date instance with conference end time if it is set, otherwise null.
*/
  public Date getMeetingEndTime()
  {
      return mDetails.m_MeetingEndTime;
  }

/** @brief Extending the meeting is not supported; the request is ignored.
@param minutes Number of minutes to extend the conference by
@param completionHandler Not called
*/
  public void extendMeeting(int minutes, CallCompletionHandler completionHandler)
  {
  }

/** @brief Extending the meeting is not supported.
@return Always null.
*/
  public Capability getExtendMeetingCapability()
  {
     return null;
  }

/** @brief Ensure participant video is shown for oneself.
@return True if video self see is enabled.
*/
  public boolean isVideoSelfSeeActive()
  {
      return mDetails.mIsVideoSelfSeeActive;
  }

/** @brief Check if participant name to whom video belongs is displayed.
@return True if participant name is displayed.
*/
  public boolean isVideoParticipantNameDisplayActive()
  {
      return mDetails.mIsVideoParticipantNameDisplayActive;
  }

/** @brief Check if active speaker video is always displayed.
@return True if active speaker video is always displayed.
*/
  public boolean isActiveSpeakerVideoAlwaysDisplayed()
  {
      return mDetails.mIsAlwaysDisplayActiveSpeakerVideoActive;
  }

/**
 * @brief Get curren video layout.
 * @return Current video layout.
 */
  public VideoLayout getCurrentVideoLayout()
  {
      return mDetails.mCurrentVideoLayout;
  }

/**
 * @brief Get supported list of video layouts.
 * @return Supported video layouts.
 */
  public VideoLayout[] getSupportedVideoLayoutList()
  {
      return mDetails.mAvailableVideoLayouts;
  }

/** @brief Get the raise hand capability for the conference.
@return Capability object for the raise hand capability for the conference.
*/
  public native Capability getRaiseHandCapability();

  public native void raiseHand(CallCompletionHandler completionHandler);

/** @brief Check whether the hand has been raised.
@return True if the hand has been raised.
*/
  public boolean isHandRaised()
  {
      return mHandRaised;
  }

/** @brief Get the lower hand capability for the conference.
@return Capability object for the lower hand capability for the conference.
*/
  public native Capability getLowerHandCapability();

  public native void lowerHand(CallCompletionHandler completionHandler);

  public native void muteAllParticipants(CallCompletionHandler completionHandler);

  public native void unmuteAllParticipants(CallCompletionHandler completionHandler);

/** @brief Get the list of participants in the conference.
@n @note Some methods require an ActiveParticipant as a parameter. You can obtain such an ActiveParticipant instance by using this method.
@return ActiveParticipant List of participants object.
*/
    public List<ActiveParticipant> getParticipants()
    {
        return mActiveParticipants.getSnapshot();
    }

/** @brief Get the list of the current active talkers in the conference.
@return ActiveParticipant List of active talkers object.
*/
    public List<ActiveParticipant> getActiveTalkers()
    {
        return mActiveTalkers.getSnapshot();
    }

/** @brief Get the list of the recent talkers in the conference.
@return ActiveParticipant List of recent talkers object.
*/
    public List<ActiveParticipant> getRecentTalkers()
    {
        return mRecentTalkers.getSnapshot();
    }

/** @brief Get the list of the pending participants in the conference.
@return PendingParticipant List of pending participants object.
*/
    public List<PendingParticipant> getPendingParticipants()
    {
        return mPendingParticipants.getSnapshot();
    }

    public List<DroppedParticipant> getDroppedParticipants()
    {
        return mDroppedParticipants.getSnapshot();
    }

/**
* @name DataSets
* Ability for client apps to retrieve data in DataSet<T> format.
*/


/** @brief Get the list of participants in the conference.
@return ActiveParticipant DataSet containing the participants.
*/
    @Override
    public DataSet<ActiveParticipant> getParticipantsDataSet()
    {
        return mActiveParticipants;
    }

/** @brief Get the list of active talkers in the conference.
@return ActiveParticipant DataSet active talkers.
*/
    @Override
    public DataSet<ActiveParticipant> getActiveTalkersDataSet()
    {
        return mActiveTalkers;
    }

/** @brief Get the list of recent talkers in the conference.
@return ActiveParticipant DataSet recent talkers.
*/
    @Override
    public DataSet<ActiveParticipant> getRecentTalkersDataSet()
    {
        return mRecentTalkers;
    }

/** @brief Get the list of pending participants in the conference.
@return PendingParticipant DataSet pending participants.
*/
    @Override
    public DataSet<PendingParticipant> getPendingParticipantsDataSet()
    {
        return mPendingParticipants;
    }

    @Override
    public DataSet<DroppedParticipant> getDroppedParticipantsDataSet()
    {
        return mDroppedParticipants;
    }


/** @brief Start recording the conference.
@param completionHandler Reports the completion of the start conference recording request.
@see CallCompletionHandler (Andorid only)
*/
  public native void startRecording(CallCompletionHandler completionHandler);

/** @brief Start recording the conference.
@param name recording name
@param description recording description
@param completionHandler Reports the completion of the start conference recording request.
@see CallCompletionHandler (Andorid only)
*/
  public native void startRecording(String name, String description, CallCompletionHandler completionHandler);

/** @brief Stop recording the conference.
@param completionHandler Reports the completion of the stop conference recording request.
@see CallCompletionHandler (Andorid only)
*/
  public native void stopRecording(CallCompletionHandler completionHandler);

  public native void pauseRecording(CallCompletionHandler completionHandler);

  public native void resumeRecording(CallCompletionHandler completionHandler);

/** @brief Check whether recording of the conference is paused.
@return True if recording is paused.
*/
  public boolean isRecordingPaused()
  {
      return (mDetails.mRecordingStatus == ConferenceRecordingStatus.PAUSED);
  }

  public native String getRecordingName();

  public native String getRecordingDescription();

/** @brief Set locked or unlocked status of the conference to be locked or unlocked, respectively.
@n Prevents any other participants from joining the conference call until the conference is unlocked.
Before you call this method, check the capability using the @ref getUpdateLockStatusCapability method.
@param isLocked True if you want the conference to be locked.
@param completionHandler Reports the completion of the set conference locked status request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setLocked(boolean isLocked, CallCompletionHandler completionHandler);

/** @brief Determine whether a passcode is required to enter the conference.
@return True if passcode is required.
*/
  public native boolean isPasscodeRequiredToEnterConference();

/** @brief Determine whether an external admission is required for joining the conference call.
@return True if external admission permission is required to join the conference.
*/
  public native boolean isExternalAdmissionRequiredToEnterConference();

/** @brief Determine whether permission is required for a participant to join the conference call if the conference is locked.
@return True if permission is required to join the locked conference.
*/
  public native boolean isPermissionRequiredToEnterLockedConference();

/** @brief Indicate whether moderator's PIN is required for becoming moderator.
@return True if moderator's PIN is required for becoming moderator.
*/
  public native boolean isPinRequiredToBecomeModerator();

/** @brief Send request to the server to enable a participant to join the conference call if the conference is locked.
@param completionHandler Reports the completion of the send request to enter locked conference request.
@see CallCompletionHandler (Andorid only)
*/
  public native void sendRequestToEnterLockedConference(CallCompletionHandler completionHandler);

/** @brief Set enable or disable continuation of the conference even after all participants have left the conference.
@param continuation True if continuation of the conference should be enabled.
@param completionHandler Reports the completion of the set conference continuation request request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setContinuation(boolean continuation, CallCompletionHandler completionHandler);

/** @brief Set enable or disable video for the conference.
@param allowed True if video is to be enabled.
@param completionHandler Reports the completion of the set video request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setVideoAllowed(boolean allowed, CallCompletionHandler completionHandler);

/** @brief Enable or disable lecture mode for the conference call.
@param isLectureModeActive True if lecture mode is to be enabled.
@param completionHandler Reports the completion of the set conference lecture mode request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setLectureMode(boolean isLectureModeActive, CallCompletionHandler completionHandler);

/** @brief Enable or disablew audible tones to indicate the entry or exit of remote conference participants.
@param isEntryExitToneActive True if entry and exit tones are to be enabled.
@param completionHandler Reports the completion of the set entry/exit tone request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setEntryExitTone(boolean isEntryExitToneActive, CallCompletionHandler completionHandler);

/** @brief Set whether the conference allows multiple presenters.
@param isMultiplePresentersAllowed True if multiple presenters are to be allowed in the conference.
@param completionHandler Reports the completion of the set multiple presenters status request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setMultiplePresentersAllowed(boolean isMultiplePresentersAllowed, CallCompletionHandler completionHandler);

/** @brief Check whether the conference is configured to allow multiple presenters.
@return True if multiple presenters are allowed in the conference.
*/
  public native boolean areMultiplePresentersAllowed();

/** @brief Enable or disable display of the participant's name with a video.
@param displayVideoParticipantNameActive True if displaying the participant's name with a video is to be enabled.
@param completionHandler Reports the completion of the set display video participant name request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setDisplayVideoParticipantName(boolean displayVideoParticipantNameActive, CallCompletionHandler completionHandler);

/** @brief Ensure or do not ensure video is shown for oneself.
@param videoSelfSeeActive True if videoSelfSee is to be enabled.
@param completionHandler Reports the completion of the set video selfSee request.
@see CallCompletionHandler (Andorid only)
*/
  public native void setVideoSelfSee(boolean videoSelfSeeActive, CallCompletionHandler completionHandler);

/**
@brief Set video layout for the receiving media in the conference.
@param videoLayout Layout to set
@param completionHandler Reports the completion of the Set video layout request.
@see com.jaltatia.clientservices.call.CallCompletionHandler (Andorid only)
*/
  public native void setVideoLayout(VideoLayout videoLayout, CallCompletionHandler completionHandler);

/**
@brief Pin a new participant to the given video frame.
<br> Position top left of video frame is set by the first two parameter, video frame size by next two.
@param pinnedXpos X position of the top left corner of the video frame.
@param pinnedYpos Y position of the top left corner of the video frame.
@param pinnedHor Horizontal size of the video frame.
@param pinnedVer Vertical size of the video frame.
@param completionHandler Reports the completion of the pin video request.
@see com.jaltatia.clientservices.call.CallCompletionHandler (Andorid only)
*/
  public native void pinVideo(float pinnedXpos, float pinnedYpos, float pinnedHor, float pinnedVer, CallCompletionHandler completionHandler);

/** @brief Notify listeners that the conference is waiting to start.
@param None
@return None
*/
    private void onConferenceWaitingToStart()
    {
        mDetails.mIsPinRequiredToBecomeModerator = true;
        mDetails.mIsConferenceWaitingToStart = true;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceWaitingToStart(this);
        }
    }

/** @brief Notify listeners that the conference has started.
@param None
@return None
*/
    private void onConferenceStarted()
    {
        mDetails.mIsConferenceWaitingToStart = false;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceStarted(this);
        }
    }

/** @brief onConferenceCapabilitiesChanged method will be called by native code to notify us about updates to the
 * conference capabilities.
@param None
@return None
*/
    private void onConferenceCapabilitiesChanged()
    {
        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceCapabilitiesChanged(this);
        }
    }

    // Removes the talkers that are no longer in the given list, then adds the given ones.
    private void onConferenceActiveTalkersChanged(ActiveParticipantImpl[] activeTalkers)
    {
        {
            List<ActiveParticipant> trimListParticipants = new ArrayList<ActiveParticipant>();
            List<ActiveParticipantImpl> trimListActualTalkers = new ArrayList<ActiveParticipantImpl>();

            for (ActiveParticipantImpl talker : activeTalkers)
            {
                trimListActualTalkers.add(talker);
            }

            for (Object participant : (mActiveTalkers.toArray()))
            {
                if ( ! trimListActualTalkers.contains(participant))
                {
                    trimListParticipants.add((ActiveParticipant) participant);
                }
            }

            // remove these participants out of mActiveTalkers
            if ( ! trimListParticipants.isEmpty())
            {
                ActiveParticipant [] participantsAsArrayToTrim = (ActiveParticipant[]) trimListParticipants.toArray(new ActiveParticipantImpl[trimListParticipants.size()]);
                mActiveTalkers.removeFromDataSet(participantsAsArrayToTrim);
            }
        }

        mActiveTalkers.addToDataSet(activeTalkers);

    }



    // Removes the talkers that are no longer in the given list, then adds the given ones.
    private void onConferenceRecentTalkersChanged(ActiveParticipantImpl[] recentTalkers)
    {
        {
            List<ActiveParticipant> trimListParticipants = new ArrayList<ActiveParticipant>();
            List<ActiveParticipantImpl> trimListActualTalkers = new ArrayList<ActiveParticipantImpl>();

            for (ActiveParticipantImpl talker : recentTalkers)
            {
                trimListActualTalkers.add(talker);
            }

            for (ActiveParticipant participant : mRecentTalkers)
            {
                if ( ! trimListActualTalkers.contains(participant))
                {
                    trimListParticipants.add(participant);
                }
            }

            // remove these participants out of mRecentTalkers
            if ( ! trimListParticipants.isEmpty())
            {
                ActiveParticipant [] participantsAsArrayToTrim = (ActiveParticipant[]) trimListParticipants.toArray(new ActiveParticipantImpl[trimListParticipants.size()]);
                mRecentTalkers.removeFromDataSet(participantsAsArrayToTrim);
            }
        }

        mRecentTalkers.addToDataSet(recentTalkers);

    }

/** @brief Notify listeners that a participant has been added to the conference.
@param participant Participant who has been added to the conference
@return None
*/

    private void onConferenceParticipantAdded(ActiveParticipantImpl participant)
    {
        if (participant != null)
        {
            mActiveParticipants.addToDataSet(participant);
        }
    }

/** @brief The method that will be called by native code to notify us about a list of participants added to the conference.
@param participants Participants added to the conference
@return None
*/

    private void onConferenceParticipantsAdded(ActiveParticipantImpl[] participants)
    {
        if (participants != null)
        {
            mActiveParticipants.addToDataSet(participants);
        }
    }

/** @brief onConferenceParticipantUpdated method will be called by native code to notify us about updates to a participant
in the conference.
@param participant Participant that has been updated in the conference
@return None
*/

    private void onConferenceParticipantUpdated(ActiveParticipantImpl participant)
    {
        if (participant != null)
        {
            mActiveParticipants.updateElementInDataSet(participant);
        }
    }

/** @brief onConferenceParticipantRemoved method will be called by native code to notify us about removal of a participan
from the conference.
@param participant Participant that has been moved
@return None
*/

    private void onConferenceParticipantRemoved(ActiveParticipantImpl participant)
    {
        if (participant != null)
        {
            mActiveParticipants.removeFromDataSet(participant);
        }
    }

    private void onConferenceDroppedParticipantAdded(DroppedParticipantImpl participant)
    {
        if (participant != null)
        {
            mDroppedParticipants.addToDataSet(participant);
        }
    }

    private void onConferenceDroppedParticipantRemoved(DroppedParticipantImpl participant)
    {
        if (participant != null)
        {
            mDroppedParticipants.removeFromDataSet(participant);
        }
    }

    private void onConferencePendingParticipant(PendingParticipantImpl pendingParticipant)
    {
        if (pendingParticipant != null)
        {
            mPendingParticipants.addToDataSet(pendingParticipant);
        }

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferencePendingParticipant(this, pendingParticipant);
        }
    }

    private void onConferencePendingParticipantRemoved(PendingParticipantImpl pendingParticipant)
    {
        if (pendingParticipant != null)
        {
            mPendingParticipants.removeFromDataSet(pendingParticipant);
        }
    }

    private void onConferenceLockStatusChanged(boolean isLocked)
    {
        mDetails.mIsLocked = isLocked;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceLockStatusChanged(this, isLocked);
        }
    }

    private void onConferenceContinuationStatusChanged(boolean isContinuationActive)
    {
        mDetails.mIsContinuationActive = isContinuationActive;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceContinuationStatusChanged(this, isContinuationActive);
        }
    }

    private void onConferenceRecordingStatusChanged(ConferenceRecordingStatus status)
    {
        mDetails.mRecordingStatus = status;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceRecordingStatusChanged(this, status);
        }
    }

    private void onConferenceEncryptionStatusChanged(ConferenceEncryptionStatus encryptionStatus)
    {
        mDetails.mEncryptionStatus = encryptionStatus;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceEncryptionStatusChanged(this, encryptionStatus);
        }
    }

    private void onConferenceStreamingStatusChanged(ConferenceStreamingStatus streamingStatus)
    {
        mDetails.mStreamingStatus = streamingStatus;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceStreamingStatusChanged(this, streamingStatus);
        }
    }

    private void onConferenceEndTimeChanged(Date meetingEndTime)
    {
        mDetails.mIsMeetingEndTimeSpecified = true;
        mDetails.m_MeetingEndTime = meetingEndTime;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceEndTimeChanged(this, meetingEndTime);
        }
    }

    private void onConferenceVideoStatusChanged(boolean isVideoAllowed)
    {
        mDetails.mIsVideoAllowed = isVideoAllowed;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceVideoStatusChanged(this, isVideoAllowed);
        }
    }

    private void onConferenceLectureModeStatusChanged(boolean isLectureModeActive)
    {
        mDetails.mIsLectureModeActive = isLectureModeActive;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceLectureModeStatusChanged(this, isLectureModeActive);
        }
    }

    private void onConferenceEntryExitToneStatusChanged(boolean isEntryExitToneActive)
    {
        mDetails.mIsEntryExitToneActive = isEntryExitToneActive;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceEntryExitToneStatusChanged(this, isEntryExitToneActive);
        }
    }

    private void onConferenceSubjectChanged(String conferenceSubject)
    {
        mDetails.mConferenceSubject = conferenceSubject;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceSubjectChanged(this, conferenceSubject);
        }
    }

    private void onConferenceBrandNameChanged(String conferenceBrandName)
    {
        mDetails.mConferenceBrandName = conferenceBrandName;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceBrandNameChanged(this, conferenceBrandName);
        }
    }

    private void onConferenceVideoSelfSeeChanged(boolean isVideoSelfSeeActive)
    {
        mDetails.mIsVideoSelfSeeActive = isVideoSelfSeeActive;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceVideoSelfSeeChanged(this, isVideoSelfSeeActive);
        }
    }

    private void onConferenceDisplayVideoParticipantNameChanged(boolean isVideoParticipantNameDisplayActive)
    {
        mDetails.mIsVideoParticipantNameDisplayActive = isVideoParticipantNameDisplayActive;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceDisplayVideoParticipantNameChanged(this, isVideoParticipantNameDisplayActive);
        }
    }

    private void onConferenceAlwaysDisplayActiveSpeakerVideoChanged(boolean isAlwaysDisplayActiveSpeakerVideoActive)
    {
        mDetails.mIsAlwaysDisplayActiveSpeakerVideoActive = isAlwaysDisplayActiveSpeakerVideoActive;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceAlwaysDisplayActiveSpeakerVideoChanged(this, isAlwaysDisplayActiveSpeakerVideoActive);
        }
    }

    private void onConferenceVideoLayoutChanged(VideoLayout videoLayout)
    {
        mDetails.mCurrentVideoLayout = videoLayout;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceVideoLayoutChanged(this, videoLayout);
        }
    }

    private void onConferenceAvailableVideoLayoutsChanged(VideoLayout[] videoLayouts)
    {
        mDetails.mAvailableVideoLayouts = new VideoLayout[videoLayouts.length];
        System.arraycopy(videoLayouts, 0, mDetails.mAvailableVideoLayouts, 0, videoLayouts.length);

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceAvailableVideoLayoutsChanged(this, videoLayouts);
        }
    }

    private void onConferenceHandRaised()
    {
        mHandRaised = true;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceHandRaised(this);
        }
    }

    private void onConferenceHandLowered()
    {
        mHandRaised = false;

        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceHandLowered(this);
        }
    }

    private void onConferencePasscodeRequired(boolean passcodeRequired)
    {
        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferencePasscodeRequired(this, passcodeRequired);
        }
    }

    private void onConferenceExternalAdmissionStatusChanged(boolean externalAdmissionRequired)
    {
        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceExternalAdmissionStatusChanged(this, externalAdmissionRequired);
        }
    }

    private void onConferencePermissionToEnterLockedConferenceRequired()
    {
        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferencePermissionToEnterLockedConferenceRequired(this);
        }
    }

    private void onConferenceRequestToEnterLockedConferencePending(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException(CallError.PENDING_APPROVAL));
        }
    }

    private void onConferenceRequestToEnterLockedConferenceSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceRequestToEnterLockedConferenceFailed(CallError callError,
                                                                  int networkErrorCode,
                                                                  String networkErrorDescription,
                                                                  CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Send request to enter locked conference has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceServiceAvailable()
    {
        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceServiceAvailable(this);
        }
    }

    private void onConferenceServiceUnavailable(ConferenceConnectionError connectionError)
    {
        Iterator<ConferenceListener> iter = mListeners.iterator();
        while(iter.hasNext())
        {
            iter.next().onConferenceServiceUnavailable(this, connectionError);
        }
    }

    private void reportError(CallCompletionHandler completionHandler, CallError callError)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException(callError));
        }
    }

    private void onConferenceAddParticipantSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceAddParticipantFailed(CallError callError,
                                                  int networkErrorCode,
                                                  String networkErrorDescription,
                                                  CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Add participant failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceAddTerminalSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceAddTerminalFailed(CallError callError,
                                               int networkErrorCode,
                                               String networkErrorDescription,
                                               CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Add terminal failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceRemoveParticipantSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceRemoveParticipantFailed(CallError callError,
                                                     int networkErrorCode,
                                                     String networkErrorDescription,
                                                     CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Remove participant failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferencePendingParticipantAcceptSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferencePendingParticipantAcceptFailed(CallError callError,
                                                            int networkErrorCode,
                                                            String networkErrorDescription,
                                                            CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Allowing access to pending participant has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferencePendingParticipantDenySuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferencePendingParticipantDenyFailed(CallError callError,
                                                          int networkErrorCode,
                                                          String networkErrorDescription,
                                                          CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Denying access to pending participant has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceLockStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceLockStatusChangeFailed(CallError callError,
                                                    int networkErrorCode,
                                                    String networkErrorDescription,
                                                    CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing conference lock status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceContinuationStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceContinuationStatusChangeFailed(CallError callError,
                                                            int networkErrorCode,
                                                            String networkErrorDescription,
                                                            CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing conference continutation status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceRecordingStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceRecordingStatusChangeFailed(CallError callError,
                                                         int networkErrorCode,
                                                         String networkErrorDescription,
                                                         CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing conference recording status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceVideoStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceVideoStatusChangeFailed(CallError callError,
                                                     int networkErrorCode,
                                                     String networkErrorDescription,
                                                     CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing conference video status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceLectureModeStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceLectureModeStatusChangeFailed(CallError callError,
                                                           int networkErrorCode,
                                                           String networkErrorDescription,
                                                           CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing lecture mode status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceEntryExitToneStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceEntryExitToneStatusChangeFailed(CallError callError,
                                                             int networkErrorCode,
                                                             String networkErrorDescription,
                                                             CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing entry/exit tone status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceTerminateConferenceSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceTerminateConferenceFailed(CallError callError,
                                                       int networkErrorCode,
                                                       String networkErrorDescription,
                                                       CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Terminate conference has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceMultiplePresentersModeStatusChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceMultiplePresentersModeStatusChangeFailed(CallError callError,
                                                                      int networkErrorCode,
                                                                      String networkErrorDescription,
                                                                      CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing presenter mode status has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceVideoLayoutChangeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceVideoLayoutChangeFailed(CallError callError,
                                                     int networkErrorCode,
                                                     String networkErrorDescription,
                                                     CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Changing video layout has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceRaiseHandSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceRaiseHandFailed(CallError callError,
                                             int networkErrorCode,
                                             String networkErrorDescription,
                                             CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Raising hand has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceLowerHandSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceLowerHandFailed(CallError callError,
                                             int networkErrorCode,
                                             String networkErrorDescription,
                                             CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Lowering hand has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceMuteAllSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceMuteAllFailed(CallError callError,
                                           int networkErrorCode,
                                           String networkErrorDescription,
                                           CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Muting all participants has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceUnmuteAllSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceUnmuteAllFailed(CallError callError,
                                             int networkErrorCode,
                                             String networkErrorDescription,
                                             CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Unmuting all participants has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceSendPasscodeSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceSendPasscodeFailed(CallError callError,
                                                int networkErrorCode,
                                                String networkErrorDescription,
                                                CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Send conference passcode has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void onConferenceBecomeModeratorSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void onConferenceBecomeModeratorFailed(CallError callError,
                                                  int networkErrorCode,
                                                  String networkErrorDescription,
                                                  CallCompletionHandler completionHandler)
{
    if (null != completionHandler)
    {
        completionHandler.onError(new CallException("Becoming moderator has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
    }
}

    private void OnConferenceRetrieveDialInInformationSuccessful(CompletionHandlerWithResult<String> completionHandlerWithResult, String dialInInformation)
    {
        if (null != completionHandlerWithResult)
        {
            completionHandlerWithResult.onSuccess(dialInInformation);
        }
    }

    private void OnConferenceRetrieveDialInInformationFailed(CallError callError,
                                                         int networkErrorCode,
                                                         String networkErrorDescription,
                                                         CompletionHandlerWithResult completionHandlerWithResult)
    {
        if (null != completionHandlerWithResult)
        {
            completionHandlerWithResult.onError(new CallException("Retrieve dialing information has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void OnConferencePinVideoSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void OnConferencePinVideoFailed(CallError callError,
                                            int networkErrorCode,
                                            String networkErrorDescription,
                                            CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("Pinv Video has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private void OnConferenceSignInSuccessful(CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onSuccess();
        }
    }

    private void OnConferenceSignInFailed(CallError callError,
                                            int networkErrorCode,
                                            String networkErrorDescription,
                                            CallCompletionHandler completionHandler)
    {
        if (null != completionHandler)
        {
            completionHandler.onError(new CallException("SignIn has failed: " + callError.toString(), callError, networkErrorCode, networkErrorDescription));
        }
    }

    private ConferenceDetails mDetails = new ConferenceDetails();
    private int mSessionId = -1;

    private Chat mChat;
    private MeetingMinutes mMeetingMinutes;
    private CopyOnWriteArraySet<ConferenceListener> mListeners = new CopyOnWriteArraySet<ConferenceListener>();


    //DataSets
    private DataSetImpl<ActiveParticipant> mActiveParticipants = new DataSetImpl<ActiveParticipant>();
    private DataSetImpl<ActiveParticipant> mActiveTalkers = new DataSetImpl<ActiveParticipant>();
    private DataSetImpl<ActiveParticipant> mRecentTalkers = new DataSetImpl<ActiveParticipant>();
    private DataSetImpl<PendingParticipant> mPendingParticipants = new DataSetImpl<PendingParticipant>();
    private DataSetImpl<DroppedParticipant> mDroppedParticipants = new DataSetImpl<DroppedParticipant>();

    private boolean mHandRaised = false;


    // Listeners for conference changes
    private final ActiveParticipantsCollectionListener mActiveParticipantsListener = new ActiveParticipantsCollectionListener();
    private final PendingParticipantsCollectionListener mPendingParticipantsListener = new PendingParticipantsCollectionListener();
    private final DroppedParticipantsCollectionListener mDroppedParticipantsListener = new DroppedParticipantsCollectionListener();
    private final ActiveTalkersCollectionListener mActiveTalkersListener = new ActiveTalkersCollectionListener();
    private final RecentTalkersCollectionListener mRecentTalkersListener = new RecentTalkersCollectionListener();


    private class ActiveParticipantsCollectionListener implements DataCollectionChangeListener<ActiveParticipant>
    {
        public ActiveParticipantsCollectionListener()
        {
            mActiveParticipants.addDataCollectionChangeListener(this);
        }

        /**
         * Send callbacks to conference listeners
         * @param changeType type of change to active participants dataset
         * @param impactedParticipants list of participants impacted by the change
         */
        public void onCollectionChanged(Object senderDataSet, DataCollectionChangeType changeType, List<ActiveParticipant> impactedParticipants)
        {
            for (ConferenceListener listener : mListeners)
            {
                listener.onConferenceParticipantsChanged(ConferenceImpl.this, changeType, impactedParticipants);
            }
        }
    }

    private class PendingParticipantsCollectionListener implements DataCollectionChangeListener<PendingParticipant>
    {
        public PendingParticipantsCollectionListener()
        {
            mPendingParticipants.addDataCollectionChangeListener(this);
        }

        /**
         * Send callbacks to conference listeners
         * @param changeType type of change to pending participants dataset
         * @param impactedParticipants list of participants impacted by the change
         */
        public void onCollectionChanged(Object senderDataSet, DataCollectionChangeType changeType, List<PendingParticipant> impactedParticipants)
        {
            for (ConferenceListener listener : mListeners)
            {
                listener.onConferencePendingParticipantsChanged(ConferenceImpl.this, changeType, impactedParticipants);
            }
        }
    }

    private class DroppedParticipantsCollectionListener implements DataCollectionChangeListener<DroppedParticipant>
    {
        public DroppedParticipantsCollectionListener()
        {
            mDroppedParticipants.addDataCollectionChangeListener(this);
        }

        /**
         * Send callbacks to conference listeners
         * @param changeType type of change to dropped participants dataset
         * @param impactedParticipants list of participants impacted by the change
         */
        public void onCollectionChanged(Object senderDataSet, DataCollectionChangeType changeType, List<DroppedParticipant> impactedParticipants)
        {
            for (ConferenceListener listener : mListeners)
            {
                listener.onConferenceDroppedParticipantsChanged(ConferenceImpl.this, changeType, impactedParticipants);
            }
        }
    }

    private class ActiveTalkersCollectionListener implements DataCollectionChangeListener<ActiveParticipant>
    {
        public ActiveTalkersCollectionListener()
        {
            mActiveTalkers.addDataCollectionChangeListener(this);
        }

        /**
         * Send callbacks to conference listeners
         * @param changeType type of change to active talkers dataset
         * @param impactedParticipants list of participants impacted by the change
         */
        public void onCollectionChanged(Object senderDataSet, DataCollectionChangeType changeType, List<ActiveParticipant> impactedParticipants)
        {
            for (ConferenceListener listener : mListeners)
            {
                listener.onConferenceActiveTalkersChanged(ConferenceImpl.this, changeType, impactedParticipants);
            }
        }
    }

    private class RecentTalkersCollectionListener implements DataCollectionChangeListener<ActiveParticipant>
    {
        public RecentTalkersCollectionListener()
        {
            mRecentTalkers.addDataCollectionChangeListener(this);
        }

        /**
         * Send callbacks to conference listeners
         * @param changeType type of change to recent talkers dataset
         * @param impactedParticipants list of participants impacted by the change
         */
        public void onCollectionChanged(Object senderDataSet, DataCollectionChangeType changeType, List<ActiveParticipant> impactedParticipants)
        {
            for (ConferenceListener listener : mListeners)
            {
                listener.onConferenceRecentTalkersChanged(ConferenceImpl.this, changeType, impactedParticipants);
            }
        }
    }
}
