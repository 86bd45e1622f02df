package com.jaltatia.clientservices.unifiedportal;

/**
 * Handler to be used with APIs that are performed asynchronously from Unified Portal
 * perspective. The handler is used to notify of the result of the operation.
 */
public interface GetPortalUserTokenCompletionHandler {

    /**
     * Notifies the application that getPortalUserToken() was successful.
     *
     * @param portalToken Portal token.
     * @param serviceGatewayURL Service gateway URL.
     *
     * @see UnifiedPortalService#getPortalUserToken(com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration, GetPortalUserTokenCompletionHandler)
     */
    void onSuccess(String portalToken, String serviceGatewayURL);

    /**
     * Notifies the application that the getPortalUserToken() failed.
     *
     * @param error Error that occurred.
     *
     * @see UnifiedPortalService#getPortalUserToken(com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration, GetPortalUserTokenCompletionHandler)
     * @see UnifiedPortalError
     */
    void onError(UnifiedPortalError error);
}
