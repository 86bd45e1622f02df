package com.jaltatia.clientservices.contact.fields;

/**
 * A multi-value contact field.
 */
public interface BaseContactMultiValueField<T> {
}
