package com.jaltatia.clientservices.contact;

/**
 * Where contacts are searched.
 */
public enum ContactSearchLocationType {
}
