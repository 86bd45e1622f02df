package com.jaltatia.clientservices.contact;

/**
 * Access control behaviour of a contact.
 */
public enum AccessControlBehavior {
}
