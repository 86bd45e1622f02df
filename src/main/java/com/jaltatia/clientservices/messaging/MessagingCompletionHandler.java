/*
 * Callback signalling plain success, or failure as a MessagingException.
 */
package com.jaltatia.clientservices.messaging;

public interface MessagingCompletionHandler
{
    void onSuccess();

    void onError(MessagingException e);
}
