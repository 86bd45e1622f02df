package com.jaltatia.clientservices.unifiedportal;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

/**
 * Provides access to UnifiedPortal service.
 */
public interface UnifiedPortalService {

    /**
     * Gets the conferencing settings and associated resource URLs from the Jaltatia Easy Portal server.
     * <p>
     * <i>Requires user authentication</i>
     * <p>Returns
     * <ul>
     * <li> resourcesInfo UnifiedPortalResources structure comprising of AADS URL, Min/Max port range for BFCP, AppCast URL and AppCast check interval.
     * <li> portalToken Portal token.
     * <li> serviceGatewayURL Service gateway URL.
     * <li> conferencingConfig List of virtual rooms configured in Easy Portal server.
     * </ul>
     * Listen to any errors reported via the {@code GetResourcesCompletionHandler}.
     *
     * @param config UnifiedPortalConfiguration comprising of user and host information.
     * @param handler Utilized to notify of the asynchronous result of this operation.
     *
     * @see UnifiedPortalResources
     * @see UnifiedPortalConferencingConfiguration
     * @see GetResourcesCompletionHandler
     */
    void getResources(UnifiedPortalConfiguration config, 
            GetResourcesCompletionHandler handler);

    /**
     * Requests to join a meeting.
     * <p>
     * <i>Requires user authentication</i>
     * <p>Returns
     * <ul>
     * <li> meetingInfo MeetingInfo structure comprising all information about the meeting that the user tried to join.
     * </ul>
     * Listen to any errors reported via the {@code RequestToJoinMeetingCompletionHandler}.
     *
     * @param config UnifiedPortalConfiguration comprising of user and host information.
     * @param roomId Unified portal room identifier.
     * @param userName User to add to meeting.
     * @param isModerator Moderator status.
     * @param pin Personal identification number.
     * @param handler Utilized to notify of the asynchronous result of this join operation.
     *
     * @see UnifiedPortalMeetingInfo
     * @see RequestToJoinMeetingCompletionHandler
     */
    void requestToJoinMeeting(UnifiedPortalConfiguration config,
                              String roomId,
                              String userName,
                              boolean isModerator,
                              String pin,
                              RequestToJoinMeetingCompletionHandler handler);

    /**
     * Get a Portal-generated user token.
     * <p>
     * <i>Requires user authentication</i>
     * <p>Returns
     * <ul>
     * <li> portalToken Portal token.
     * <li> serviceGatewayURL Service gateway URL.
     * </ul>
     * Listen to any errors reported via the {@code GetPortalUserTokenCompletionHandler}.
     *
     * @param config UnifiedPortalConfiguration comprising of user and host information.
     * @param handler Utilized to notify of the asynchronous result of this operation.
     *
     * @see UnifiedPortalConfiguration
     * @see GetPortalUserTokenCompletionHandler
     */
    void getPortalUserToken(UnifiedPortalConfiguration config,
                            GetPortalUserTokenCompletionHandler handler);
}
