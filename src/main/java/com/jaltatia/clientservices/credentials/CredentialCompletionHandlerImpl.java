package com.jaltatia.clientservices.credentials;

/**
 * Implements a {@code CredentialCompletionHandler} that passes credential data provided by the
 * application to the native layer.
 */
class CredentialCompletionHandlerImpl implements CredentialCompletionHandler {

    /**
     * Handle to native storage associated with this handler.
     */
    private long mNativeStorage = 0L;



    /**
     * Initializes a new {@code CredentialCompletionHandlerImpl} instance.
     */
    public CredentialCompletionHandlerImpl() {
    }



    @Override
    public void onCredentialProvided(final UserCredential credential) {
        if (credential == null) {
            nativeOnNullCredentialProvided();
        } else {
            nativeOnCredentialProvided(credential.getUsername(),
                                        credential.getPassword(),
                                        credential.getDomain(),
                                        credential.getHA1String());
        }
    }

    @Override
    public void onCredentialRequestRefused() {
        nativeOnNullCredentialProvided();
    }



    /**
     * Provides user credential data to the native layer.
     *
     * @param username The {@code String} username for the associated authentication credential.
     *
     * @param password The {@code String} password for the associated authentication credential.
     *
     * @param domain The {@code String} domain for the associated authentication credential.
     *
     * @param ha1String The {@code String} hash for the associated authentication credential.
     */
    private native void nativeOnCredentialProvided(String username,
                                                         String password,
                                                         String domain,
                                                         String ha1String);

    /**
     * Informs the native layer that no authentication credential data is provided.
     */
    private native void nativeOnNullCredentialProvided();
}
