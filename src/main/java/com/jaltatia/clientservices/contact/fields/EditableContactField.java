/*
 * Base field whose capability can be replaced after construction. Equality, hashing and toString
 * look at the capability alone, so the source type never affects comparison.
 */
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Base class for all editable contact fields.
 */
public class EditableContactField extends ContactField implements BaseContactField {

    /** @exclude */
    private static final String TAG = EditableContactField.class.getSimpleName();

    /** @exclude */
    EditableContactField() {}

    /** @exclude */
    EditableContactField(ContactProviderSourceType sourceType, Capability capability) {
        super(sourceType, capability);
    }


    /** @exclude */
    public void setCapability(Capability capability) {
        // Replaces the capability in place; since equals and hashCode depend on it, changing it
        // while the field is a key in a hash set or map breaks lookup.
        mCapability = capability;
    }


    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only EditableContactField objects can match; ContactField.equals then compares
        // capabilities, null matching null.
        if (!(o instanceof EditableContactField)) {
            return false;
        }

        return super.equals(o);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return mCapability != null ? mCapability.hashCode() : 0;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" +
                "mCapability=" + mCapability +
                '}';
    }
}
