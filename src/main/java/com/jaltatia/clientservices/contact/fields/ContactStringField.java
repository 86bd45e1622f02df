/*
 * Wraps one string value of a contact together with the source type and capability from
 * ContactField. Equality and hashing use the capability and the value; the source type plays no
 * part.
 */
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Contact field with string as the underlying type.
 *
 * @see ContactField
 * @see EditableContactStringField
 */
public class ContactStringField extends ContactField {
    /** @exclude */
    private static final String TAG = ContactStringField.class.getSimpleName();

    /** @exclude */
    protected String mValue;

    /** @exclude */
    ContactStringField() {}

    /** @exclude */
    ContactStringField(ContactProviderSourceType sourceType, Capability capability, String value) {
        super(sourceType, capability);
        // The value may be null; no check is made here, and equals, hashCode and toString all
        // handle null.
        mValue = value;
    }


    /**
     * Gets the value of this field.
     *
     * @return String         field value
     */
    public String getValue() {
        return mValue;
    }


    @Override
    /** {@inheritDoc} */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactStringField)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ContactStringField that = (ContactStringField) o;

        // True when both values are null or when they are equal strings; null never equals a
        // non-null value.
        return !(mValue != null ? !mValue.equals(that.mValue) : that.mValue != null);
    }

    @Override
    /** {@inheritDoc} */
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the capability hash with the value hash by factor 31, 0 standing for null,
        // matching what equals compares.
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }

    @Override
    /** {@inheritDoc} */
    public String toString() {
        return TAG + "{" +
                super.toString() +
                ", mValue='" + mValue + "'" +
                '}';
    }
}
