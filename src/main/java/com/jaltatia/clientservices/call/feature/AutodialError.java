package com.jaltatia.clientservices.call.feature;

/**
 * Errors which can occur when asynchronously updating the list of autodial buttons.
 * <p>
 * Such errors result in failed completion of an "update autodial" completion handler.
 */
public enum AutodialError
{
    /** The operation failed due to an unrecognized reason. */
    FAILURE_UNKNOWN_REASON,
    
    /** Update is already in progress. */
    UPDATE_IN_PROGRESS,
    
    /** The configured autodial backend source location is not connectable. */
    BACKEND_SOURCE_NOT_CONNECTABLE,
    
    /** The failure occurred because authentication failed. */
    AUTHENTICATION_FAILED,
    
    /** The failure occurred because a secure connection with the server cannot be established. */
    SECURE_CONNECTION_FAILED,
    
    /** The request timed out without receiving a response from the server. */
    REQUEST_TIMEOUT,
    
    /** Unable to update autodial list due to an internal error. */
    INTERNAL_ERROR,
    
    /** The user/administrator database is not connectable. */
    DATABASE_NOT_ACCESSIBLE,
    
    /** Unable to update autodial list due to a database error. */
    DATABASE_ERROR,
    
    /** Configured extension does not match entry in autodial database. */
    CONFIGURATION_MISMATCH,
    
    /** Configured extension is not represented as an IM user in autodial database. */
    NOT_IM_USER,
    
    /** The buttonId or destination in a request to the server cannot be processed. */
    INVALID_VALUE,
    
    /** No backend source location has been configured. */
    NO_LIST_AVAILABLE,
    
    /** The buttonId or destination in a request to the server cannot be found. */
    BUTTON_NOT_FOUND,
    
    /** The request should be retried. */
    RETRY,
    
    /** The list ID or destination ID in a request to the server is invalid. */
    HANDLE_INVALID,
    
    /** The digest value contained in a request to the server is mismatched or no longer valid. */
    DIGEST_MISMATCH
}
