package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * An editable email field record, used to save a contact.
 *
 * @see EditableContactEmailAddressFieldList
 *
 * @see ContactEmailAddressField
 */
public class EditableContactEmailAddressField extends ContactEmailAddressField {
    /** @exclude */
    private static final String TAG = EditableContactEmailAddressField.class.getSimpleName();

    /** @exclude */
    public EditableContactEmailAddressField() {}

    /** @exclude */
    EditableContactEmailAddressField(ContactProviderSourceType sourceType, Capability capability,
                                     String address, ContactEmailAddressType type, String label) {
        super(sourceType, capability, address, type, label);
    }

    /**
     * Sets the email address.
     *
     * @param address address to be assigned
     */
    public void setAddress(String address) {
        mAddress = address;
    }

    /**
     * Sets email address label.
     *
     * @param label label to be assigned
     */
    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * Sets email address type.
     *
     * @param type  type to be assigned
     */
    public void setType(ContactEmailAddressType type) {
        mType = type;
    }


    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EditableContactEmailAddressField)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        EditableContactEmailAddressField that = (EditableContactEmailAddressField) o;

        return !(mAddress != null ? !mAddress.equals(that.mAddress) : that.mAddress != null);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" + super.toString() + "}";
    }
}
