package com.jaltatia.clientservices.provider.ldap;

/**
 * Scope of an LDAP search: base, one level, subtree or auto.
 */
public enum LDAPScope {
}
