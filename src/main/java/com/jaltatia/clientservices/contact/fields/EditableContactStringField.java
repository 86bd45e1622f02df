package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * EditableContactStringField is an internal implementation class of ContactFieldBase for a
 * single string typed field.
 */
public class EditableContactStringField
        extends ContactStringField {
    //
    // Constants
    //

    private static final String TAG = EditableContactStringField.class.getSimpleName();


    //
    // Methods
    //

    EditableContactStringField() {}

    /**
     * Constructor
     *
     * @param providerSourceType ContactProviderSourceType of the provider
     *                           providing this editable contact
     * @param capability         The type of the editable contact record
     * @param value              String value
     */
    EditableContactStringField(final ContactProviderSourceType providerSourceType,
                               final Capability capability,
                               final String value) {
        super(providerSourceType, capability, value);
    }

    /**
     *
     * Set the string value of the field
     *
     * @param value The string value of the field
     */
    public void setValue(final String value) {
        this.mValue = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) { return true; }
        if (!(other instanceof EditableContactStringField)) { return false; }

        return super.equals(other);
    }

    @Override
    public String toString() {
        return TAG + "{" + super.toString() + "}";
    }
}
