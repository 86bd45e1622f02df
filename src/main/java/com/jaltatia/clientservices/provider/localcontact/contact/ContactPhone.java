package com.jaltatia.clientservices.provider.localcontact.contact;

import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

/**
 * A ContactPhone is used to as a generic representation of a contact's Phone.
 */
class ContactPhone
{
    /**
     * phone number string.
     */
    private String mNumber;

    /**
     * phone number label display name.
     */
    private String mLabel;

    /** contact's number type **/
    private ContactPhoneNumberType mContactPhoneNumberType;

    /**
     * default phone number of the associated contact.
     */
    private boolean mIsDefault;

    /**
     * ContactPhone constructor.
     *
     * @param number phone number string.
     * @param label phone number label display name.
     * @param type contact's number type.
     * @param isDefault default phone number of the associated contact.
     */
    ContactPhone(String number, String label, ContactPhoneNumberType type, boolean isDefault)
    {
        mNumber = number;
        mLabel = label;
        mContactPhoneNumberType = type;
        mIsDefault = isDefault;
    }
}
