package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * EditableContactStringFieldList is a repository class for
 * EditableContactStringField serving as an implementation of ContactFieldBase for
 * a list of editable string records.
 */
public class EditableContactStringFieldList extends EditableContactMultiValueField<EditableContactStringField> {
    //
    // Methods
    //

    /**
     *
     * Constructor
     *  @param providerSourceType ContactProviderSourceType of the provider
 *                           providing this editable contact
     * @param fieldType          The type of the editable contact record
     * @param records            The list of editable string records for the field type
     */
    EditableContactStringFieldList(final ContactProviderSourceType providerSourceType,
                                   final Capability fieldType,
                                   final List<EditableContactStringField> records) {
        super(providerSourceType, fieldType, records);
    }
}
