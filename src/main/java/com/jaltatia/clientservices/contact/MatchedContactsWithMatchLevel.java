/*
 * Holds the result of a contact match split into exact type-1, exact type-2 and partial type-1
 * lists, plus a list of all matches, with a flag telling whether every list is null or empty. Each
 * setter stores its list and then updates the flag. A non-empty list clears the flag at once,
 * while a null or empty one makes the flag be recomputed across all four lists. Getters return the
 * stored references without copying.
 */
package com.jaltatia.clientservices.contact;

import java.util.List;
import java.util.Objects;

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
        // The list is stored as passed. Later changes the caller makes to it show through the
        // getter but do not update mIsEmpty.
        this.mExactType1Contacts = mExactType1Contacts;

        if (this.mExactType1Contacts != null && !this.mExactType1Contacts.isEmpty()) {
            this.mIsEmpty = false;
        } else {
            // The flag is recomputed from all four lists rather than set to true, since another
            // list may still hold contacts. For example, with exact type-2 holding one contact,
            // passing null here leaves mIsEmpty false.
            this.mIsEmpty = hasNoContacts();
        }
    } //setExactType1Contacts

    /** @exclude */
    public void setExactType2Contacts(List<Contact> mExactType2Contacts) {
        this.mExactType2Contacts = mExactType2Contacts;

        if (this.mExactType2Contacts != null && !this.mExactType2Contacts.isEmpty()) {
            mIsEmpty = false;
        } else {
            mIsEmpty = hasNoContacts();
        }
    } //setExactType2Contacts

    /** @exclude */
    public void setPartialType1Contacts(List<Contact> mPartialType1Contacts) {
        this.mPartialType1Contacts = mPartialType1Contacts;

        if (this.mPartialType1Contacts != null && !this.mPartialType1Contacts.isEmpty()) {
            this.mIsEmpty = false;
        } else {
            this.mIsEmpty = hasNoContacts();
        }
    } //setPartialType1Contacts

    /** @exclude */
    public void setAllContacts(List<Contact> mAllContacts) {
        this.mAllContacts = mAllContacts;

        if (this.mAllContacts != null && !this.mAllContacts.isEmpty()) {
            this.mIsEmpty = false;
        } else {
            this.mIsEmpty = hasNoContacts();
        }
    } //setAllContacts

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to this class. The four
        // lists are compared with Objects.equals, so two nulls match.
        if (o == null || getClass() != o.getClass()) return false;

        MatchedContactsWithMatchLevel that = (MatchedContactsWithMatchLevel) o;

        if (!Objects.equals(mExactType1Contacts, that.getExactType1Contacts())) return false;
        if (!Objects.equals(mExactType2Contacts, that.getExactType2Contacts())) return false;
        if (!Objects.equals(mPartialType1Contacts, that.getPartialType1Contacts())) return false;
        if (!Objects.equals(mAllContacts, that.getAllContacts())) return false;
        return mIsEmpty == that.isEmpty();

    } //equals

    /**
     * True only when each of the four lists is null or empty. Setters call it after storing their
     * own list, so the new value is included.
     */
    private boolean hasNoContacts() {
        return isNullOrEmpty(mExactType1Contacts) && isNullOrEmpty(mExactType2Contacts)
                && isNullOrEmpty(mPartialType1Contacts) && isNullOrEmpty(mAllContacts);
    }

    private static boolean isNullOrEmpty(List<Contact> list) {
        return list == null || list.isEmpty();
    }

    //======================================================================
    // Member variables
    //----------------------------------------------------------------------

    private List<Contact> mExactType1Contacts;
    private List<Contact> mExactType2Contacts;
    private List<Contact> mPartialType1Contacts;
    private List<Contact> mAllContacts;
    /**
     * Starts true because all four lists start null.
     */
    private boolean mIsEmpty = true;


}
