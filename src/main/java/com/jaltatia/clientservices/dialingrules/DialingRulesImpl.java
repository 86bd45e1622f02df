package com.jaltatia.clientservices.dialingrules;

import java.util.Iterator;
import java.util.Set;

/**
 * Dialing Rules that will be applied to the Outgoing calls.
 * Dialing Rules will translate the number dialed by user into a number understood by endpoint.
 *
 */
class DialingRulesImpl implements DialingRules {
    
    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("vsshcommonv7");
        System.loadLibrary("vsshdecoderv7");
        System.loadLibrary("vsshencoderv7");
        System.loadLibrary("scpmedia");
        System.loadLibrary("avayaclientservices");
    }
    /**
     * The caller's country code to be used used for e164 addresses and national
     * calls.
     */
    String mCountryCode;
    /**
     * The caller's locality's local area codes. The Area code is used
     * to distinguish local calls from long distance
     */
    Set<String> mAreaCodes;
    
    /**
     * Whether the area code is removed for local calls
     */
    boolean mRemoveAreaCodeForLocalCalls;
    
    /**
     * The access code used to call different countries
     */
    String mInternationalAccessCode;
    
    /**
     * The access code used to exit the caller's country when dialing an external
     * party. Numbers part of the caller's country but outside his local area will be
     * dialed using this code.
     */
    String mLongDistanceAccessCode;
    
    /**
     * The access code used to access an outside line from their local PBX line
     */
    String mOutsideLineAccessCode;
    
    /**
     * The list of allowed national number lengths passed with phone numbers.
     */
    Set<Integer> mNationalNumberLengths;
    
    /**
     * The list of allowed private number lengths passed with phone numbers.
     */
    Set<Integer> mExtensionLengths;
    
    /**
     * Private number lengths
     * 
     * Private Number lengths information is passed to native layer as a int array.
     * Upon setting the mExtensionLengths, the values will be copied into an int array
     * (mExtensionLengthsArray) for passing to native layer.
     */
    
    int[] mExtensionLengthsArray;
    
    /**
     * National number lengths
     * 
     * National number lengths information is passed to native layer as a int array.
     * Upon setting the mNationalNumberLengths, the values will be copied into an int array
     * (mNationalNumberLengthsArray) for passing to native layer.
     * 
     * Note: Area codes are passed to native layer as a String array (mAreaCodesArray).
     */
    
    int[] mNationalNumberLengthsArray;

    /**
     * If the called party is an internal party for which the prefix is required to access
     * the internal party.
     */
    String mExtensionLocalNumberPrefix;

    /**
     *
     * Get the country code of the caller's locality. The country code
     * will be used to generate dialable numbers for e164 addresses.
     *
     * @return the country code
     */
    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     *
     * Set the country code of the caller's locality. The country code
     * will be used to generate dialable numbers for e164 addresses.
     *
     * @param countryCode the country code
     */
    @Override
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    /**
     *
     * A list of the caller's local area codes. The Area
     * codes are used to distinguish local calls from long distance
     *
     * @return local area codes
     */
    @Override
    public Set<String> getAreaCodes() {
        return mAreaCodes;
    }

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
    @Override
    public void setAreaCodes(Set<String> areaCodes) {
        mAreaCodes = areaCodes;
        mAreaCodesArray = mAreaCodes.toArray(new String[mAreaCodes.size()]);
    }
    String[] mAreaCodesArray;

    /**
     *
     * Get the boolean flag of whether if area code can be removed for local calls
     *
     * @return the boolean flag of whether if area code can be removed for local calls
     */
    @Override
    public boolean getRemoveAreaCodeForLocalCalls() {
        return mRemoveAreaCodeForLocalCalls;
    }

    /**
     *
     * Set the boolean flag of whether if area code can be removed for local calls
     *
     * @param removeAreaCode the boolean flag of whether if area code can be removed for local calls
     */
    @Override
    public void setRemoveAreaCodeForLocalCalls(boolean removeAreaCode) {
        mRemoveAreaCodeForLocalCalls = removeAreaCode;
    }

    /**
     *
     * Get the access code used to call different countries
     *
     * @return the international access code
     */
    @Override
    public String getInternationalAccessCode() {
        return mInternationalAccessCode;
    }

    /**
     *
     * Set the access code used to call different countries
     *
     * @param internationalAccessCode the international access code
     */
    @Override
    public void setInternationalAccessCode(String internationalAccessCode) {
        mInternationalAccessCode = internationalAccessCode;
    }

    /**
     *
     * Get the access code used to exit the caller's country when dialing an
     * external party. Numbers part of the caller's country but outside his
     * local area will be dialed using this code.
     *
     * @return the long distance access code
     */
    @Override
    public String getLongDistanceAccessCode() {
        return mLongDistanceAccessCode;
    }

    /**
     *
     * Set the access code used to exit the caller's country when dialing an
     * external party. Numbers part of the caller's country but outside his
     * local area will be dialed using this code.
     *
     * @param longDistanceAccessCode the long distance access code
     */
    @Override
    public void setLongDistanceAccessCode(String longDistanceAccessCode) {
        mLongDistanceAccessCode = longDistanceAccessCode;
    }

    /**
     *
     * Get the access code used to access an outside line from
     * their local PBX line
     *
     * @return the outside line access code
     */
    @Override
    public String getOutsideLineAccessCode() {
        return mOutsideLineAccessCode;
    }

    /**
     *
     * Set the access code used to access an outside line from
     * their local PBX line
     *
     * @param accessCode the outside line access code
     */
    @Override
    public void setOutsideLineAccessCode(String accessCode) {
        mOutsideLineAccessCode = accessCode;
    }

    /**
     *
     * Get the national number lengths of the country from where the caller is dialing a PSTN number. Set
     * of the allowed PSTN number string lengths.
     *
     * @return a set of national number lengths
     */
    @Override
    public Set<Integer> getNationalNumberLengths() {
            return mNationalNumberLengths;
    }

    /**
     *
     * Set the national number lengths of the country from where the caller is dialing a PSTN number. Set
     * of the allowed PSTN number string lengths. The values are also copied into an int array
     * for the native layer.
     *
     * @param nationalNumberLengths a set of national number lengths
     */
    @Override
    public void setNationalNumberLengths(Set<Integer> nationalNumberLengths) {
        int[] lengthsArray = new int[nationalNumberLengths.size()];
        Iterator<Integer> iterator = nationalNumberLengths.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            lengthsArray[index] = iterator.next().intValue();
            index++;
        }
        mNationalNumberLengthsArray = lengthsArray;
        mNationalNumberLengths = nationalNumberLengths;
    }

    /**
     *
     * Get the local PBX lengths of the dialing party. Set of
     * the allowed private number string lengths passed with
     * phone numbers.
     *
     * @return local PBX lengths
     */
    @Override
    public Set<Integer> getExtensionLengths() {
        return mExtensionLengths;
    }

    /**
     *
     * Set the local PBX lengths of the dialing party. Set of
     * the allowed private number string lengths passed with
     * phone numbers. The values are also copied into an int array
     * for the native layer.
     *
     * @param extensionLengths local PBX lengths
     */
    @Override
    public void setExtensionLengths(Set<Integer> extensionLengths) {
        int[] lengthsArray = new int[extensionLengths.size()];
        Iterator<Integer> iterator = extensionLengths.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            lengthsArray[index] = iterator.next().intValue();
            index++;
        }
        mExtensionLengthsArray = lengthsArray;
    	mExtensionLengths = extensionLengths;
    }

    /**
     *
     * Get the phone number prefix used with the named extension
     *
     * @return the extension local number prefix
     */
    @Override
    public String getExtensionLocalNumberPrefix() {
        return mExtensionLocalNumberPrefix;
    }

    /**
     *
     * Set the phone number prefix used with the named extension
     *
     * @param extensionLocalNumberPrefix the extension local number prefix
     */
    @Override
    public void setExtensionLocalNumberPrefix(String extensionLocalNumberPrefix) {
        mExtensionLocalNumberPrefix = extensionLocalNumberPrefix;
    }

    /**
     *
     * Apply the numeric rules
     *
     * @param inputString the dialed string
     * @return  modified dialable string with all rules applied
     */
    @Override
    public String apply(String inputString) {
        
        // The rule fields are passed to the native apply(); the length sets go as their int array copies
        String modifiedDialString = nativeApply(inputString, mCountryCode, mAreaCodesArray, mRemoveAreaCodeForLocalCalls,
                mInternationalAccessCode, mLongDistanceAccessCode, mOutsideLineAccessCode, mNationalNumberLengthsArray,
                mExtensionLengthsArray, mExtensionLocalNumberPrefix);
        return modifiedDialString;
    }
    
    private native String nativeApply(String inputString, String countryCode, String[] areaCodes, boolean removeAreaCodeForLocalCalls, String internationalAccessCode,
    		String longDistanceAccessCode, String OutsideLineAccessCode, int[] nationalNumberLength, int[] extensionLengthArray, String extensionLocalNumberPrefix);

    /**
     *
     * Filter the number string using the dialing rules.
     *
     * @param numberString the number string
     * @return the filtered number string
     */
    @Override
    public native String filterNumber(String numberString);

}
