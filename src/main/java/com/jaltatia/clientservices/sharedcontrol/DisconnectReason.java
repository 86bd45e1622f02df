package com.jaltatia.clientservices.sharedcontrol;

/**
 * Represents disconnect reason in case of end included in @ref SharedControlException
 */
public enum DisconnectReason {
    /** not a valid reason */
    INVALID_ERROR,

    /** Shared control locally disconnected */
    LOCALLY_DISCONNECTED, 

    /** Controlled endpoint ended the session */
    CONTROLLED_ENDPOINT_ENDED, 

    /** Link between controlling and controlled endpoint is down. This is non recoverable error. */
    LINK_DOWN_ERROR, 

    /** Authentication failed for controlled device. Indicates invalid credentials. */
    AUTHENTICATION_ERROR, 

    /** Controlled endpoint is unreachable */
    CONNECTION_ERROR, 

    /**
     * Controlled endpoint doesn't support shared control or the shared control could not be started
     * in its present state
     */
    INVALID_STATE_ERROR, 

    /** Controlled endpoint failed */
    SERVER_ERROR, 

    /** Controlled endpoint ended session due to it's own error */
    SERVER_ENDED_ERROR, 

    /** MO operation failed due to other unspecified reason */
    GENERAL_ERROR,
    
    /** local error on the control link */
    CONTROL_LINK_LOCAL_ERROR,
    
    /** remote host error on the control link */
    CONTROL_LINK_REMOTE_ERROR
}
