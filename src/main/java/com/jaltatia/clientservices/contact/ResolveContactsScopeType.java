package com.jaltatia.clientservices.contact;

/**
 * Scope of resolving contacts.
 */
public enum ResolveContactsScopeType {
}
