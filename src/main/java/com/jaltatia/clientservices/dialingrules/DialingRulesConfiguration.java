/*
 * Holds dialing-rule settings as plain mutable fields with matching getters and setters. The
 * constructor first runs a native method on the new object, so the starting values come from that
 * native code; any field it leaves alone keeps the Java default (false, null). After that, each
 * setter writes only its own field, with no validation and no link between fields. Null is
 * accepted for every string and array.
 */
package com.jaltatia.clientservices.dialingrules;

/**
 * Configuration settings for the Dialing Rules.
 *
 */
public class DialingRulesConfiguration {
    private boolean mEnabled;
    private String mOutsideLineAccessCode;

    // Basic Dialing Rules
    private String mCountryCode;
    private String mAreaCode;
    private boolean mRemoveAreaCodeForLocalCalls;

    // Advanced Dialing Rules
    private String mPBXPrefix;
    private String mLongDistanceAccessCode;
    private String mInternationalAccessCode;
    
    /**
     * Both length arrays are stored and returned by reference, so a caller that changes an array
     * after setting or getting it changes this configuration too.
     */
    private int[] mInternalExtensionLengths;
    private int[] mNationalNumberLengths;
    private boolean mIsApplyARSToShortNumbers;
    private boolean mIsE164PassthroughEnabled;

    /**
     * The native call runs before any setter can, so values set later always overwrite what it
     * loaded.
     */
    public DialingRulesConfiguration()
    {
    	this.initializeWithNativeConfiguration();
    }

    /**
     * Private and called only from the constructor, so the native load happens once per instance.
     */
    private native void initializeWithNativeConfiguration();
    
    public boolean isEnabled() {
        return mEnabled;
    }
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
    public String getOutsideLineAccessCode() {
        return mOutsideLineAccessCode;
    }
    public void setOutsideLineAccessCode(String outsideLineAccessCode) {
        this.mOutsideLineAccessCode = outsideLineAccessCode;
    }
    public String getCountryCode() {
        return mCountryCode;
    }
    /**
     * Country, area code and prefix strings are kept exactly as given; no trimming or digit checks
     * happen here.
     */
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }
    public String getAreaCode() {
        return mAreaCode;
    }
    public void setAreaCode(String areaCode) {
        mAreaCode = areaCode;
    }
    public boolean isRemoveAreaCodeForLocalCalls() {
        return mRemoveAreaCodeForLocalCalls;
    }
    public void setRemoveAreaCodeForLocalCalls(boolean removeAreaCodeForLocalCalls) {
        mRemoveAreaCodeForLocalCalls = removeAreaCodeForLocalCalls;
    }
    public String getPBXPrefix() {
        return mPBXPrefix;
    }
    public void setPBXPrefix(String pBXPrefix) {
        mPBXPrefix = pBXPrefix;
    }
    public String getLongDistanceAccessCode() {
        return mLongDistanceAccessCode;
    }
    public void setLongDistanceAccessCode(String longDistanceAccessCode) {
        mLongDistanceAccessCode = longDistanceAccessCode;
    }
    public String getInternationalAccessCode() {
        return mInternationalAccessCode;
    }
    public void setInternationalAccessCode(String internationalAccessCode) {
        mInternationalAccessCode = internationalAccessCode;
    }
    public int[] getInternalExtensionLengths() {
        return mInternalExtensionLengths;
    }
    public void setInternalExtensionLengths(int[] internalExtensionLengths) {
        mInternalExtensionLengths = internalExtensionLengths;
    }
    public int[] getNationalNumberLengths() {
        return mNationalNumberLengths;
    }
    public void setNationalNumberLengths(int[] nationalNumberLengths) {
        mNationalNumberLengths = nationalNumberLengths;
    }
    public boolean isApplyARSToShortNumbers() {
        return mIsApplyARSToShortNumbers;
    }
    public void setApplyARSToShortNumbers(boolean isApplyARSToShortNumbers) {
    	mIsApplyARSToShortNumbers = isApplyARSToShortNumbers;
    }
    public boolean isE164PassthroughEnabled() {
        return mIsE164PassthroughEnabled;
    }
    /**
     * Flags left unset by the native initializer read false.
     */
    public void setE164PassthroughEnabled(boolean isE164PassthroughEnabled) {
    	mIsE164PassthroughEnabled = isE164PassthroughEnabled;
    }
}
