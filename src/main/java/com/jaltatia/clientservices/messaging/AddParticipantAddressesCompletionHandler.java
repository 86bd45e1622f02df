/*
 * Callback for adding participant addresses, returning added participants or a MessagingException.
 */
package com.jaltatia.clientservices.messaging;

import java.util.List;

public interface AddParticipantAddressesCompletionHandler
{
    void onSuccess(List<MessagingParticipant> addedParticipants);

    void onError(MessagingException e);
}
