/*
 * Groups a contact's email address records under one source type and capability; the constructor
 * passes the list to ContactMultiValueField, which stores that same reference and returns it from
 * getValues.
 */
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Fixed list of contact email addresses.
 *
 * @see ContactEmailAddressField
 * @see EditableContactEmailAddressFieldList
 */
public class ContactEmailAddressFieldList extends ContactMultiValueField<ContactEmailAddressField> {
    /** @exclude */
    ContactEmailAddressFieldList(ContactProviderSourceType sourceType, Capability capability, List<ContactEmailAddressField> fields) {
        super(sourceType, capability, fields);
    }
}
