package com.jaltatia.clientservices.unifiedportal;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

/**
 * Provides access to UnifiedPortal service.
 */
public class UnifiedPortalServiceImpl implements UnifiedPortalService {

    /**
     * Native allocated storage. WARNING: This member is modified by Native code. Any changes will
     * effect the Native Code
     */
    @SuppressWarnings("unused") // used by native code
    private long mNativeStorage = 0;

    @Override
    public native void getResources(UnifiedPortalConfiguration config,
            GetResourcesCompletionHandler callerHandler);

    @Override
    public native void requestToJoinMeeting(UnifiedPortalConfiguration config,
            String roomId,
            String userName,
            boolean isModerator,
            String pin,
            RequestToJoinMeetingCompletionHandler callerHandler);

    @Override
    public native void getPortalUserToken(UnifiedPortalConfiguration config,
            GetPortalUserTokenCompletionHandler callerHandler);

    /**
     * Notifies that getResources was successful.
     *
     * @param service UnifiedPortalService instance.
     * @param resourcesInfo Resources information.
     * @param portalToken Portal token.
     * @param serviceGatewayURL Service gateway URL.
     * @param conferencingConfig Conferencing configuration.
     */
    public void onGetResourcesSuccessful(UnifiedPortalService service,
            UnifiedPortalResources resourcesInfo,
            String portalToken,
            String serviceGatewayURL,
            UnifiedPortalConferencingConfiguration conferencingConfig,
            final GetResourcesCompletionHandler callerHandler) {

        if (callerHandler != null) {
            callerHandler.onSuccess(resourcesInfo, 
                    portalToken, 
                    serviceGatewayURL, 
                    conferencingConfig);
        }

    }

    /**
     * Notifies that getResources failed.
     *
     * @param service UnifiedPortalService instance.
     * @param error Error that occured.
     */
    public void onGetResourcesFailed(UnifiedPortalService service,
            UnifiedPortalError error,
            GetResourcesCompletionHandler callerHandler) {

        if (callerHandler != null) {
            callerHandler.onError(error);
        }

    }

    /**
     * Notifies that requestToJoinMeeting was successful.
     *
     * @param service UnifiedPortalService instance.
     * @param meetingInfo Meeting information.
     */
    public void onRequestToJoinMeetingSuccessful(UnifiedPortalService service,
            UnifiedPortalMeetingInfo meetingInfo,
            RequestToJoinMeetingCompletionHandler callerHandler) {

        if (callerHandler != null) {
            callerHandler.onSuccess(meetingInfo);
        }

    }

    /**
     * Notifies that requestToJoinMeeting failed.
     *
     * @param service UnifiedPortalService instance.
     * @param error Error that occured.
     */
    public void onRequestToJoinMeetingFailed(UnifiedPortalService service,
            UnifiedPortalError error,
            RequestToJoinMeetingCompletionHandler callerHandler) {

        if (callerHandler != null) {
            callerHandler.onError(error);
        }

    }

    /**
     * Notifies that getPortalUserToken was successful.
     *
     * @param service UnifiedPortalService instance.
     * @param portalToken Portal token.
     * @param serviceGatewayURL Service gateway URL.
     */
    public void onGetPortalUserTokenSuccessful(UnifiedPortalService service,
            String portalToken,
            String serviceGatewayURL,
            GetPortalUserTokenCompletionHandler callerHandler) {

        if (callerHandler != null) {
            callerHandler.onSuccess(portalToken, serviceGatewayURL);
        }

    }

    /**
     * Notifies that getPortalUserToken failed.
     *
     * @param service UnifiedPortalService instance.
     * @param error Error that occured.
     */
    public void onGetPortalUserTokenFailed(UnifiedPortalService service,
            UnifiedPortalError error,
            GetPortalUserTokenCompletionHandler callerHandler) {

        if (callerHandler != null) {
            callerHandler.onError(error);
        }

    }

}
