package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Represents a contact email address record.
 *
 * @see ContactEmailAddressFieldList
 * @see EditableContactEmailAddressField
 */
public class ContactEmailAddressField extends ContactField {

    /** @exclude */
    private static final String TAG = ContactEmailAddressField.class.getSimpleName();

    /** @exclude */
    protected ContactEmailAddressType mType;

    /** @exclude */
    protected String mAddress;

    /** @exclude */
    protected String mLabel;


    /** @exclude */
    ContactEmailAddressField() {
        mType = ContactEmailAddressType.OTHER;
    }

    /** @exclude */
    ContactEmailAddressField(ContactProviderSourceType sourceType, Capability capability,
                             String address, ContactEmailAddressType type, String label) {
        super(sourceType, capability);
        mAddress = address;
        mType = type;
        mLabel = label;
    }

    /**
     * Gets the email address.
     *
     * @return String         email address
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * Gets the email address type.
     *
     * @return ContactEmailAddressType  email address type
     */
    public ContactEmailAddressType getType() {
        return mType;
    }

    /**
     * Gets the custom label for this email address.
     *
     * @return String         custom label
     */
    public String getLabel() {
        return mLabel;
    }


    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactEmailAddressField)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ContactEmailAddressField that = (ContactEmailAddressField) o;

        return !(mAddress != null ? !mAddress.equals(that.mAddress) : that.mAddress != null);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mAddress != null ? mAddress.hashCode() : 0);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" +
                super.toString() +
                ", mAddress='" + mAddress + "'" +
                ", mLabel=" + mLabel +
                '}';
    }
}
