/*
 * Declares callbacks for service-wide changes, each passing the originating MessagingService:
 * availability transitions, failure, new limits, routable domains, unread-conversation totals,
 * matched contacts and capabilities.
 */
package com.jaltatia.clientservices.messaging;

import java.util.List;

/**
 * The MessagingService interface supported apis
 *
 */
public interface MessagingServiceListener
{
    // Notification of service availability

    void onMessagingServiceAvailable(MessagingService messagingService);

    void onMessagingServiceUnavailable(MessagingService messagingService);

    /**
     * The MessagingException carries a MessagingError holding the ErrorCode, plus any protocol
     * response code.
     */
    void onMessagingServiceFailed(MessagingService messagingService, MessagingException exception);

    void onMessagingLimitsChanged(MessagingService messagingService, MessagingLimits messagingLimits);

    void onRoutableDomainsChanged(MessagingService messagingService, List<String> routableDomains);

    void onNumberOfConversationsWithUnreadContentChanged(MessagingService messagingService, int total);

    void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(MessagingService messagingService, int total);

    void onMessagingServiceMatchedContactsChanged(MessagingService messagingService);

    void onMessagingServiceCapabilitiesChanged(MessagingService messagingService);
}
