/*
 * Groups a contact's IM address records under one source type and capability;
 * ContactMultiValueField stores the given list as the same reference and returns it from
 * getValues.
 */
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Fixed list of contact IM addresses.
 *
 * @see ContactIMAddressField
 * @see EditableContactIMAddressFieldList
 */
public class ContactIMAddressFieldList extends ContactMultiValueField<ContactIMAddressField> {
    /** @exclude */
    ContactIMAddressFieldList(ContactProviderSourceType sourceType, Capability capability, List<ContactIMAddressField> IMAddresses) {
        super(sourceType, capability, IMAddresses);
    }
}
