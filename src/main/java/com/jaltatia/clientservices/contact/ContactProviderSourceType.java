package com.jaltatia.clientservices.contact;

/**
 * Enumeration defines the specific type of a {@link Contact} {@link ContactSourceType#CONTACT_PROVIDER} source type.
 *<p>
 */
public enum ContactProviderSourceType {
    /** Assigned to a <code>contact</code> when it has been retrieved from a LDAP Directory. */
    LDAP,

    /** Assigned to a <code>contact</code> when it has been retrieved from an Jaltatia PPM service. */
    PPM,

    /** Assigned to a <code>contact</code> when it has been retrieved from an Jaltatia ACS service. */
    ACS,

    /** Assigned to a <code>contact</code> when it has been retrieved from a locally stored resource. */
    LOCAL,
    
    /** Assigned to a <code>contact</code> when it has been retrieved from another contact provider not defined among the supplied source types. */
    OTHER
}
