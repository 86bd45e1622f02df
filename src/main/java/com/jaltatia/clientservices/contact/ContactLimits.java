package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import java.util.Set;

/**
 * ContactLimits provides access to the contact capabilities of the 
 * active Contact Provider.
 *
 */
public interface ContactLimits {
    
    //methods
    
    /**
     * Retrieve the phone number types a contact may have.  
     * <p>
     * @return set of supported phone number types
     */
    Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes();
    
    /**
     * Retrieve the email address types a contact may have.
     * <p>
     * @return set of supported email address types.
     */
    Set<ContactEmailAddressType> getSupportedEmailAddressTypes();
    
    /**
     * Retrieve the IM address types a contact may have.
     * <p>
     * @return set of supported IM types.
     */
    Set<String> getSupportedIMAddressTypes();
    
    /**
     * Retrieve the maximum phone number a contact may have
     * <p>
     * @return the maximum number of phone numbers allowed per {@link Contact}
     */
    long getMaxPhoneNumbersPerContact();
    
    /**
     * Retrieve the maximum email addresses a contact may have
     * <p>
     * @return the maximum number of email addresses allowed per {@link Contact}
     */
    long getMaxEmailAddressesPerContact();
    
    /**
     * Retrieve the maximum IM addresses a contact may have
     * <p>
     * @return the maximum number of IM addresses allowed per {@link Contact}
     */
    long getMaxIMAddressesPerContact();

    /**
     * Gets the maximum number of search records per search request supported by current contact provider.
     * @return the maximum number of search records supported by current contact provider during
     *         a contact search request.
     * @see ContactService#searchContacts
     */
    long getMaxSearchRecordsPerRequest();
}
