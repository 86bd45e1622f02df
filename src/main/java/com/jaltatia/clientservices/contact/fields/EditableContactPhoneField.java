package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * EditableContactPhoneField is an implementation of ContactFieldBase for an editable
 * phone number record.
 */
public class EditableContactPhoneField
        extends ContactPhoneField {
    //
    // Constants
    //
    private static final String TAG = EditableContactPhoneField.class.getSimpleName();

    //
    // Methods
    //
    public EditableContactPhoneField() {}

    /**
     *
     *
     * Constructor
     *
     * @param providerSourceType  ContactProviderSourceType of the provider
     *                            providing this editable contact
     * @param capability          Capability of the contact data
     * @param phoneNumber                         The phone number string
     * @param label1                               Typically the device name
     * @param label2                               Typically the folder name
     * @param category                             name of the category
     * @param phoneType                           The phone number type, home, work, mobile, etc.
     * @param isSpeedDialEnabled                  True if speed dial is enabled
     * @param isDefault                           True if the field is the default one
     */
    EditableContactPhoneField(final ContactProviderSourceType providerSourceType,
                              final Capability capability,
                              final String phoneNumber,
                              final String label1,
                              final String label2,
                              final String category,
                              final ContactPhoneNumberType phoneType,
                              final boolean isSpeedDialEnabled,
                              final boolean isDefault) {
        super(providerSourceType,
                capability,
                phoneNumber,
                label1,
                label2,
                category,
                phoneType,
                isSpeedDialEnabled,
                isDefault);
    }

    /**
     *
     * Set the phone number of the field
     *
     * @param phoneNumber the phone number for this field
     */
    public void setPhoneNumber(final String phoneNumber) {
        this.mPhoneNumber =  phoneNumber;
    }

    /**
     *
     * Sets the first auxiliary label of the field
     *
     * @param auxLabel1 str 1
     */
    public void setLabel1(final String auxLabel1) {
        this.mLabel1 = auxLabel1;
    }

    /**
     *
     * Set the second auxiliary label of the field
     *
     * @param auxLabel2 str 2
     */
    public void setLabel2(final String auxLabel2) {
        this.mLabel2 = auxLabel2;
    }

    /**
     *
     * Set the category for the field
     *
     * @param category name of the category
     */
    public void setCategory(final String category) {
        this.mCategory = category;
    }

    /**
     * Set the phone number type of this field
     *
     * @param phoneNumberType The type for the phone number
     */
    public void setType(final ContactPhoneNumberType phoneNumberType) {
        this.mType = phoneNumberType;
    }

    /**
     *
     * Set to true if speed dial is to be enabled, false if it is not to be enabled.
     *
     * @param isSpeedDialEnabled True if speed dial is enabled
     */
    public void setSpeedDialEnabled(final boolean isSpeedDialEnabled) {
        this.mIsSpeedDialEnabled = isSpeedDialEnabled;
    }

    /**
     * Sets the default flag of the field
     *
     * @param isDefault True if the field is to be set as default
     */
    public void setDefault(final boolean isDefault) {
        this.mIsDefault = isDefault;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) { return true; }
        if (!(other instanceof EditableContactPhoneField)) { return false; }

        return super.equals(other);
    }

    @Override
    public String toString() {
        return TAG + "{" + super.toString() + "}";
    }
}
