package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Base class for multi-valued editable contact fields.
 *
 * Multi-valued fields are readable as {@code List<T>}.
 */
public class EditableContactMultiValueField<T extends ContactField> extends ContactMultiValueField<T> implements BaseContactMultiValueField<T> {
    /** @exclude */
    EditableContactMultiValueField() {}

    /** @exclude */
    EditableContactMultiValueField(ContactProviderSourceType sourceType, Capability capability, List<T> fields) {
        super(sourceType, capability, fields);
    }

    /** @exclude */
    public void setValues(List<T> fields) {
        mFields = fields;
    }
}
