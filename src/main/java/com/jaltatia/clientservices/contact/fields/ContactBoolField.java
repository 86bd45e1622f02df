package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Contact field with boolean as the underlying type.
 *
 * @see ContactField
 * @see EditableContactBoolField
 */
public class ContactBoolField extends ContactField {
    /** @exclude */
    private static final String TAG = ContactBoolField.class.getSimpleName();

    /** @exclude */
    protected boolean mValue;

    /** @exclude */
    protected boolean mIsEmpty;

    /** @exclude */
    ContactBoolField() {
        mValue = false;
        mIsEmpty = true;
    }

    /** @exclude */
    ContactBoolField(ContactProviderSourceType sourceType, Capability capability, boolean value) {
        super(sourceType, capability);
        mValue = value;
        mIsEmpty = false;
    }

    /**
     * Gets the value of this field.
     *
     * @return boolean        the value of the field
     */
    public boolean getValue() {
        return mValue;
    }

    /**
     * Checks if this field is initialized with a value.
     *
     * @return boolean        field is empty
     */
    public boolean isEmpty() {
        return mIsEmpty;
    }

    @Override
    /** {@inheritDoc} */
    public boolean equals(Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if ((o instanceof ContactBoolField) && super.equals(o)) {
            ContactBoolField that = (ContactBoolField) o;
            result = (mValue == that.mValue) &&
                     (mIsEmpty == that.mIsEmpty);
        }

        return result;
    }

    @Override
    /** {@inheritDoc} */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mValue ? 1 : 0);
        result = 31 * result + (mIsEmpty ? 1 : 0);

        return result;
    }

    @Override
    /** {@inheritDoc} */
    public String toString() {
        return TAG + "{" +
                super.toString() +
                ", mValue=" + mValue +
                ", mIsEmpty=" + mIsEmpty +
                '}';
    }
}
