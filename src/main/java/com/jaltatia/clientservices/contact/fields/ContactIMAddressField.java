/*
 * Holds one IM address record of a contact as three strings (address, type and subtype) plus the
 * source type and capability kept by ContactField. Equality and hashing cover the capability and
 * all three strings, but not the source type.
 */
package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Represents a contact IM address record.
 *
 * @see ContactIMAddressFieldList
 * @see EditableContactIMAddressField
 */
public class ContactIMAddressField extends ContactField {
    /** @exclude */
    private static final String TAG = ContactIMAddressField.class.getSimpleName();

    /** @exclude */
    protected String mType;

    /** @exclude */
    protected String mIMAddress;

    /** @exclude */
    protected String mSubType;


    /** @exclude */
    ContactIMAddressField() {}

    /** @exclude */
    ContactIMAddressField(ContactProviderSourceType sourceType, Capability capability,
                          String IMAddress, String type, String subType) {
        // Source type and capability go to ContactField; any of the three strings may be null, and
        // equals and hashCode handle null.
        super(sourceType, capability);
        mIMAddress = IMAddress;
        mType = type;
        mSubType = subType;
    }


    /** Gets the IM address. */
    public String getIMAddress() {
        return mIMAddress;
    }

    /** Gets the IM address type. */
    public String getType() {
        return mType;
    }

    /** Gets the IM address subtype. */
    public String getSubType() {
        return mSubType;
    }


    @Override
    /** {@inheritDoc} */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactIMAddressField)) {
            return false;
        }
        // ContactField.equals compares only the capability, so records from different provider
        // source types can still be equal.
        if (!super.equals(o)) {
            return false;
        }

        ContactIMAddressField that = (ContactIMAddressField) o;

        // Each null-safe test passes when both strings are null or both are equal; null never
        // matches a non-null string.
        return !(mIMAddress != null ? !mIMAddress.equals(that.mIMAddress) : that.mIMAddress != null) &&
                !(mType != null ? !mType.equals(that.mType) : that.mType != null) &&
                !(mSubType != null ? !mSubType.equals(that.mSubType) : that.mSubType != null);
    }

    @Override
    /** {@inheritDoc} */
    public int hashCode() {
        // Starts from the capability hash and folds in each string with factor 31, using 0 for
        // null, so equal records get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (mIMAddress != null ? mIMAddress.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mSubType != null ? mSubType.hashCode() : 0);
        return result;
    }

    @Override
    /** {@inheritDoc} */
    public String toString() {
        return TAG + "{" +
                super.toString() +
                ", mIMAddress='" + mIMAddress + "'" +
                ", mType='" + mType + "'" +
                ", mSubType='" + mSubType + "'" +
                '}';
    }
}
