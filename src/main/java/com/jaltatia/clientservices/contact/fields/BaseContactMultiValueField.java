package com.jaltatia.clientservices.contact.fields;

import java.util.List;

/**
 * A contact field holding several values (phone numbers, e-mail addresses, ...).
 */
public interface BaseContactMultiValueField<T> extends BaseContactField {

    /** The values of the field. */
    List<T> getValues();
}
