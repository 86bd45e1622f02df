/*
 * Wraps a native contact record, reached through the handle in mNativeStorage, as an editable
 * contact whose fields come from native methods. Most getters fetch their field from native code
 * on first call and keep it in a member, so later calls return the same object and edits made
 * through it stay visible to every caller of this instance. Picture data, picture presence and
 * contact sources are instead read from native code on each call. Capability checks first test
 * whether a native handle is present and, without one, fall back to false, or to null for video
 * capability. Equality, hashing and the string form rest on the unique matching address alone, and
 * finalization releases the native side.
 */
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.EditableContactBoolField;
import com.jaltatia.clientservices.contact.fields.EditableContactDoubleField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactStringField;
import com.jaltatia.clientservices.contact.fields.EditableContactStringFieldList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** @exclude */
class EditableContactImpl implements EditableContact {

    //======================================================================
    // Public methods
    //----------------------------------------------------------------------

    public void retrievePicture(ContactCompletionHandler compHandler) {
        // A non-null handler is kept in mCompletionHandlerList before the native request starts,
        // so this object holds a Java reference to it for its own lifetime. A null handler is not
        // stored but is still passed on to the native call.
        if (compHandler != null) mCompletionHandlerList.add(compHandler);
        nativeRetrievePicture(compHandler);
    } //retrievePicture

    /**
     * Fetches the ASCII last name from native code on first use and caches it in mASCIILastName.
     * If native code returns null, the member stays null and the next call asks native code again.
     * The other cached getters below follow this same pattern with their own member.
     */
    public EditableContactStringField getASCIILastName() {
        if (mASCIILastName == null) {
            mASCIILastName = getNativeASCIILastName();
        }
        return mASCIILastName;
    } //getASCIILastName

    public EditableContactStringField getASCIIFirstName() {
        if (mASCIIFirstName == null) {
            mASCIIFirstName = getNativeASCIIFirstName();
        }
        return mASCIIFirstName;
    } //getASCIIFirstName

    public EditableContactStringField getASCIIDisplayName() {
        if (mASCIIDisplayName == null) {
            mASCIIDisplayName = getNativeASCIIDisplayName();
        }
        return mASCIIDisplayName;
    } //getASCIIDisplayName

    public EditableContactStringField getASCIIAlias() {
        if (mASCIIAlias == null) {
            mASCIIAlias = getNativeASCIIAlias();
        }
        return mASCIIAlias;
    } //getASCIIAlias

    /**
     * Native-script names come from the getFromNative* methods, a separate set of native calls
     * from the ASCII ones above, and are cached in their own members. The ASCII and native-script
     * forms of a name are therefore distinct field objects, and editing one does not change the
     * other.
     */
    public EditableContactStringField getNativeLastName() {
        if (mNativeLastName == null) {
            mNativeLastName = getFromNativeLastName();
        }
        return mNativeLastName;
    } //getNativeLastName

    public EditableContactStringField getNativeFirstName() {
        if (mNativeFirstName == null) {
            mNativeFirstName = getFromNativeFirstName();
        }
        return mNativeFirstName;
    } //getNativeFirstName

    public EditableContactStringField getNativeDisplayName() {
        if (mNativeDisplayName == null) {
            mNativeDisplayName = getFromNativeDisplayName();
        }
        return mNativeDisplayName;
    } //getNativeDisplayName

    public EditableContactStringField getNativeAlias() {
        if (mNativeAlias == null) {
            mNativeAlias = getFromNativeAlias();
        }
        return mNativeAlias;
    } //getNativeAlias

    public EditableContactStringField getLocation() {
        if (mLocation == null) {
            mLocation = getNativeLocation();
        }
        return mLocation;
    } //getLocation

    public EditableContactStringField getStreetAddress() {
        if (mStreetAddress == null) {
            mStreetAddress = getNativeStreetAddress();
        }
        return mStreetAddress;
    } //getStreetAddress

    public EditableContactStringField getCity() {
        if (mCity == null) {
            mCity = getNativeCity();
        }
        return mCity;
    } //getCity

    public EditableContactStringField getState() {
        if (mState == null) {
            mState = getNativeState();
        }
        return mState;
    } //getState

    public EditableContactStringField getCountry() {
        if (mCountry == null) {
            mCountry = getNativeCountry();
        }
        return mCountry;
    } //getCountry

    public EditableContactStringField getPostalCode() {
        if (mPostalCode == null) {
            mPostalCode = getNativePostalCode();
        }
        return mPostalCode;
    } //getPostalCode

    public EditableContactStringField getCompany() {
        if (mCompany == null) {
            mCompany = getNativeCompany();
        }
        return mCompany;
    } //getCompany

    public EditableContactStringField getManager() {
        if (mManager == null) {
            mManager = getNativeManager();
        }
        return mManager;
    } //getManager

    public EditableContactStringField getTitle() {
        if (mTitle == null) {
            mTitle = getNativeTitle();
        }
        return mTitle;
    } //getTitle

    public EditableContactStringField getDepartment() {
        if (mDepartment == null) {
            mDepartment = getNativeDepartment();
        }
        return mDepartment;
    } //getDepartment

    public EditableContactStringField getLanguage() {
        if (mLanguage == null) {
            mLanguage = getNativeLanguage();
        }
        return mLanguage;
    } //getLanguage

    /**
     * The matching address is a plain String cached the same way as the fields. equals, hashCode
     * and toString all read it through this getter, so whichever of them runs first may trigger
     * the native fetch.
     */
    public String getUniqueAddressForMatching() {
        if (mUniqueAddressForMatching == null) {
            mUniqueAddressForMatching = getNativeUniqueAddressForMatching();
        }
        return mUniqueAddressForMatching;
    } //getUniqueAddressForMatching

    /**
     * The list object itself is cached, so additions or removals made through it are seen by later
     * callers of this getter on the same instance.
     */
    public EditableContactEmailAddressFieldList getEmailAddresses() {
        if (mEmailAddresses == null) {
            mEmailAddresses = getNativeEmailAddresses();
        }
        return mEmailAddresses;
    } //getEmailAddresses

    /**
     * Cached in mPhoneNumbers. getNativePhoneNumbers is public, and calling it directly returns
     * whatever native code gives without reading or updating this member.
     */
    public EditableContactPhoneFieldList getPhoneNumbers() {
        if (mPhoneNumbers == null) {
            mPhoneNumbers = getNativePhoneNumbers();
        }
        return mPhoneNumbers;
    } //getPhoneNumbers

    public EditableContactIMAddressFieldList getIMAddresses() {
        if (mIMAddresses == null) {
            mIMAddresses = getNativeIMAddresses();
        }
        return mIMAddresses;
    } //getIMAddresses

    /**
     * The three flags are field objects rather than primitive booleans, which is what lets a null
     * member mean not fetched yet.
     */
    public EditableContactBoolField isBuddy() {
        if (mIsBuddy == null) {
            mIsBuddy = isNativeBuddy();
        }
        return mIsBuddy;
    } //isBuddy

    public EditableContactBoolField isVIP() {
        if (mIsVIP == null) {
            mIsVIP = isNativeVIP();
        }
        return mIsVIP;
    } //isVIP

    public EditableContactBoolField isFavorite() {
        if (mIsFavorite == null) {
            mIsFavorite = isNativeFavorite();
        }
        return mIsFavorite;
    } //isFavorite

    /**
     * Not cached: each call goes to native code and returns the array it produces, and the same
     * holds for hasPicture below.
     */
    public byte[] getPictureData() {
        return getNativePictureData();
    } //getPictureData

    public boolean hasPicture() {
        return hasNativePicture();
    } //hasPicture

    public EditableContactStringField getNotes() {
        if (mNotes == null) {
            mNotes = getNativeNotes();
        }
        return mNotes;
    } //getNotes

    public EditableContactDoubleField getRank() {
        if (mRank == null) {
            mRank = getNativeRank();
        }
        return mRank;
    } //getRank

    public EditableContactStringFieldList getCustom1() {
        if (mCustom1 == null) {
            mCustom1 = getNativeCustom1();
        }
        return mCustom1;
    } //getCustom1

    public EditableContactStringFieldList getCustom2() {
        if (mCustom2 == null) {
            mCustom2 = getNativeCustom2();
        }
        return mCustom2;
    } //getCustom2

    public EditableContactStringFieldList getCustom3() {
        if (mCustom3 == null) {
            mCustom3 = getNativeCustom3();
        }
        return mCustom3;
    } //getCustom3

    /**
     * Returns a new, empty HashMap on every call. Nothing is read from native code, and changes
     * made to the returned map are not kept by this object.
     */
    public Map<String, ContactField> getExtraFields() {
        return new HashMap<String, ContactField>();
    } //getExtraFields

    /**
     * When mNativeStorage is 0 no native call is made and the contact is reported as not savable.
     */
    public boolean isContactSavable() {
        if (hasNativeEditableContact()) {
            return nativeIsContactSavable();
        }
        else {
            return false;
        }
    } //isContactSavable

    /**
     * Unlike the boolean checks nearby, a missing native handle yields null here rather than a
     * field object, so callers must handle null.
     */
    public EditableContactBoolField isVideoCapable() {
        if (hasNativeEditableContact()) {
            return nativeIsVideoCapable();
        }
        else {
            return null;
        }
    } //isVideoCapable

    public boolean isExtendedContactDetailsAvailable() {
        if (hasNativeEditableContact()) {
            return nativeIsExtendedContactDetailsAvailable();
        }
        else {
            return false;
        }
    } //isExtendedContactDetailsAvailable

    /**
     * Each add check delegates to native code only when a handle exists and returns false
     * otherwise, whatever type is passed.
     */
    public boolean canAddPhoneNumber(ContactPhoneNumberType type) {
        if (hasNativeEditableContact()) {
            return nativeCanAddPhoneNumber(type);
        }
        else {
            return false;
        }
    } //canAddPhoneNumber

    /**
     * The typed overload goes to nativeCanAddEmailAddressFromType, while the no-argument form
     * below uses a separate native method.
     */
    public boolean canAddEmailAddress(ContactEmailAddressType type) {
        if (hasNativeEditableContact()) {
            return nativeCanAddEmailAddressFromType(type);
        }
        else {
            return false;
        }
    } //canAddEmailAddress

    public boolean canAddEmailAddress() {
        if (hasNativeEditableContact()) {
            return nativeCanAddEmailAddress();
        }
        else {
            return false;
        }
    } //canAddEmailAddress

    public boolean canAddIMAddress() {
        if (hasNativeEditableContact()) {
            return nativeCanAddIMAddress();
        }
        else {
            return false;
        }
    } //canAddIMAddress

    /**
     * Neither cached nor guarded by the handle check: the set comes straight from native code on
     * each call.
     */
    public Set<ContactSourceType> getContactSources() {
        return getNativeContactSources();
    } //getContactSources

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EditableContactImpl)) return false;

        EditableContactImpl contactImpl = (EditableContactImpl) o;

        // Two instances are equal when their matching addresses are equal or both null, whichever
        // native objects they wrap. For example, two wrappers whose native code reports the same
        // address compare equal. Subclass instances also pass the instanceof test.
        return (getUniqueAddressForMatching() != null ? getUniqueAddressForMatching().equals(contactImpl.getUniqueAddressForMatching()) : contactImpl.getUniqueAddressForMatching() == null);
    } //equals

    @Override
    public int hashCode() {
        // Uses 0 for a null address and the String hash otherwise. Both this and equals read only
        // the matching address, so equal instances always share a hash.
        return (getUniqueAddressForMatching() != null ? getUniqueAddressForMatching().hashCode() : 0);
    } //hashCode

    @Override
    public String toString() {
        // Prints the simple class name and the matching address. Calling it may fetch the address
        // from native code.
        return TAG + "{" +
                "mUniqueAddressForMatching=" + getUniqueAddressForMatching() +
                "}";
    } //toString

    @Override
    protected void finalize() throws Throwable {
        // The native side is released before the superclass finalizer runs. Finalization is driven
        // by the garbage collector, so when this happens cannot be predicted.
        nativeFinalize();
        super.finalize();
    } //finalize

    //======================================================================
    // Member variables
    //----------------------------------------------------------------------

    private static final String TAG = EditableContactImpl.class.getSimpleName();

    /**
     * Handle to the native contact, where 0L means none, which hasNativeEditableContact tests. It
     * is protected, and nothing in this class assigns it.
     */
    protected long mNativeStorage = 0L;
    /**
     * Typed as a list of Object rather than of ContactCompletionHandler. Entries are added only by
     * retrievePicture.
     */
    private final List<Object> mCompletionHandlerList = new ArrayList<>();
    /**
     * Stays null until a getUniqueAddressForMatching call gets a non-null value from native code.
     */
    private String mUniqueAddressForMatching = null;
    private long mNContactCorrelationId = 0L;

    /**
     * Each field cache below starts null, meaning not fetched yet. Its getter fills it from the
     * first non-null native result and keeps it from then on.
     */
    private EditableContactStringField mNativeLastName = null;
    private EditableContactStringField mNativeFirstName = null;
    private EditableContactStringField mNativeDisplayName = null;
    private EditableContactStringField mASCIILastName = null;
    private EditableContactStringField mASCIIFirstName = null;
    private EditableContactStringField mASCIIDisplayName = null;
    private EditableContactStringField mASCIIAlias = null;
    private EditableContactStringField mNativeAlias = null;
    private EditableContactStringField mLocation = null;
    private EditableContactStringField mStreetAddress = null;
    private EditableContactStringField mCity = null;
    private EditableContactStringField mState = null;
    private EditableContactStringField mCountry = null;
    private EditableContactStringField mPostalCode = null;
    private EditableContactStringField mCompany = null;
    private EditableContactStringField mDepartment = null;
    private EditableContactStringField mTitle = null;
    private EditableContactStringField mManager = null;
    private EditableContactStringField mLanguage = null;
    private EditableContactEmailAddressFieldList mEmailAddresses = null;
    private EditableContactPhoneFieldList mPhoneNumbers = null;
    private EditableContactIMAddressFieldList mIMAddresses = null;
    private EditableContactBoolField mIsBuddy = null;
    private EditableContactBoolField mIsVIP = null;
    private EditableContactBoolField mIsFavorite = null;
    private EditableContactStringField mNotes = null;
    private EditableContactDoubleField mRank = null;
    private EditableContactStringFieldList mCustom1 = null;
    private EditableContactStringFieldList mCustom2 = null;
    private EditableContactStringFieldList mCustom3 = null;

    //======================================================================
    // Private methods
    //----------------------------------------------------------------------

    static {
        // Runs once during class initialization, so nativeInit completes before any constructor or
        // instance method of this class runs.
        nativeInit();
    } //static

    private boolean hasNativeEditableContact() {
        // Any nonzero value counts as a native object being present; no other check is made on the
        // handle.
        return mNativeStorage != 0L;
    } //hasNativeEditableContact

    private static native void nativeInit();
    /**
     * Public, like getNativePhoneNumbers, so code outside this class can call it directly.
     */
    public native void removePictureFromCache();

    private native boolean nativeCanAddPhoneNumber(ContactPhoneNumberType type);
    private native boolean nativeCanAddEmailAddressFromType(ContactEmailAddressType emailType);
    private native boolean nativeCanAddEmailAddress();
    private native boolean nativeIsContactSavable();
    private native EditableContactBoolField nativeIsVideoCapable();
    private native boolean nativeIsExtendedContactDetailsAvailable();
    private native EditableContactStringField getFromNativeAlias();
    private native EditableContactStringField getFromNativeDisplayName();
    private native EditableContactStringField getFromNativeFirstName();
    private native EditableContactStringField getFromNativeLastName();
    private native EditableContactStringField getNativeASCIILastName();
    private native EditableContactStringField getNativeASCIIFirstName();
    private native EditableContactStringField getNativeASCIIDisplayName();
    private native EditableContactStringField getNativeASCIIAlias();
    private native EditableContactStringField getNativeLocation();
    private native EditableContactStringField getNativeStreetAddress();
    private native EditableContactStringField getNativeCity();
    private native EditableContactStringField getNativeState();
    private native EditableContactStringField getNativeCountry();
    private native EditableContactStringField getNativePostalCode();
    private native EditableContactStringField getNativeManager();
    private native EditableContactStringField getNativeCompany();
    private native EditableContactStringField getNativeDepartment();
    private native EditableContactStringField getNativeTitle();
    private native EditableContactStringField getNativeLanguage();
    private native String getNativeUniqueAddressForMatching();
    private native EditableContactEmailAddressFieldList getNativeEmailAddresses();
    public native EditableContactPhoneFieldList getNativePhoneNumbers();
    private native EditableContactIMAddressFieldList getNativeIMAddresses();
    private native EditableContactBoolField isNativeBuddy();
    private native EditableContactBoolField isNativeVIP();
    private native EditableContactBoolField isNativeFavorite();
    private native boolean nativeCanAddIMAddress();
    private native byte[] getNativePictureData();
    private native boolean hasNativePicture();
    private native EditableContactStringField getNativeNotes();
    private native EditableContactDoubleField getNativeRank();
    private native EditableContactStringFieldList getNativeCustom1();
    private native EditableContactStringFieldList getNativeCustom2();
    private native EditableContactStringFieldList getNativeCustom3();
    private native void nativeRetrievePicture(ContactCompletionHandler nCompHandler);
    private native Set<ContactSourceType> getNativeContactSources();
    /**
     * Called only from finalize.
     */
    private native void nativeFinalize();
} //EditableContactImpl
