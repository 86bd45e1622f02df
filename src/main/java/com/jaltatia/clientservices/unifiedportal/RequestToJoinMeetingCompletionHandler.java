package com.jaltatia.clientservices.unifiedportal;

/**
 * Handler to be used with APIs that are performed asynchronously from Unified Portal
 * perspective. The handler is used to notify of the result of the operation.
 */
public interface RequestToJoinMeetingCompletionHandler {

    /**
     * Notifies the application that requestToJoinMeeting() was successful.
     *
     * @param meetingInfo MeetingInfo structure comprising all information
     * about the meeting that the user tried to join.
     *
     * @see UnifiedPortalService#requestToJoinMeeting(com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration, String, String, boolean, String, RequestToJoinMeetingCompletionHandler)
     */
    void onSuccess(UnifiedPortalMeetingInfo meetingInfo);

    /**
     * Notifies the application that the requestToJoinMeeting() failed.
     *
     * @param error Error that occurred.
     *
     * @see UnifiedPortalService#requestToJoinMeeting(com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration, String, String, boolean, String, RequestToJoinMeetingCompletionHandler)
     * @see UnifiedPortalError
     */
    void onError(UnifiedPortalError error);
}
