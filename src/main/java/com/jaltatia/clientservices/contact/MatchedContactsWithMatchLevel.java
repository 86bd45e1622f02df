package com.jaltatia.clientservices.contact;

import java.util.List;

public class MatchedContactsWithMatchLevel {

    //======================================================================
    // Public methods
    //----------------------------------------------------------------------

    /**
     * Returns a list of exact type-1 matches.
     * @return list of Contacts
     */
    public List<Contact> getExactType1Contacts() { return mExactType1Contacts; }

    /**
     * Returns a list of exact type-2 matches.
     * @return list of Contacts
     */
    public List<Contact> getExactType2Contacts() { return mExactType2Contacts; }

    /**
     * Returns a list of partial type-1 matches.
     * @return list of Contacts
     */
    public List<Contact> getPartialType1Contacts() { return mPartialType1Contacts; }

    /**
     * Returns a list of all matches.
     * @return list of Contacts
     */
    public List<Contact> getAllContacts() { return mAllContacts; }

    /**
     * Indicates if none of the match lists contains any contact.
     * @return true/false
     */
    public boolean isEmpty() { return mIsEmpty; }

    /** @exclude */
    public void setExactType1Contacts(List<Contact> mExactType1Contacts) {
        this.mExactType1Contacts = mExactType1Contacts;

        if (this.mExactType1Contacts != null && !this.mExactType1Contacts.isEmpty()) {
            this.mIsEmpty = false;
        }
    } //setExactType1Contacts

    /** @exclude */
    public void setExactType2Contacts(List<Contact> mExactType2Contacts) {
        this.mExactType2Contacts = mExactType2Contacts;

        if (this.mExactType2Contacts != null && !this.mExactType2Contacts.isEmpty()) {
            mIsEmpty = false;
        }
    } //setExactType2Contacts

    /** @exclude */
    public void setPartialType1Contacts(List<Contact> mPartialType1Contacts) {
        this.mPartialType1Contacts = mPartialType1Contacts;

        if (this.mPartialType1Contacts != null && !this.mPartialType1Contacts.isEmpty()) {
            this.mIsEmpty = false;
        }
    } //setPartialType1Contacts

    /** @exclude */
    public void setAllContacts(List<Contact> mAllContacts) {
        this.mAllContacts = mAllContacts;

        if (this.mAllContacts != null && !this.mAllContacts.isEmpty()) {
            this.mIsEmpty = false;
        }
    } //setAllContacts

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatchedContactsWithMatchLevel that = (MatchedContactsWithMatchLevel) o;

        if (!mExactType1Contacts.equals(that.getExactType1Contacts())) return false;
        if (!mExactType2Contacts.equals(that.getExactType2Contacts())) return false;
        if (!mPartialType1Contacts.equals(that.getPartialType1Contacts())) return false;
        if (!mAllContacts.equals(that.getAllContacts())) return false;
        return mIsEmpty == that.isEmpty();

    } //equals

    //======================================================================
    // Member variables
    //----------------------------------------------------------------------

    private List<Contact> mExactType1Contacts;
    private List<Contact> mExactType2Contacts;
    private List<Contact> mPartialType1Contacts;
    private List<Contact> mAllContacts;
    private boolean mIsEmpty = true;


}
