/*
 * Callback delivering a single Message on success, or a MessagingException.
 */
package com.jaltatia.clientservices.messaging;

public interface MessageCompletionHandler
{
    void onSuccess(Message message);

    void onError(MessagingException e);
}
