package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * Represents a contact phone number record.
 *
 * @see ContactPhoneFieldList
 * @see EditableContactPhoneField
 */
public class ContactPhoneField extends ContactField {

    /** @exclude */
    private static final String TAG = ContactPhoneField.class.getSimpleName();

    /** @exclude */
    protected ContactPhoneNumberType mType;

    /** @exclude */
    protected boolean mIsSpeedDialEnabled;

    /** @exclude */
    protected boolean mIsDefault;

    /** @exclude */
    protected String mPhoneNumber;

    /** @exclude */
    protected String mLabel1;

    /** @exclude */
    protected String mLabel2;

    /** @exclude */
    protected String mCategory;


    /** @exclude */
    ContactPhoneField() {
        mType = ContactPhoneNumberType.OTHER;
        mIsSpeedDialEnabled = false;
        mIsDefault = false;
    }

    /** @exclude */
    ContactPhoneField(ContactProviderSourceType sourceType, Capability capability, String phoneNumber,
                      String label1, String label2, String category, ContactPhoneNumberType type,
                      boolean sdEnabled, boolean isDefault) {
        super(sourceType, capability);

        mPhoneNumber = phoneNumber;
        mLabel1 = label1;
        mLabel2 = label2;
        mCategory = category;
        mType = type;
        mIsSpeedDialEnabled = sdEnabled;
        mIsDefault = isDefault;
    }

    /**
     * Gets the phone number for this record.
     *
     * @return String         phone number
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Gets a label of this record if this record is of built-in phone number type.
     * Otherwise gets the custom type of the contact phone number which represents a phone number type that
     * is not contained within the pre-determined types.
     * <p>
     * <b>Note:</b> to obtain a localizable label, use this field along with the {@link #getType()} field.
     *
     * @return String         label or custom type
     */
    public String getLabel1() {
        return mLabel1;
    }

    /**
     * Gets an additional label for completely custom contacts from contact provider like Jaltatia LDAP Contact Provider.
     *
     * @return String         label or <code>null</code> if field is not available
     */
    public String getLabel2() {
        return mLabel2;
    }

    /**
     * Gets the category of this record.
     *
     * @return String         category or <code>null</code> if field is not available
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * Gets the preset label for this record.
     *
     * @return ContactPhoneNumberType       label
     */
    public ContactPhoneNumberType getType() {
        return mType;
    }

    /**
     * Checks if speed dialing is enabled on this record.
     *
     * @return boolean        <code>true</code> if speed dialing is enabled
     */
    public boolean isSpeedDialEnabled() {
        return mIsSpeedDialEnabled;
    }

    /**
     * Checks if this record is the default phone number of the contact.
     *
     * @return boolean        <code>true</code> if record is default
     */
    public boolean isDefault() {
        return mIsDefault;
    }


    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (this == o) {
            result = true;
        } else if ((o instanceof ContactPhoneField) && super.equals(o)) {
            ContactPhoneField that = (ContactPhoneField) o;
            result = (mIsSpeedDialEnabled == that.mIsSpeedDialEnabled) &&
                     (mIsDefault == that.mIsDefault) &&
                     !(mPhoneNumber != null ? !mPhoneNumber.equals(that.mPhoneNumber) : that.mPhoneNumber != null) &&
                     !(mLabel1 != null ? !mLabel1.equals(that.mLabel1) : that.mLabel1 != null) &&
                     !(mLabel2 != null ? !mLabel2.equals(that.mLabel2) : that.mLabel2 != null) &&
                     !(mCategory != null ? !mCategory.equals(that.mCategory) : that.mCategory != null) &&
                     (mType == that.mType);
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mPhoneNumber != null ? mPhoneNumber.hashCode() : 0);
        result = 31 * result + (mLabel1 != null ? mLabel1.hashCode() : 0);
        result = 31 * result + (mLabel2 != null ? mLabel2.hashCode() : 0);
        result = 31 * result + (mCategory != null ? mCategory.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mIsSpeedDialEnabled ? 1 : 0);
        result = 31 * result + (mIsDefault ? 1 : 0);

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" +
                super.toString() +
                ", mPhoneNumber='" + mPhoneNumber + "'" +
                ", mLabel1='" + mLabel1 + "'" +
                ", mLabel2='" + mLabel2 + "'" +
                ", mCategory='" + mCategory + "'" +
                ", mType=" + mType +
                ", mIsSpeedDialEnabled=" + mIsSpeedDialEnabled +
                ", mIsDefault=" + mIsDefault +
                '}';
    }
}
