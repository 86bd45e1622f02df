package com.jaltatia.clientservices.messaging.enums;

/**
 * This enum lists a set of values to indicate a possible reason on why to do a particular action on
 * messaging.
 */
public enum MessagingReasonType {
    /**
     * This is a dummy entry that will indicate no reason type. Most commonly used if the particular
     * action on messaging does not need a user action or it was a user initiated action.
     */
    NONE,
    /**
     * This is entry indicates an action was taken manually by the user (i.e from the user interface).
     */
    MANUAL,
    /**
     * This is entry indicates an action was taken automatically by the client for the user.
     */
    AUTO
}
