/*
 * Java-side view of a contact whose data lives in a native store addressed by mNativeStorage. Most
 * field getters follow one lazy pattern: they return the cached field if set, or else fetch it
 * once through a private native method and keep it. clearCache nulls every such cache, and
 * onContactUpdated runs it before notifying contact listeners so they read fresh values. The
 * capability checks first test for a native contact and fall back to false or null, while several
 * other operations are declared native and go straight to the native layer. Equality and hashing
 * rest only on the unique matching address, and dispose or finalization releases the native store.
 */
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactDoubleField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.ContactStringFieldList;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation of the Contact interface.
 * <p>
 * TODO We're caching the Field from native implementation, need to
 * investigate if it's possible to cache on native layer.
 */
class ContactImpl implements Disposable, Contact {
    /**
     * Used as the log prefix in clearCache and as the class label in toString.
     */
    private static final String TAG = ContactImpl.class.getSimpleName();
    private static native void nativeInit();

    /** The pointer to the native data store */
    protected long mNativeStorage = 0L;
    /** Reference counter on the native data store */
    private int refCount = 0;

    /** A set of contact listeners consumers have registered. */
    private final CopyOnWriteArraySet<ContactListener> mContactListeners = new CopyOnWriteArraySet<ContactListener>();
    /** A set of presence listeners consumers have registered. */
    private final CopyOnWriteArraySet<PresenceSubscriptionListener> mListeners
            = new CopyOnWriteArraySet<PresenceSubscriptionListener>();

    // local cache of Contact fields from native implementation
    private String mUniqueAddressForMatching = null;
    private long mNContactCorrelationId = Long.MIN_VALUE;
    /**
     * Each cache field below stays null until its getter first loads it. Null means not loaded, so
     * when a native call returns null, the getter calls native again on every later call.
     */
    private ContactStringField mNativeLastName = null;
    private ContactStringField mNativeFirstName = null;
    private ContactStringField mNativeDisplayName = null;
    private ContactStringField mASCIILastName = null;
    private ContactStringField mASCIIFirstName = null;
    private ContactStringField mASCIIDisplayName = null;
    private ContactStringField mASCIIAlias = null;
    private ContactStringField mNativeAlias = null;
    private ContactStringField mLocation = null;
    private ContactStringField mStreetAddress = null;
    private ContactStringField mCity = null;
    private ContactStringField mState = null;
    private ContactStringField mCountry = null;
    private ContactStringField mPostalCode = null;
    private ContactStringField mCompany = null;
    private ContactStringField mDepartment = null;
    private ContactStringField mTitle = null;
    private ContactStringField mManager = null;
    private ContactStringField mLanguage = null;
    private ContactEmailAddressFieldList mEmailAddresses = null;
    private ContactPhoneFieldList mPhoneNumbers = null;
    private ContactIMAddressFieldList mIMAddress = null;
    private ContactBoolField mIsBuddy = null;
    private ContactBoolField mIsVIP = null;
    private ContactBoolField mIsFavorite = null;
    private ContactStringField mIMAttribute = null;
    private ContactStringField mNotes = null;
    private ContactDoubleField mRank = null;
    private ContactStringFieldList mCustom1 = null;
    private ContactStringFieldList mCustom2 = null;
    private ContactStringFieldList mCustom3 = null;
    /**
     * Kept exactly as native returns it; getExtraFields hands callers only an unmodifiable view of
     * it.
     */
    private Map<String, ContactField> mExtraFields = null;

    /**
     * Static initializer
     */
    static
    {
        // Runs once when the class is initialized, before any constructor or native instance
        // method of this class can run.
        nativeInit();
    }

    /**
     * Leaves mNativeStorage at 0, so until it is set the can-add checks return false,
     * isVideoCapable returns null and dispose makes no native call.
     */
    public ContactImpl() {}

    /**
     * Check to see whether or not the native rep has been created for this contact. 
     * @return true if the native rep has been created.
     */
    private boolean hasNativeContact() {
        // Zero is the only value that means no native contact; any nonzero value counts as
        // present.
        return (mNativeStorage != 0);
    }

    /**
     * Initiates the native implementation shutdown.
     *
     * TODO do we really need NativeFinalize which is not actually used?
     * May be should consider hiding nativeFinalize, nativeDelete using
     * "dispose", nativeFinalize methods...
     */
    @Override
    public void dispose() {
        // The guard skips nativeDelete when there is no native store, so disposing a contact that
        // never had one does nothing.
        if (hasNativeContact()) {
            nativeDelete();
        }
    }

    // Contact implementation ----------------------------------------------------------- 
    /**
     * Add a contact listener to receive callbacks from this Contact.
     * @param listener the contact listener to add.
     */
    @Override
    public void addContactListener( ContactListener listener ) {
        // CopyOnWriteArraySet ignores a duplicate add, so a listener registered twice still gets
        // one callback per update.
        mContactListeners.add(listener);
    }
    
    /**
     * Remove a contact listener to stop receiving callbacks from this Contact.
     * @param listener the contact listener to remove.
     */
    @Override
    public void removeContactListener( ContactListener listener ) {
        // Removing a listener that was never added leaves the set unchanged.
        mContactListeners.remove(listener);
    }

    /**
     * Registers callback handler for incoming contact presence events.
     *
     * @param listener receives notifications of incoming contact presence events with the matching <code>Contact</code> instance.
     */
    @Override
    public void addPresenceListener( PresenceSubscriptionListener listener ) {
        // As with contact listeners, adding the same presence listener twice has no extra effect.
        mListeners.add(listener);
    }

    /**
     * Unregisters callback handler for incoming contact presence events.
     *
     * @param listener the presence listener to remove.
     */
    @Override
    public void removePresenceListener( PresenceSubscriptionListener listener ) {
        mListeners.remove(listener);
    }

    /**
     * Presence updates on the Contact's presence attributes.
     */
    private void onPresenceUpdated(Presence presence) {
        // The loop iterates over a snapshot of the set, so a listener may add or remove listeners
        // during its callback without a ConcurrentModificationException; such changes apply from
        // the next event. Presence is not cached here, so nothing is cleared first.
        for (PresenceSubscriptionListener l : mListeners) {
            l.onPresenceUpdated(this, presence);
        }
    }

    /**
     * Contact updates on Contact's fields.
     */
    private void onContactUpdated() {
        // The cache must be cleared before listeners run, so that any getter they call reloads
        // from native instead of returning the value from before the update.
        clearCache();
        for (ContactListener l : mContactListeners) {
            l.onContactUpdated(this);
        }
    }

    @Override
    public ContactStringField getASCIILastName() {
        // The first call loads the field from native; later calls return the same cached object
        // until clearCache runs. Every cached getter below works the same way.
        if (mASCIILastName == null)
            mASCIILastName = getNativeASCIILastName();
        return mASCIILastName; 
    }

    @Override
    public ContactStringField getASCIIFirstName() {
        if (mASCIIFirstName == null)
            mASCIIFirstName = getNativeASCIIFirstName();

        return mASCIIFirstName; 
    }

    @Override
    public ContactStringField getASCIIDisplayName() {
        if (mASCIIDisplayName == null)
            mASCIIDisplayName = getNativeASCIIDisplayName();

        return mASCIIDisplayName;
    }

    @Override
    public ContactStringField getASCIIAlias() {
        if (mASCIIAlias == null)
            mASCIIAlias = getNativeASCIIAlias();

        return mASCIIAlias;
    }

    @Override
    public ContactStringField getNativeLastName() {
        // Unlike the ASCII variant, this getter loads through getFromNativeLastName, and each has
        // its own cache field. Both fields are reset together by clearCache.
        if (mNativeLastName == null)
            mNativeLastName = getFromNativeLastName();

        return mNativeLastName; 
    }

    @Override
    public ContactStringField getNativeFirstName() {
        if (mNativeFirstName == null)
            mNativeFirstName = getFromNativeFirstName();

        return mNativeFirstName; 
    }

    @Override
    public ContactStringField getNativeDisplayName() {
        if (mNativeDisplayName == null)
            mNativeDisplayName = getFromNativeDisplayName();

        return mNativeDisplayName;
    }

    @Override
    public ContactStringField getNativeAlias() {
        if (mNativeAlias == null)
            mNativeAlias = getFromNativeAlias();

        return mNativeAlias;
    }

    @Override
    public ContactStringField getLocation() {
        if (mLocation == null)
            mLocation = getNativeLocation();
        return mLocation;
    }

    @Override 
    public ContactStringField getStreetAddress() {
        if (mStreetAddress == null)
            mStreetAddress = getNativeStreetAddress();

        return mStreetAddress; 
    }

    @Override
    public ContactStringField getCity() {
        if (mCity == null)
            mCity = getNativeCity();

        return mCity;
    }

    @Override
    public ContactStringField getState() {
        if (mState == null)
            mState = getNativeState();

        return mState;
    }

    @Override
    public ContactStringField getCountry() {
        if (mCountry == null)
            mCountry = getNativeCountry();

        return mCountry; 
    }

    @Override
    public ContactStringField getPostalCode() {
        if (mPostalCode == null)
            mPostalCode = getNativePostalCode();

        return mPostalCode;
    }

    @Override
    public ContactStringField getCompany() {
        if (mCompany == null)
            mCompany = getNativeCompany();

        return mCompany;
    }

    @Override
    public ContactStringField getManager() {
        if (mManager == null)
            mManager = getNativeManager();

        return mManager;
    }

    @Override
    public ContactStringField getTitle() {
        if (mTitle == null)
            mTitle = getNativeTitle();

        return mTitle; 
    }

    @Override
    public ContactStringField getDepartment() {
        if (mDepartment == null)
            mDepartment = getNativeDepartment();

        return mDepartment; 
    }

    @Override
    public ContactStringField getLanguage() {
        if (mLanguage == null)
            mLanguage = getNativeLanguage();

        return mLanguage; 
    }

    @Override
    public String getUniqueAddressForMatching() {
        // equals, hashCode and toString all go through this getter, so any of them may trigger the
        // first native load of the address.
        if (mUniqueAddressForMatching == null)
            mUniqueAddressForMatching = getNativeUniqueAddressForMatching();
        
        return mUniqueAddressForMatching;
    }


    @Override 
    public ContactEmailAddressFieldList getEmailAddresses() {
        if (mEmailAddresses == null)
            mEmailAddresses = getNativeEmailAddresses();
        
        return mEmailAddresses;
    }
    
    @Override
    public ContactPhoneFieldList getPhoneNumbers() {
        if (mPhoneNumbers == null)
            mPhoneNumbers = getNativePhoneNumbers();
        
        return mPhoneNumbers;
    }


    @Override
    public ContactIMAddressFieldList getIMAddresses() {
        if (mIMAddress == null)
            mIMAddress = getNativeIMAddresses();

        return mIMAddress;
    }

    @Override
    public ContactBoolField isBuddy() {
        if (mIsBuddy == null)
            mIsBuddy = isNativeBuddy();

        return mIsBuddy;
    }

    @Override
    public ContactBoolField isVIP() {
        if (mIsVIP == null)
            mIsVIP = isNativeVIP();

        return mIsVIP; 
    }

    @Override
    public ContactBoolField isFavorite() {
        if (mIsFavorite == null)
            mIsFavorite = isNativeFavorite();

        return mIsFavorite;
    }
    
    @Override
    public byte[] getPictureData() {
        // Not cached: each call fetches the picture bytes from native again.
        return getNativePictureData();
    }

    @Override
    public boolean hasPicture() {
        // Also not cached, so the answer always reflects the current native state.
        return hasNativePicture();
    }

    @Override
    public ContactStringField getIMAttributeValue() {
        if (mIMAttribute == null)
            mIMAttribute = getNativeIMAttributeValue();

        return mIMAttribute;
    }

    @Override
    public ContactStringField getNotes() {
        if (mNotes == null)
            mNotes = getNativeNotes();

        return mNotes;
    }

    @Override
    public ContactDoubleField getRank() {
        if (mRank == null)
            mRank = getNativeRank();

        return mRank; 
    }

    @Override
    public ContactStringFieldList getCustom1() {
        if (mCustom1 == null)
            mCustom1 = getNativeCustom1();

        return mCustom1; 
    }

    @Override
    public ContactStringFieldList getCustom2() {
        if (mCustom2 == null)
            mCustom2 = getNativeCustom2();

        return mCustom2; 
    }

    @Override
    public ContactStringFieldList getCustom3() {
        if (mCustom3 == null)
            mCustom3 = getNativeCustom3();

        return mCustom3; 
    }

    @Override
    public Map<String,ContactField> getExtraFields() {
        // Each call wraps the cached map in a new unmodifiable view, so callers can read it but
        // cannot put or remove entries.
        if (mExtraFields == null)
            mExtraFields = getNativeExtraFields();
        return Collections.unmodifiableMap(mExtraFields);
    }

    @Override
    public boolean isExtendedContactDetailsAvailable() {
        // Without a native contact this returns false and makes no native call; the can-add checks
        // below follow the same rule.
        return hasNativeContact()? nativeIsExtendedContactDetailsAvailable() : false;
    }

    @Override
    public boolean canAddPhoneNumber(ContactPhoneNumberType numberType) {
        return hasNativeContact()? nativeCanAddPhoneNumber(numberType) : false;
    }

    @Override
    public boolean canAddEmailAddress(ContactEmailAddressType emailType) {
        return hasNativeContact()? nativeCanAddEmailAddressFromType(emailType) : false;
    }

    @Override
    public boolean canAddEmailAddress() {
        return hasNativeContact()? nativeCanAddEmailAddress() : false;
    }

    @Override
    public boolean canAddIMAddress() {
        return hasNativeContact()? nativeCanAddIMAddress() : false;
    }

    @Override
    public ContactBoolField isVideoCapable() {
        // Unlike the boolean checks, this returns null rather than a field when there is no native
        // contact, so callers must handle null.
        return (hasNativeContact()) ? nativeIsVideoCapable() : null;
    }

    /**
     * These native methods have no Java-side check of mNativeStorage.
     */
    @Override
    public native Capability getUpdateContactCapability();

    @Override
    public native Capability getDeleteContactCapability();

    @Override
    public native Presence getPresence();

    @Override
    public native void retrievePicture(ContactCompletionHandler completionHandler);

    @Override
    public native void removePictureFromCache();
    
    @Override
    public native void startPresence(AccessControlBehavior profile, PresenceCompletionHandler completionHandler);

    @Override
    public native void stopPresence(PresenceCompletionHandler completionHandler);

    @Override
    public Set<ContactSourceType> getContactSources() {
        // Not cached: each call returns the set the native method builds.
        return getNativeContactSources();
    }

    /**
     * Increase the reference count.
     */
    private void incRef() {
        refCount++;
    }
    
    /**
     * Decrease the reference count.
     * @return the new reference count, after it was decreased.
     */
    private int decRef() {
        // Uses pre-decrement, so the value returned is the count after the change; for example, a
        // count of 2 returns 1.
        return --refCount;
    }

    /**
     * Clear field caches from native implementation.
     */
    void clearCache() {
        // Resets every cached field to null so that the next getter call reloads it from native.
        // It is package-private, so other classes in this package can force a reload.
        Log.d(TAG+".clearCache");
        mUniqueAddressForMatching = null;
        mNativeLastName = null;
        mNativeFirstName = null;
        mNativeDisplayName = null;
        mASCIILastName = null;
        mASCIIFirstName = null;
        mASCIIDisplayName = null;
        mASCIIAlias = null;
        mNativeAlias = null;
        mLocation = null;
        mStreetAddress = null;
        mCity = null;
        mState = null;
        mCountry = null;
        mPostalCode = null;
        mCompany = null;
        mDepartment = null;
        mTitle = null;
        mManager = null;
        mLanguage = null;
        mEmailAddresses = null;
        mPhoneNumbers = null;
        mIMAddress = null;
        mIsBuddy = null;
        mIsVIP = null;
        mIsFavorite = null;
        mIMAttribute = null;
        mNotes = null;
        mRank = null;
        mCustom1 = null;
        mCustom2 = null;
        mCustom3 = null;
        mExtraFields = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null and any Contact that is not a ContactImpl.
        if (!(o instanceof ContactImpl)) return false;
        
        ContactImpl that = (ContactImpl) o;
        
        // check UniqueAddressForMatching fields for equality
        if (this.getUniqueAddressForMatching() != null ?
                !this.getUniqueAddressForMatching().equals(that.getUniqueAddressForMatching()) : that.getUniqueAddressForMatching() != null)
            return false;

        // Reached when both addresses are equal or both are null. For example, "a" and "a" are
        // equal, null and null are equal, and null and "a" are not.
        return true;        
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal contacts share an address and so share a hash, and a null
        // address hashes to 0.
        return getUniqueAddressForMatching() != null ? getUniqueAddressForMatching().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Because this goes through the getter, printing a contact may load its address from
        // native.
        return TAG + "{" +
                " mUniqueAddressForMatching=" + getUniqueAddressForMatching() +
              "}";
    }

    @Override
    protected void finalize() throws Throwable {
        // release the native contact
        dispose();
        // dispose runs before super.finalize, so the native store is released when the object is
        // collected if it is still held.
        super.finalize();
    }

    /**
     * Private native bridges that back the public getters and checks above.
     */
    private native void nativeDelete();
    private native void nativeFinalize();
    private native String getNativeUniqueAddressForMatching();
    private native ContactStringField getNativeASCIILastName();
    private native ContactStringField getNativeASCIIFirstName();
    private native ContactStringField getNativeASCIIDisplayName();
    private native ContactStringField getNativeASCIIAlias();
    private native ContactStringField getFromNativeLastName();
    private native ContactStringField getFromNativeFirstName();
    private native ContactStringField getFromNativeDisplayName();
    private native ContactStringField getFromNativeAlias();
    private native ContactStringField getNativeLocation();
    private native ContactStringField getNativeStreetAddress();
    private native ContactStringField getNativeCity();
    private native ContactStringField getNativeState();
    private native ContactStringField getNativeCountry();
    private native ContactStringField getNativePostalCode();
    private native ContactStringField getNativeCompany();
    private native ContactStringField getNativeDepartment(); 
    private native ContactStringField getNativeTitle(); 
    private native ContactStringField getNativeManager(); 
    private native ContactStringField getNativeLanguage(); 
    private native ContactBoolField isNativeBuddy();
    private native ContactBoolField isNativeVIP();
    private native ContactBoolField isNativeFavorite();
    private native ContactIMAddressFieldList getNativeIMAddresses();
    private native ContactEmailAddressFieldList getNativeEmailAddresses();
    private native ContactPhoneFieldList getNativePhoneNumbers();
    private native byte[] getNativePictureData();
    private native boolean hasNativePicture();
    private native ContactStringField getNativeIMAttributeValue();
    private native ContactStringField getNativeNotes();
    private native ContactDoubleField getNativeRank();
    private native ContactStringFieldList getNativeCustom1(); 
    private native ContactStringFieldList getNativeCustom2(); 
    private native ContactStringFieldList getNativeCustom3();
    private native boolean nativeIsExtendedContactDetailsAvailable();
    private native boolean nativeCanAddPhoneNumber(ContactPhoneNumberType numberType);
    private native boolean nativeCanAddEmailAddressFromType( ContactEmailAddressType type );
    private native boolean nativeCanAddEmailAddress();
    private native boolean nativeCanAddIMAddress();
    private native ContactBoolField nativeIsVideoCapable();
    private native Map<String,ContactField> getNativeExtraFields();
    private native Set<ContactSourceType> getNativeContactSources(); 
}
