package com.jaltatia.clientservices.provider.localcontact.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as a structure representing a local contact and its
 * associated content items in the Android Address Book.
 */
class ContactItem
{
    /** Identifier of the associated Android Address Book contact */
    private String mContactId;

    /** URI of the associated Android Address Book contact */
    private String mLookUpUri;

    /** Surname of the associated Android Address Book contact */
    private String mSurname;

    /** First name of the associated Android Address Book contact */
    private String mFirstName;

    /** Display name of the associated Android Address Book contact */
    private String mDisplayName;

    /** List of Instant Message protocols of the associated Android Address Book contact */
    private List<ContactIMAddress> mIMAddresses = new ArrayList<ContactIMAddress>();

    /** Alias name of the associated Android Address Book contact */
    private String mAlias;

    /** All emails list from Native address Book */
    private List<ContactEmail> mEmailAddresses = new ArrayList<ContactEmail>();

    /** List of phones from native Phonebook */
    private List<ContactPhone> mPhoneNumbers = new ArrayList<ContactPhone>();

    /** Favorite is or not */
    private boolean mIsFavorite;

    /** Street address of the associated Android Address Book contact */
    private String mStreetAddress;

    /** City of the associated Android Address Book contact */
    private String mCity;

    /** State/Region of the associated Android Address Book contact */
    private String mState;

    /** Country of the associated Android Address Book contact */
    private String mCountry;

    /** Postal Code of the associated Android Address Book contact */
    private String mPostalCode;

    /** Title of the associated Android Address Book contact */
    private String mTitle;

    /** Company of the associated Android Address Book contact */
    private String mCompany;

    /** Department of the associated Android Address Book contact */
    private String mDepartment;

    /** Name of manager of the associated Android Address Book contact */
    private String mManager;

    /** Notes of the associated Android Address Book contact */
    private String mNotes;

    /**
     * ContactItem constructor
     *
     * @param contactId Identifier of the Android Address Book contact associated with the ContactItem
     */
    public ContactItem(String contactId)
    {
        mContactId = contactId;
    }

    /**
     *  Set the look up URI of the current contact.
     *  @param contactUri URI of the contact.
     */
    public void setLookUpUri(String contactUri) {
        mLookUpUri = contactUri;
    }

    /**
     * Set the surname of the current contact.
     * @param surname Surname of the contact.
     */
    public void setSurname(String surname) {
        mSurname = surname;
    }

    /**
     * Set the first name of the current contact.
     * @param firstName First name of the contact.
     */
    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    /**
     * Set the display name of the current contact.
     * @param displayName Display name of the contact.
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Set the alias of the current contact.
     *
     * @param alias Alias name of the contact.
     */
    public void setAlias(String alias) {
        mAlias = alias;
    }

    /**
     * Set the street address of the current contact.
     *
     * @param street Street information of the current contact.
     */
    public void setStreetAddress(String street) {
        mStreetAddress = street;
    }

    /**
     * Set the city of the current contact.
     *
     * @param city City of the current contact.
     */
    public void setCity(String city) {
        mCity = city;
    }

    /**
     * Set the state of the current contact.
     *
     * @param state State of the current contact.
     */
    public void setState(String state) {
        mState = state;
    }

    /**
     * Set the country of the current contact.
     *
     * @param country Country of the current contact.
     */
    public void setCountry(String country) {
        mCountry = country;
    }

    /**
     * Set the zip of the current contact.
     *
     * @param postalCode zip of the current contact.
     */
    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    /**
     * Set the company of the current contact.
     *
     * @param company Company information associated with the current contact.
     */
    public void setCompany(String company) {
        mCompany = company;
    }

    /**
     * Set the department attached to the company of the current contact.
     *
     * @param department Department of the current contact.
     */
    public void setDepartment(String department) {
        mDepartment = department;
    }


    /**
     * Add the Email to the current contact.
     *
     * @param email {@link com.jaltatia.clientservices.provider.localcontact.contact.ContactEmail} of the current contact.
     */
    public void addEmailAddress(ContactEmail email) {
        mEmailAddresses.add(email);
    }

    /**
     * Add the IM address to the current contact.
     *
     * @param im {@link com.jaltatia.clientservices.provider.localcontact.contact.ContactIMAddress} of the current contact.
     */
    public void addIMAddress(ContactIMAddress im) {
        mIMAddresses.add(im);
    }

    /**
     * Add the phone to the current contact.
     *
     * @param phone {@link com.jaltatia.clientservices.provider.localcontact.contact.ContactPhone} of the current contact.
     */
    public void addPhoneNumber(ContactPhone phone) {
        mPhoneNumbers.add(phone);
    }

    /**
     * Set the favorite status of the current contact.
     * @param favorite Favorite status of the contact.
     */
    public void setFavorite(boolean favorite) {
        mIsFavorite = favorite;
    }

    /**
     * Set the job of the current contact.
     *
     * @param title Job title of the current contact.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Set the manager of the current contact.
     *
     * @param manager Manager of the current contact.
     */
    public void setManager(String manager) {
        mManager = manager;
    }

    /**
     * Set the notes of the current contact.
     * @param notes Notes text of the ContactItem
     */
    public void setNotes(String notes) {
        mNotes = notes;
    }

    /**
     * Saves boolean status explaining whether there is a Photo associated with this Contact or not
     * @param hasPhoto : infos about contact's photo associated status
     */
    public void setHasPhoto (boolean hasPhoto) {
        mHasPhoto = hasPhoto;
    }

    private boolean mHasPhoto;
}
