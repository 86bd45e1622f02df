package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Editable list of contact email addresses, used to save a contact.
 *
 * @see EditableContactEmailAddressField
 *
 * @see ContactEmailAddressFieldList
 */
public class EditableContactEmailAddressFieldList extends EditableContactMultiValueField<EditableContactEmailAddressField> {
    /** @exclude */
    EditableContactEmailAddressFieldList(ContactProviderSourceType sourceType, Capability capability, List<EditableContactEmailAddressField> fields) {
        super(sourceType, capability, fields);
    }
}
