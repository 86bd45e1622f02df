package com.jaltatia.clientservices.unifiedportal;

/**
 * Unified Portal error codes.
 */
public enum UnifiedPortalError {

    /**
     * Unspecified error caused the Unified Portal request to fail. Service request has no effect.
     */
    FAILED, 

    /**
     * Unable to send request to Jaltatia Easy Portal server. Service request has no effect.
     */
    SEND_ERROR, 

    /**
     * Timeout error when sending request to Jaltatia Easy Portal server. Service request has no effect.
     */
    TIMEOUT, 

    /**
     * Authentication with Jaltatia Easy Portal credentials failed. Service request has no effect.
     */
    AUTHENTICATION_FAILURE, 

    /**
     * Certificate verification failed.
     */
    CERTIFICATE_ERROR, 

    /**
     * Secure connection error with Jaltatia Easy Portal server. Service request has no effect.
     */
    SECURE_CONNECTION_ERROR, 

    /**
     * Jaltatia Easy Portal server responded with an error (5xx). Service request has no effect.
     */
    SERVER_ERROR, 

    /**
     * Request contains invalid parameter value. Service request has no effect.
     */
    INVALID_PARAMETER, 

    /**
     * User not authorized to perform the requested action. Service request has no effect.
     */
    NOT_AUTHORIZED, 
    
    /**
     * Undefined error.
     */
    UNDEFINED
}
