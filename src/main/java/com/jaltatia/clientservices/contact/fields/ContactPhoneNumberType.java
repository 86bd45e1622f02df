package com.jaltatia.clientservices.contact.fields;

/**
 * Type of a contact phone number.
 */
public enum ContactPhoneNumberType {
    FAX,
    HOME,
    MOBILE,
    OTHER,
    PAGER,
    WORK
}
