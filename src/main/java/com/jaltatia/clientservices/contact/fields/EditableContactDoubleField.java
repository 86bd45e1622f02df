package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Editable contact field with double as the underlying type.
 *
 * @see ContactDoubleField
 */
public class EditableContactDoubleField extends ContactDoubleField {
    /** @exclude */
    private static final String TAG = EditableContactDoubleField.class.getSimpleName();

    /** @exclude */
    EditableContactDoubleField() {}

    /** @exclude */
    EditableContactDoubleField(ContactProviderSourceType sourceType, Capability capability, double value) {
        super(sourceType, capability, value);
    }

    /**
     * Sets the value of this field.
     *
     * @param value double to be assigned
     */
    public void setValue(double value) {
        mValue = value;
        mIsEmpty = false;
    }

    /**
     * Sets empty state of this field.
     *
     * @param isEmpty flag indicating that the field should be considered empty
     */
    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if ((o instanceof EditableContactDoubleField) && super.equals(o)) {
            EditableContactDoubleField that = (EditableContactDoubleField) o;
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
