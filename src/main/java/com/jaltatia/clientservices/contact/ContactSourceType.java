package com.jaltatia.clientservices.contact;

/**
 * Source of a contact.
 */
public enum ContactSourceType {
    LOCAL,
    CONTACT_PROVIDER
}
