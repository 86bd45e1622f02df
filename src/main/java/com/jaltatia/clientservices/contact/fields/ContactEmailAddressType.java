package com.jaltatia.clientservices.contact.fields;

/**
 * Type of a contact e-mail address.
 */
public enum ContactEmailAddressType {
    CUSTOM,
    HOME,
    MOBILE,
    OTHER,
    WORK
}
