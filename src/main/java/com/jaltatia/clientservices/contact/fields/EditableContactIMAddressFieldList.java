package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Editable list of contact IM addresses, used to save a contact.
 *
 * @see EditableContactIMAddressField
 *
 * @see ContactIMAddressFieldList
 */
public class EditableContactIMAddressFieldList extends EditableContactMultiValueField<EditableContactIMAddressField> {
    /** @exclude */
    EditableContactIMAddressFieldList(ContactProviderSourceType sourceType, Capability capability, List<EditableContactIMAddressField> fields) {
        super(sourceType, capability, fields);
    }
}
