package com.jaltatia.clientservices.contact;

/**
 * Scope of a contact search.
 */
public enum ContactSearchScopeType {
}
