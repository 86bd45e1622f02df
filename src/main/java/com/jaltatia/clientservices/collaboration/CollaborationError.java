package com.jaltatia.clientservices.collaboration;

/**
 * Represents the error that can happen when something fails 
 * in the Collaboration API.
 */
public enum CollaborationError {
    /**
     * Operation succeeded.
     */
    SUCCESS, 
    
    /**
     * An operation is still technically in progress and one can’t start another.
     */
    OPERATION_IN_PROGRESS, 
    
    /**
     * Second collaboration publication is not allowed.
     */
    CANNOT_EDIT_ERROR, 
    
    /**
     * Underline Library stopped working internal error.
     */
    INTERNAL_ERROR, 
    
    /**
     * HTTP Server error.
     */
    HTTP_STATUS_CODE_ERROR, 
    
    /**
     * User is not allowed to participate in the current conference.
     */
    PERMISSION_DENIED, 
    
    /**
     * This part of the operation was or should be canceled.
     */
    CANCELED, 
    
    /**
     * The requested capability is not supported.
     */
    NOT_SUPPORTED, 
    
    /**
     * A timeout has occurred. No reply from the server.
     */
    TIMEOUT,
    
    /**
     * Network address of IP destination is not reachable.
     */
    NOT_CONNECTABLE, 
    
    /**
     * Protocol is in the wrong state for the current request.
     */
    PROTOCOL_ERROR, 
    
    /**
     * The authentication credentials were rejected by the server.
     */
    AUTHENTICATION_FAILED, 
    
    /**
     * The certificate for this server is invalid (either because is it has 
     * expired, hasn't taken effect yet, or has been revoked), OR, the server's 
     * certificate cannot be validated. This may indicate a man-in-the-middle attack.
     */
    INVALID_CERTIFICATE, 
    
    /**
     * A request to the server failed.
     */
    SERVER_ERROR, 
    
    /**
     * Conference Not Found.
     */
    MEETING_NOT_FOUND, 
    
    /**
     * Target user not found.
     */
    TARGET_NOT_FOUND, 
    
    /**
     * The service is temporarily unavaiable.
     */
    UNAVAILABLE,
    
    /**
     * Collaboration already exists.
     */
    COLLABORATION_ALREADY_CREATED,
    
    /**
     * Address of the network resources is not correct.
     */
    CONFIGURATION_ERROR, 
    
    /**
     * Collaboration operation failed.
     */
    FAILED
}
