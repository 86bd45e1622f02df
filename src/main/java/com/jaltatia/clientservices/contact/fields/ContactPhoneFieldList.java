package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Fixed list of contact phone numbers.
 *
 * @see ContactPhoneField
 * @see EditableContactPhoneFieldList
 */
public class ContactPhoneFieldList extends ContactMultiValueField<ContactPhoneField> {
    /** @exclude */
    ContactPhoneFieldList(ContactProviderSourceType sourceType, Capability capability, List<ContactPhoneField> fields) {
        super(sourceType, capability, fields);
    }
}
