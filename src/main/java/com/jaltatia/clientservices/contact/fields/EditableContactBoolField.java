package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Editable contact field with boolean as the underlying type.
 *
 * @see ContactBoolField
 */
public class EditableContactBoolField extends ContactBoolField {
    /** @exclude */
    private static final String TAG = EditableContactBoolField.class.getSimpleName();

    /** @exclude */
    EditableContactBoolField() {}

    /** @exclude */
    EditableContactBoolField(ContactProviderSourceType sourceType, Capability capability, boolean value) {
        super(sourceType, capability, value);
    }

    /**
     * Sets the value of this field.
     *
     * @param value boolean to be assigned
     */
    public void setValue(boolean value) {
        mValue = value;
        mIsEmpty = false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if ((o instanceof EditableContactBoolField) && super.equals(o)) {
            EditableContactBoolField that = (EditableContactBoolField) o;
            result = (mValue == that.mValue) &&
                     (mIsEmpty == that.mIsEmpty);
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" + super.toString() + "}";
    }
}
