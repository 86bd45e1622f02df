package com.jaltatia.clientservices.contact;

/**
 * This enum consolidates a list of errors thrown from the contacts provider.
 */
public enum ContactError {

    /** Unknown server error */
    PROVIDER_FAIL_UNKNOWN_REASON,
    /** Unable to connect with a source */
    PROVIDER_BACKEND_SOURCE_NOT_CONNECTABLE,
    /** Server rejected authentication */
    PROVIDER_AUTHENTICATION_FAILED,
    /** Server returned a certificate error */
    PROVIDER_CERTIFICATE_ERROR,
    /** Unable to complete the secure connection */
    PROVIDER_SECURE_CONNECTION_FAILED,
    /** Request timed out according to server. */
    PROVIDER_REQUEST_TIMEOUT,
    /** Requested picture is not available. */
    PROVIDER_PICTURE_NOT_AVAILABLE,
    /** Contact ID is invalid. */
    PROVIDER_CONTACT_ID_INVALID,
    /** Server can't access the database. */
    PROVIDER_DATABASE_ERROR,
    /** Server reports duplicate entry within database. */
    PROVIDER_DUPLICATE_CONTACT,
    /** Contact is not an IM user. */
    PROVIDER_CONTACT_NOT_IM_USER,
    /** Contact does not have a native ID, so cannot make update on the server. */
    PROVIDER_CONTACT_ADDRESS_NULL,
    /** Request constructed for server is not acceptable. */
    PROVIDER_INVALID_CONTACT,
    /** Request constructed for server is not complete. */
    PROVIDER_REQUIRED_DATA_MISSING,
    /** Contact object field contains value not accepted by the server. */
    PROVIDER_INVALID_VALUE,
    /** Server can't access the contact database. */
    PROVIDER_DATABASE_NOT_ACCESSIBLE,
    /** Server encountered an exception processing the request. */
    PROVIDER_INTERNAL_ERROR,
    /**
     Returned when updating a contact with a nativeID of a contact that no longer exists.
     * Recreate the contact and try the update again. */
    PROVIDER_CONTACT_DOES_NOT_EXIST,
    /** A resolve was successful, but no corresponding profile could be found. */
    PROVIDER_CONTACT_NOPROFILE,
    /** Provider configuration mismatch. */
    PROVIDER_CONFIGURATION_MISMATCH,
    /** Indication new digest is available and operation should be tried again to use new digest. */
    PROVIDER_RETRY,
    /** Deleting the contact is not supported by the provider. */
    PROVIDER_DELETE_CONTACT_NOT_SUPPORTED,
    /** Adding the contact is not supported by the provider. */
    PROVIDER_ADD_CONTACT_NOT_SUPPORTED,
    /** Updating the contact is not supported by the provider. */
    PROVIDER_UPDATE_CONTACT_NOT_SUPPORTED,
    /** Retrieving the picture is not supported by the provider. */
    PROVIDER_RETRIEVE_PICTURE_NOT_SUPPORTED,
    /** No match found. */
    PROVIDER_NOT_MATCH,
    /** Contact not found. */
    NOT_FOUND,
    /** Server digest mismatch. */
    PROVIDER_DIGEST_MISMATCH,
    /** The operation is already in progress. */
    OPERATION_INPROGRESS,
    /** The request was cancelled. */
    PROVIDER_REQUEST_CANCELLED,
    /** General error in setting up contacts configuration. */
    PROVIDER_CONFIGURATION_ERROR,
    /** Credential provider not provided. */
    PROVIDER_CREDENTIAL_PROVIDER_NOT_PROVIDED,
    /** Startup of the contact provider aborted. */
    PROVIDER_STARTUP_ABORTED,
    /** Access denied for caller. */
    PROVIDER_ACCESS_DENIED
}
