/*
 * Read-only holder for contact limits: each getter returns its field unchanged, with no copying or
 * defaults. Because the class has no constructor or setters, a field that is never assigned reads
 * as the Java default: null for the sets and 0 for the counts.
 */
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import java.util.Set;

public class ContactLimitsImpl implements ContactLimits {

    private long mMinSearchRecordsPerRequest;
    private long mMaxSearchRecordsPerRequest;
    /**
     * The getters return these set objects directly, so callers share the instance held here.
     */
    private Set<ContactPhoneNumberType> mSupportedPhoneNumberTypes;
    private Set<ContactEmailAddressType> mSupportedEmailAddressTypes;
    private Set<String> mSupportedIMAddressTypes;
    private long mMaxPhoneNumbersPerContact;
    private long mMaxEmailAddressesPerContact;
    private long mMaxIMAddressesPerContact;
    
    @Override
    public Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes() {
        return mSupportedPhoneNumberTypes;
    }

    @Override
    public Set<ContactEmailAddressType> getSupportedEmailAddressTypes() {
        return mSupportedEmailAddressTypes;
    }

    @Override
    public Set<String> getSupportedIMAddressTypes() {
        return mSupportedIMAddressTypes;
    }

    @Override
    public long getMaxPhoneNumbersPerContact() {
        return mMaxPhoneNumbersPerContact;
    }

    @Override
    public long getMaxEmailAddressesPerContact() {
        return mMaxEmailAddressesPerContact;
    }

    @Override
    public long getMaxIMAddressesPerContact() {
        return mMaxIMAddressesPerContact;
    }

    @Override
    public long getMaxSearchRecordsPerRequest() {
        // Returns the stored maximum as-is; mMinSearchRecordsPerRequest has no getter in
        // ContactLimits.
        return mMaxSearchRecordsPerRequest;
    }
}
