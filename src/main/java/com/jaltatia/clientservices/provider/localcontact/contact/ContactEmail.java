package com.jaltatia.clientservices.provider.localcontact.contact;

import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;

/**
 * A ContactEmail is used to as a generic representation of a contact's Email address.
 */
class ContactEmail
{
    /**
     * Email address string containing format name@email.com
     */
    private String mEmailAddress;

    /**
     * Email address type, help to discriminate the origin of the email.
     */
    private ContactEmailAddressType mEmailType;

    /**
     * ContactEmail constructor.
     *
     * @param emailAddress Email address string containing format name@email.com
     * @param emailType Email address type, help to discriminate the origin of the email.
     */
    ContactEmail(String emailAddress, ContactEmailAddressType emailType)
    {
        mEmailAddress = emailAddress;
        mEmailType = emailType;
    }
}
