package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * EditableContactPhoneFieldList is an implementation of a Array of type ContactFieldBase
 * for a list of editable phone number records.
 */
public class EditableContactPhoneFieldList
        extends EditableContactMultiValueField<EditableContactPhoneField> {
    //
    // Methods
    //

    /**
     * Constructor
     *
     * @param providerSourceType     ContactProviderSourceType of the provider
     *                               providing this editable contact
     * @param fieldType              The type of the editable contact record
     * @param editablePhoneFieldList List of EditableContactPhoneField
     */
    EditableContactPhoneFieldList(final ContactProviderSourceType providerSourceType,
                                  final Capability fieldType,
                                  final List<EditableContactPhoneField> editablePhoneFieldList) {
        super(providerSourceType, fieldType, editablePhoneFieldList);
    }
}
