package com.jaltatia.clientservices.dialingrules;

import java.util.Set;

/**
 * Dialing Rules that will be applied to the endpoint
 */
public interface DialingRules {

    /**
     *
     * Get the country code of the caller's locality. The country code
     * will be used to generate dialable numbers for e164 addresses.
     *
     * @return the country code
     */
    public String getCountryCode();

    /**
     *
     * Set the country code of the caller's locality. The country code
     * will be used to generate dialable numbers for e164 addresses.
     *
     * @param countryCode the country code
     */
    public void setCountryCode(String countryCode);

    /**
     *
     * A list of the caller's local area codes. The Area
     * codes are used to distinguish local calls from long distance
     *
     * @return local area codes
     */
    public Set<String> getAreaCodes();

    /**
     *
     * A list of area codes for which ten digit dialing should be removed. Dialing ten
     * digits to reach area codes within the same state but outside the
     * free calling local area may be mistakenly detected as a long
     * distance call. If so, add the area code here so that the ten digit call string
     * will dialable if it is within the caller's state but
     * outside of his local area.
     *
     * @param areaCodes local area codes
     */
    public void setAreaCodes(Set<String> areaCodes);

    /**
     *
     * Get the boolean flag of whether if area code can be removed for local calls
     *
     * @return the boolean flag of whether if area code can be removed for local calls
     */
    public boolean getRemoveAreaCodeForLocalCalls();

    /**
     *
     * Set the boolean flag of whether if area code can be removed for local calls
     *
     * @param removeAreaCode the boolean flag of whether if area code can be removed for local calls
     */
    public void setRemoveAreaCodeForLocalCalls(boolean removeAreaCode);

    /**
     *
     * Get the access code used to call different countries
     *
     * @return the international access code
     */
    public String getInternationalAccessCode();

    /**
     *
     * Set the access code used to call different countries
     *
     * @param internationalAccessCode the international access code
     */
    public void setInternationalAccessCode(String internationalAccessCode);

    /**
     *
     * Get the access code used to exit the caller's country when dialing an
     * external party. Numbers part of the caller's country but outside his
     * local area will be dialed using this code.
     *
     * @return the long distance access code
     */
    public String getLongDistanceAccessCode();

    /**
     *
     * Set the access code used to exit the caller's country when dialing an
     * external party. Numbers part of the caller's country but outside his
     * local area will be dialed using this code.
     *
     * @param longDistanceAccessCode the long distance access code
     */
    public void setLongDistanceAccessCode(String longDistanceAccessCode);

    /**
     *
     * Get the access code used to access an outside line from
     * their local PBX line
     *
     * @return the outside line access code
     */
    public String getOutsideLineAccessCode();

    /**
     *
     * Set the access code used to access an outside line from
     * their local PBX line
     *
     * @param accessCode the outside line access code
     */
    public void setOutsideLineAccessCode(String accessCode);

    /**
     *
     * Get the national number lengths of the country from where the caller is dialing a PSTN number. Set
     * of the allowed PSTN number string lengths.
     *
     * @return a set of national number lengths
     */
    public Set<Integer> getNationalNumberLengths();

    /**
     *
     * Set the national number lengths of the country from where the caller is dialing a PSTN number. Set
     * of the allowed PSTN number string lengths.
     *
     * @param nationalNumberLengths a set of national number lengths
     */
    public void setNationalNumberLengths(Set<Integer> nationalNumberLengths);

    /**
     *
     * Get the local PBX lengths of the dialing party. Set of
     * the allowed private number string lengths passed with
     * phone numbers.
     *
     * @return local PBX lengths
     */
    public Set<Integer> getExtensionLengths();

    /**
     *
     * Set the local PBX lengths of the dialing party. Set of
     * the allowed private number string lengths passed with
     * phone numbers.
     *
     * @param extensionLengths local PBX lengths
     */
    public void setExtensionLengths(Set<Integer> extensionLengths);

    /**
     *
     * Get the phone number prefix used with the named extension
     *
     * @return the extension local number prefix
     */
    public String getExtensionLocalNumberPrefix();

    /**
     *
     * Set the phone number prefix used with the named extension
     *
     * @param extensionLocalNumberPrefix the extension local number prefix
     */
    public void setExtensionLocalNumberPrefix(String extensionLocalNumberPrefix);

    /**
     *
     * Apply the numeric rules
     *
     * @param inputString the dialed string
     * @return  modified dialable string with all rules applied
     */
    public String apply(String inputString);

    /**
     *
     * Filter the number string using the dialing rules.
     *
     * @param numberString the number string
     * @return the filtered number string
     */
    public String filterNumber(String numberString);
}
