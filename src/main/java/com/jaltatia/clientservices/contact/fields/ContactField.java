package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Base class for all contact fields, representing fields of various types of data.
 * For example, string, integer, or multivalue (array of strings).
 * <p>
 * Each field type has :
 * <ul>
 * <li>fixed (application read-only) and editable subclasses</li>
 * <li>a list type to handle multiple values</li>
 * </ul>
 * <p>
 * Additionally, each field type has an associated capability which defines whether the field representation
 * in the contact is read-only or read-write.
 *
 * @only_relates ContactField
 */
public class ContactField implements BaseContactField {

    /** @exclude */
    private static final String TAG = ContactField.class.getSimpleName();

    /** @exclude */
    protected Capability mCapability;

    /** @exclude */
    protected ContactProviderSourceType mContactProviderSourceType;


    /** @exclude */
    ContactField() {
        mCapability = new Capability();
        mContactProviderSourceType = ContactProviderSourceType.OTHER;
    }

    /** @exclude */
    ContactField(ContactProviderSourceType sourceType, Capability capability) {
        mContactProviderSourceType = sourceType;
        mCapability = capability;
    }

    /**
     * Gets the capability of this contact field.
     *
     * @return Capability     capability
     */
    public Capability getCapability() {
        return mCapability;
    }

    /**
     * Gets the provider source type information of this contact field.
     *
     * @return ContactProviderSourceType  contact provider source
     */
    public ContactProviderSourceType getContactProviderSourceType() {
        return mContactProviderSourceType;
    }

    public void setContactProviderSourceType(ContactProviderSourceType contactProviderSourceType) {
        mContactProviderSourceType = contactProviderSourceType;
    }

    /** {@inheritDoc} */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactField)) {
            return false;
        }

        ContactField that = (ContactField) o;

        return !(mCapability != null ? !mCapability.equals(that.mCapability) : that.mCapability != null);
    }

    /** {@inheritDoc} */
    public int hashCode() {
        return mCapability != null ? mCapability.hashCode() : 0;
    }

    /** {@inheritDoc} */
    public String toString() {
        return TAG + "{" +
                "mCapability=" + mCapability +
                '}';
    }
}
