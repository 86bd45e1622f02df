package com.jaltatia.clientservices.unifiedportal;

/**
 * Handler to be used with APIs that are performed asynchronously from Unified Portal
 * perspective. The handler is used to notify of the result of the operation.
 */
public interface GetResourcesCompletionHandler {

    /**
     * Notifies the application that getResources() was successful.
     *
     * @param resourcesInfo Resources information.
     * @param portalToken Portal token.
     * @param serviceGatewayURL Service gateway URL.
     * @param conferencingConfig Conferencing configuration.
     *
     * @see UnifiedPortalService#getResources(com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration, GetResourcesCompletionHandler)
     */
    void onSuccess(UnifiedPortalResources resourcesInfo,
                   String portalToken,
                   String serviceGatewayURL,
                   UnifiedPortalConferencingConfiguration conferencingConfig);

    /**
     * Notifies the application that the getResources() failed.
     *
     * @param error Error that occurred.
     *
     * @see UnifiedPortalService#getResources(com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration, GetResourcesCompletionHandler)
     * @see UnifiedPortalError
     */
    void onError(UnifiedPortalError error);

}
