/*
 * Groups several string fields of a contact under one source type and capability;
 * ContactMultiValueField keeps the given list as the same reference for getValues.
 */
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Fixed list of contact ContactStringField items.
 *
 * @see ContactStringField
 * @see EditableContactStringFieldList
 */
public class ContactStringFieldList extends ContactMultiValueField<ContactStringField> {
    /** @exclude */
    ContactStringFieldList(ContactProviderSourceType sourceType, Capability capability, List<ContactStringField> fields) {
        super(sourceType, capability, fields);
    }
}
