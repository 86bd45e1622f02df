package com.jaltatia.clientservices.contact.fields;

/**
 * A single-value contact field.
 */
public interface BaseContactField {
}
