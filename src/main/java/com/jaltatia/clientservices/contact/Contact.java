package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactDoubleField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.Map;
import java.util.Set;

/**
 * Contact class represent the contact list item.
 */
public interface Contact extends BaseContact {

    /**
     * Add a observer for contact updates.
     *
     * @param listener the observer to add
     */
    void addContactListener(ContactListener listener);

    /**
     * Add a Presence Subscription Listener to be informed on presence notifications for this Contact.
     *
     * @param listener the Presence Subscription Listener
     */
    void addPresenceListener(PresenceSubscriptionListener listener);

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
     * Get the ServiceTypes this contact is supported by
     *
     * @return the set of Service Types this contact is supported by
     */
    Set<ContactSourceType> getContactSources();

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
    ContactMultiValueField<ContactStringField> getCustom1();

    /**
     * Get the Contact Multi Value Field for Custom value 2
     *
     * @return the Contact Multi Value Field for Custom value 2
     */
    ContactMultiValueField<ContactStringField> getCustom2();

    /**
     * Get the Contact Multi Value Field for Custom value 3
     *
     * @return the Contact Multi Value Field for Custom value 3
     */
    ContactMultiValueField<ContactStringField> getCustom3();

    /**
     * Get the ContactStringField for Department
     *
     * @return the ContactStringField for Department
     */
    ContactStringField getDepartment();

    /**
     * Can delete contact
     *
     * @return capability status Capability Value
     */
    Capability getDeleteContactCapability();

    /**
     * Get the list of the Contact's email addresses
     *
     * @return the list of the Contact's email addresses
     */
    ContactEmailAddressFieldList getEmailAddresses();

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
    ContactIMAddressFieldList getIMAddresses();

    /**
     * Get the ContactStringField to store an attribute per IM Address to be used by IM Provider
     *
     * @return the ContactStringField with this IM attribute value
     */

    ContactStringField getIMAttributeValue();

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
     * Gets the list of the contact's phone numbers
     * @return the list of the Contact's phone numbers
     */
    ContactPhoneFieldList getPhoneNumbers();
    
    /**
     * Get the picture data.
     *
     * @return the picture data for the contact.
     *
     */
    byte[] getPictureData();

    /**
     * Get the ContactStringField for Postal Code
     *
     * @return the ContactStringField for Postal Code
     */
    ContactStringField getPostalCode();

    /**
     * Get the Presence object for this Contact.
     *
     * @return the Presence object
     */
    Presence getPresence();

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
     *
     * @return unique address that identifies this contact
     */
    String getUniqueAddressForMatching();

    /**
     * Can update contact
     *
     * @return capability status Capability Value
     */
    Capability getUpdateContactCapability();

    /**
     * Whether this contact has a picture stored already.
     *
     * @return the boolean value to inform whether this contact has a picture or not.
     *
     */
    boolean hasPicture();

    /**
     * Get value for it being a buddy field
     *
     * @return the ContactBoolField for buddy field
     */
    ContactBoolField isBuddy();


    /**
     * Get value for favorite field
     *
     * @return the ContactBoolField for favorite field
     */
     ContactBoolField isFavorite();


    /**
     * Get value for vip field
     *
     * @return the ContactBoolField for vip field
     */
    ContactBoolField isVIP();

    /**
     * Remove an observer for contact updates.
     *
     * @param listener the observer to remove
     */
    void removeContactListener(ContactListener listener);

    /**
     * Remove a Contact picture from the cache.
     */
    void removePictureFromCache();

    /**
     * Remove a Presence Subscription Listener.
     *
     * @param listener the Presence Subscription Listener
     */
    void removePresenceListener(PresenceSubscriptionListener listener);

    /**
     * Retrieves the picture for this contact and loads into a byte of array.
     * <p>
     * If the AppObject intends to cache the picture data for a longer duration,
     * it is upto the user to write and implement his own PictureCache.
     * The AppObject has to take care of cache invalidation.
     * The SDK will keep it in memory only as long as this contact is in memory.
     * <p>
     * When the picture is updated, this {@link ContactListener} is notified
     * if this is attached to the contact.
     *
     * @param handler A completion handler to call on success or with an error
     */
    void retrievePicture(ContactCompletionHandler handler);

    /**
     * Start Presence for this Contact by sending out a Subscribe request.
     *
     * @param policy The Access Control behavior with respect to other watchers.
     * @param handler A completion handler to call on success or with an error
     */
    void startPresence(AccessControlBehavior policy, PresenceCompletionHandler handler);

    /**
     * Stop Presence for this Contact by sending out a Subscribe request with
     * expires header set to 0.
     * The subscription to the associated watchers is stopped abruptly.
     *
     * @param handler A completion handler to call on success or with an error
     */
    void stopPresence(PresenceCompletionHandler handler);


}
