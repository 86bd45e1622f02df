package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Contact field with double as the underlying type.
 *
 * @see ContactField
 * @see EditableContactDoubleField
 */
public class ContactDoubleField extends ContactField {
    /** @exclude */
    private static final String TAG = ContactDoubleField.class.getSimpleName();

    /** @exclude */
    protected double mValue;

    /** @exclude */
    protected boolean mIsEmpty;

    /** @exclude */
    ContactDoubleField() {
        mValue = 0.0;
        mIsEmpty = true;
    }

    /** @exclude */
    ContactDoubleField(ContactProviderSourceType sourceType, Capability capability, double value) {
        super(sourceType, capability);
        mValue = value;
        mIsEmpty = false;
    }

    /**
     * Gets the value of this field.
     *
     * @return double         the value of the field
     */
    public double getValue() {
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

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if ((o instanceof ContactDoubleField) && super.equals(o)) {
            ContactDoubleField that = (ContactDoubleField) o;
            result = (mValue == that.mValue) &&
                     (mIsEmpty == that.mIsEmpty);
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Double.valueOf(mValue).hashCode();
        result = 31 * result + (mIsEmpty ? 1 : 0);

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" +
                super.toString() +
                ", mValue=" + mValue +
                ", mIsEmpty=" + mIsEmpty +
                '}';
    }
}
