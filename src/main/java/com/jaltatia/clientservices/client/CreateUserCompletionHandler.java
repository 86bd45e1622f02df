/*
 * Receives Client.createUser's outcome: the new User, or a UserCreatedFailureReason.
 */
package com.jaltatia.clientservices.client;

import com.jaltatia.clientservices.user.User;

/**
 * Completion of {@link Client#createUser}.
 */
public interface CreateUserCompletionHandler {

    void onSuccess(User user);

    void onError(UserCreatedFailureReason failureReason);
}
