package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.BaseContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactDoubleField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactStringField;

import java.util.Map;

public interface BaseContact {



    /**
    * Get the ContactStringField for ASCII Alias
    *
    * @return the ContactStringField for ASCII Alias for this contact
    */
   ContactStringField getASCIIAlias();

    /**
     * Get the ContactStringField for ASCII Display Name
     *
     * @return the ContactStringField for ASCII Display Name for this contact
     */
    ContactStringField getASCIIDisplayName();

    /**
     * Get the ContactStringField for ASCII First Name
     *
     * @return the ContactStringField for ASCII First Name for this contact
     */
    ContactStringField getASCIIFirstName();

    /**
     * Get the ContactStringField for ASCII Last Name
     *
     * @return the ContactStringField for ASCII Last Name for this contact
     */
    ContactStringField getASCIILastName();

    /**
     * Get the ContactStringField for City
     *
     * @return the ContactStringField for City
     */
    ContactStringField getCity();

    /**
     * Get the ContactStringField for Company
     *
     * @return the ContactStringField for Company
     */
    ContactStringField getCompany();

    /**
     * Get the ContactStringField for Country
     *
     * @return the ContactStringField for Country
     */
    ContactStringField getCountry();

    /**
     * Get the Contact Multi Value Field for Custom value 1
     *
     * @return the Contact Multi Value Field for Custom value 1
     */
    BaseContactMultiValueField<? extends ContactStringField> getCustom1();

    /**
     * Get the Contact Multi Value Field for Custom value 2
     *
     * @return the Contact Multi Value Field for Custom value 2
     */
    BaseContactMultiValueField<? extends ContactStringField> getCustom2();

    /**
     * Get the Contact Multi Value Field for Custom value 3
     *
     * @return the Contact Multi Value Field for Custom value 3
     */
    BaseContactMultiValueField<? extends ContactStringField> getCustom3();

    /**
     * Get the ContactStringField for Department
     *
     * @return the ContactStringField for Department
     */
    ContactStringField getDepartment();

    /**
     * Get the list of the Contact's email addresses
     *
     * @return the list of the Contact's email addresses
     */
    BaseContactMultiValueField<? extends ContactEmailAddressField> getEmailAddresses();

    /**
     * Retrieves unrecognized fields for each service provider
     *
     * @return a Map containing the provider's fields
     */
    Map<String, ContactField> getExtraFields();

    /**
     * Get the list of the Contact's IM addresses
     *
     * @return the list of the Contact's IM addresses
     */
    BaseContactMultiValueField<? extends ContactIMAddressField> getIMAddresses();


    /**
     * Get the ContactStringField for Language
     *
     * @return the ContactStringField for Language
     */
    ContactStringField getLanguage();

    /**
     * Get the ContactStringField for the Contacts office Location
     *
     * @return the ContactStringField for Office Location
     */
    ContactStringField getLocation();

    /**
     * Get the ContactStringField for Manager
     *
     * @return the ContactStringField for Manager
     */
    ContactStringField getManager();

    /**
     * Get the ContactStringField for Native Alias
     *
     * @return the ContactStringField for Alias
     */
    ContactStringField getNativeAlias();

    /**
     * Get the ContactStringField for Native Display Name
     *
     * @return the ContactStringField for Display Name
     */
    ContactStringField getNativeDisplayName();

    /**
     * Get the ContactStringField for Native First Name
     *
     * @return the ContactStringField for Native First Name
     */
    ContactStringField getNativeFirstName();

    /**
     * Get the ContactStringField for Native Last Name
     *
     * @return the ContactStringField for Native Last Name
     */
    ContactStringField getNativeLastName();

    /**
     * Get the ContactStringField for Notes stored by shared Notes Contact Provider
     *
     * @return the ContactStringField for Notes
     */
    ContactStringField getNotes();

    /**
     * Get the list of the contact's phone numbers
     *
     * @return the list of the Contact's phone numbers
     */
    BaseContactMultiValueField<? extends ContactPhoneField> getPhoneNumbers();


    /**
     * Get the ContactStringField for Postal Code
     *
     * @return the ContactStringField for Postal Code
     */
    ContactStringField getPostalCode();

    /**
     * Get the ContactDoubleField for Rank value
     *
     * @return the ContactDoubleField for Rank
     */
    ContactDoubleField getRank();

    /**
     * Get the ContactStringField for State
     *
     * @return the ContactStringField for State
     */
    ContactStringField getState();

    /**
     * Get the ContactStringField for street address
     *
     * @return the ContactStringField for street address
     */
    ContactStringField getStreetAddress();

    /**
     * Get the ContactStringField for Title
     *
     * @return the ContactStringField for Title
     */
    ContactStringField getTitle();

    /**
     * Returns whether extended contact details are available to this contact.
     *
     * When this is false, the applications should handle the situation where all the simple
     * accessors describing a contact return null.  To get contact information from this contact
     * they will need to use the "getExtraFields" method.
     *
     * @return True when extended details are available
     */
    boolean isExtendedContactDetailsAvailable();

    /**
     * Get value for marked as VIP.
     *
     * @return the ContactBoolField for VIP field. Marked as Very Important Person/Boss.
     * If the information is not available - the return value is null.
     */
    ContactBoolField isVIP();

    /**
     * Get marked as favorite.
     *
     * @return the ContactBoolField for favorite field. Marked as stored on the phone as a favorite.
     * If the information is not available - the return value is null.
     */
    ContactBoolField isFavorite();

    /**
     * Get value for is a buddy field.
     *
     * @return the ContactBoolField for buddy field.  Marked as stored on the phone as a buddy.
     */
    ContactBoolField isBuddy();

    /**
     *  Is contact video capable.
     *
     * @return ContactBoolField for video capable field.
     * If the information is not available - the return value is null.
     */
    ContactBoolField isVideoCapable();

    /**
     * Get a unique address for this contact to be used in matching this address with
     * the other contacts.
     *
     * The unique address is a string containing one of the following:
     *
     *   Ordered list of email addresses: where
     *        text type email
     *        work type email
     *        other type email
     *
     *   Sorted list of phone numbers:
     *        phoneno.uri used
     *        phoneno.number used
     *
     *   Would select a sip phone number first
     * @return unique address that identifies this contact
     */
    String getUniqueAddressForMatching();


    boolean canAddPhoneNumber(ContactPhoneNumberType type);
    @Deprecated
    boolean canAddEmailAddress();
    boolean canAddEmailAddress(ContactEmailAddressType type);
    boolean canAddIMAddress();

}
