package com.jaltatia.clientservices.credentials;

/**
 * Receives the credential a {@link CredentialProvider} supplies for a {@link Challenge}.
 */
public interface CredentialCompletionHandler {

    void onCredentialProvided(UserCredential credential);

    /** Called when the application declines to supply a credential. */
    void onCredentialRequestRefused();
}
