/*
 * Bridges the contact service API to a native implementation. Most operations are native methods,
 * and the Java side adds argument checks, listener fan-out and a guard against use after the
 * native object is gone. A nonzero mNativeStorage marks a live native object; several accessors
 * test it first and then either throw IllegalStateException or fall back to a default. Loads and
 * searches run on DataRetrieval objects that native code creates or looks up; the watcher-based
 * calls first map the watcher to its DataRetrieval and reset it. Native code reports service
 * events through private callback methods that forward each event to every registered
 * ContactServiceListener.
 */
package com.jaltatia.clientservices.contact;

import android.util.Pair;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrieval;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Package-private; dispose() and finalize() both lead to nativeDelete, so the native object is
 * released either explicitly or when this instance is collected.
 */
class ContactServiceImpl implements Disposable, ContactService {

    static {
        // Runs once when the class is loaded, so nativeInit has completed before any instance
        // method can reach native code.
        nativeInit();
    }

    /**
     * Zero means no native object is attached. No Java code here writes this field after its
     * initializer, so any nonzero value comes from native code. Guarded methods read it through
     * hasNativeContactService.
     */
    private long mNativeStorage = 0L;
    //use Copy-On-Write variant of Set so listeners can be notified while the set is being changed
    private final CopyOnWriteArraySet<ContactServiceListener> mListeners = new CopyOnWriteArraySet <ContactServiceListener>();

    private boolean hasNativeContactService() {
        return this.mNativeStorage != 0;
    }

    @Override
    public void dispose() {
        // When the field is zero, dispose does nothing, so nativeDelete is only reached for an
        // instance with a native object attached.
        if (this.hasNativeContactService()) {
            nativeDelete();
        }
    }

    /**
     * there is no need to invoke the dispose() explicitly on the object because it's automatically called by finalize.
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {

        // Disposes before delegating to Object.finalize, so an instance that is never disposed
        // explicitly still reaches nativeDelete once it is collected.
        dispose();
        super.finalize();
    }

    // -------------------------------------------------------------------------
    // Listener management

    @Override
    public void addListener(ContactServiceListener listener) {
        // Adding a listener that is already present changes nothing, so each listener is notified
        // at most once per event.
        this.mListeners.add(listener);
    }

    @Override
    public void removeListener(ContactServiceListener listener) {
        // Removing an absent listener does nothing. A removal during an event dispatch takes
        // effect from the next event, because the dispatch loops iterate over a snapshot of the
        // set.
        this.mListeners.remove(listener);
    }

    // -------------------------------------------------------------------------
    // Accessors for contacts

    @Override
    public DataRetrieval<Contact> getContacts(ContactSourceType sourceType) {
        // The retrieval is freshly created by native code, so no reInitialize is needed before the
        // request starts. The caller watches the returned object for results.
        DataRetrieval<Contact> dataRetrieval = createDataRetrieval();
        // The argument's static type, DataRetrieval<Contact>, selects the private native overload,
        // not the public watcher overload, so this call does not recurse.
        getContacts(dataRetrieval, sourceType);
        return dataRetrieval;
    }


    /**
     * Reuses the caller's watcher instead of creating a retrieval. A null watcher is rejected with
     * IllegalArgumentException before any native call. Otherwise the watcher is mapped to its
     * DataRetrieval and reset with reInitialize, which discards results from any earlier request,
     * and the native load is started on it.
     */
    @Override
    public void getContacts(DataRetrievalWatcher<Contact> watcher, ContactSourceType sourceType) {

        if (watcher == null) {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }

        // get an instance of underlying data retrieval
        DataRetrieval<Contact> dataRetrieval = getDataRetrievalFromWatcher(watcher);

        // Force data retrieval to reset state to fresh
        dataRetrieval.reInitialize();

        // Start retrieving
        // Not a static method that retrieving data by service, but native service object method in the first place.
        getContacts(dataRetrieval, sourceType);
    }


    // -------------------------------------------------------------------------
    // Accessors for contact searching

    @Override
    public DataRetrieval<Contact> searchContacts(String pattern, ContactSearchScopeType scopeMask, ContactSearchLocationType searchLocation, int resultLimit, int searchTimeout) {
        // Follows the same pattern as getContacts: native code creates a retrieval, the search
        // starts on it, and it is returned. resultLimit and searchTimeout go to native code
        // unchanged.
        DataRetrieval<Contact> dataRetrieval = createDataRetrieval();
        searchContacts(dataRetrieval, pattern, scopeMask, searchLocation, resultLimit, searchTimeout);
        return dataRetrieval;
    }

    /**
     * A null watcher fails fast with IllegalArgumentException. Otherwise the watcher's retrieval
     * is reset, so a repeated search starts with no leftover results, and the native search then
     * runs with the same parameters.
     */
    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> watcher, String pattern, ContactSearchScopeType scopeMask, ContactSearchLocationType searchLocation, int resultLimit, int searchTimeout) {

        if (watcher == null) {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }

        // get an instance of underlying data retrieval
        DataRetrieval<Contact> dataRetrieval = getDataRetrievalFromWatcher(watcher);

        // Force data retrieval to reset state to fresh
        dataRetrieval.reInitialize();

        // initiate search request from JAVA
        searchContacts(dataRetrieval, pattern, scopeMask, searchLocation, resultLimit, searchTimeout);
    }


    /**
     * Unlike the search methods, this does not reset the retrieval, because the request already
     * running on it gets a new pattern rather than being replaced. The call resolves to the public
     * native overload that takes a DataRetrieval.
     */
    @Override
    public void changeSearchContactsRequest(DataRetrievalWatcher<Contact> watcher, String newPattern) {

        if (watcher == null) {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }

        // get an instance of underlying data retrieval
        DataRetrieval<Contact> dataRetrieval = getDataRetrievalFromWatcher(watcher);

        // update the running search request from JAVA
        changeSearchContactsRequest(dataRetrieval, newPattern);
    }


    /**
     * native method for search cached contacts
     */
    @Override
    public native MatchedContactsWithMatchLevel searchCachedContacts(String pattern, ContactSearchScopeType scopeMask);

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceOnlineProviderListChanged() {
        // Native code reports a change in the online provider list, and every listener receives it
        // as onContactServiceAvailableProviderListChanged.
        for (ContactServiceListener listener : this.mListeners) {
            listener.onContactServiceAvailableProviderListChanged();
        }
    }

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceCapabilitiesChanged() {
        for (ContactServiceListener listener : this.mListeners) {
            listener.onContactServiceCapabilitiesChanged();
        }
    }

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceAvailable() {
        // Listeners receive this instance as the service reference, so they can query it directly
        // from inside the callback.
        for (ContactServiceListener listener : this.mListeners) {
            listener.onContactServiceAvailable(this);
        }
    }

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceUnavailable() {
        for (ContactServiceListener listener : this.mListeners) {
            listener.onContactServiceUnavailable(this);
        }
    }

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceProviderFailed(ContactSourceType sourceType, ContactError error) {
        // The source type and error arrive from native code and are forwarded unchanged to every
        // listener, in the set's iteration order.
        for (ContactServiceListener listener : this.mListeners) {
            listener.onContactServiceProviderFailed(this, sourceType, error);
        }
    }

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceLoadingComplete(ContactSourceType sourceType, boolean isResult) {
        for (ContactServiceListener listener : this.mListeners) {
            // The native isResult flag is passed, without change, as the listener's hasError
            // argument.
            listener.onContactServiceLoadingComplete(this, sourceType, isResult);
        }
    }

    /**
     * Callback invoked by the native layer.
     */
    private void onContactServiceLoadingFailed(ContactSourceType sourceType, boolean isResult, ContactError error) {
        for (ContactServiceListener listener : this.mListeners) {
            listener.onContactServiceLoadingFailed(this, sourceType, isResult, error);
        }
    }

    // -------------------------------------------------------------------------
    // Static private methods

    private static final String TAG = ContactService.class.getSimpleName();
    /**
     * The message used in the IllegalStateException thrown by the guarded accessors when
     * mNativeStorage is zero.
     */
    private static final String INVALID_STATE_OF_SERVICE = "Invalid state of java ContactService. Native object is destroyed.";

    private static native void nativeInit();

    // -------------------------------------------------------------------------
    // Native contact operations

    @Override
    /**
     * Adds a new contact.
     */
    public native void addContact(EditableContact editableContact, final AddContactCompletionHandler completionHandler);


    @Override
    /**
     * Deletes a contact.
     */
    public native void deleteContact(final Contact contact, final ContactCompletionHandler completionHandler);

    // -------------------------------------------------------------------------
    // Accessors for capabilities

    @Override
    /**
     * Accessor for AddContactCapability
     * @return supported add contact capability.
     */
    public native Capability getAddContactCapability();

    @Override
    /**
     * Accessor for NetworkSearchContactCapability
     * @return supported network search capability scopes.
     */
    public native Capability getNetworkSearchContactCapability();

    /**
     * Accessor for Remote resolution of Enterprise contact capability
     * @return supported remote resolution of enterprise contact capability.
     */
    public Capability getResolveEnterpriseContactsCapability() {
        // Unlike isExtendedContactDetailsAvailable, which falls back to false, this accessor
        // throws when no native object is attached.
        if (this.hasNativeContactService() == false) {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }

        return nativeGetResolveEnterpriseContactCapability();
    }

    private native Capability nativeGetResolveEnterpriseContactCapability();


    /**
     Check if Contact has advanced details, including extendedContactDetails or extraFields.
     @return true if ExtendedContactDetails are available.
     */
    public boolean isExtendedContactDetailsAvailable() {
        // Defaults to false, so the method answers without calling native code when mNativeStorage
        // is zero instead of throwing.
        boolean detailsAvailable = false;
        if (this.hasNativeContactService()) {
            detailsAvailable = this.nativeIsExtendedContactDetailsAvailable();
        }
        return detailsAvailable;
    }

    private native boolean nativeIsExtendedContactDetailsAvailable();

    /**
     Check if Contact has advanced details, including extendedContactDetails or extraFields.
     @param contact contact to check.
     @return true if ExtendedContactDetails are available.
     */
    public boolean isExtendedContactDetailsAvailableForContact(BaseContact contact) {
        // Uses the same fallback: without a native object, the contact is never passed to native
        // code and false is returned.
        boolean detailsAvailable = false;
        if (this.hasNativeContactService()) {
            detailsAvailable = this.nativeIsExtendedContactDetailsAvailableForContact(contact);
        }
        return detailsAvailable;
    }

    private native boolean nativeIsExtendedContactDetailsAvailableForContact(BaseContact contact);

    /**
     Supported types of Phone.
     @return set of contact phone number types.
     */
    public Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes () {
        // Starts as an empty EnumSet, so callers get an empty set when no native object is
        // attached. When one is attached, the native result replaces it.
        Set<ContactPhoneNumberType> types = EnumSet.noneOf(ContactPhoneNumberType.class);

        if (this.hasNativeContactService()) {
            types = this.nativeGetSupportedPhoneNumberTypes();
        }
        return types;

    }

    private native Set<ContactPhoneNumberType> nativeGetSupportedPhoneNumberTypes();

    /**
     * native method that is responsible for creation of a wrapper object
     */
    private native DataRetrieval<Contact> createDataRetrieval();

    /**
     * native method that is responsible for retrieving contacts
     */
    private native void getContacts(DataRetrieval<Contact> retrieval, ContactSourceType sourceType);

    /**
     * native method that is responsible for searching contacts
     */
    private native void searchContacts(DataRetrieval<Contact> retrieval, String pattern, ContactSearchScopeType scopeMask,ContactSearchLocationType searchLocation, int resultLimit, int searchTimeout);


    /**
     * native method that is responsible for updating search contacts request
     */
    @Override
    public native void changeSearchContactsRequest(DataRetrieval<Contact> retrieval, String newPattern);

    /**
     * native method for getting the data retrieval behind a watcher
     */
    private native DataRetrieval<Contact> getDataRetrievalFromWatcher(DataRetrievalWatcher watcher);

    /**
     * native method that is responsible for destroying the native object
     */
    private native void nativeDelete();

    /**
     * native method that gets the contact limits
     */
    private native ContactLimits nativeGetContactLimits();

    /**
     * native method that gets the contact matching a "directory" contact via online search if available.
     * @param directoryContact A contact returned from the directory service
     * @return The online contact locally matching "unique address" of contact if available,
     *         otherwise null.
     */
    private native Contact nativeGetMatchingContactForDirectoryContact(Contact directoryContact);



    // -------------------------------------------------------------------------
    // Public methods

    @Override
    public native boolean isServiceAvailable();

    @Override
    public native List<ContactSourceType> getOnlineContactProviderSourceTypes();

    @Override
    public native EditableContact createEditableContact();

    /**
     * Creates editable copy of contact with all it's attributes.
     *
     * @param sourceContact - the source contact from which roots to clone the contact
     * @return instance of editable contact with all attributes same as source contact.
     */
    @Override
    public native EditableContact createEditableContactFromContact(Contact sourceContact);

    @Override
    public native void updateContact(EditableContact contact, final UpdateContactCompletionHandler handler);

    @Override
    public native void getSelfContact(final GetSelfContactCompletionHandler handler);

    /**
     * With no native object this throws IllegalStateException rather than returning null, so a
     * null result only ever comes from the native lookup.
     */
    @Override
    public Contact getMatchingContactForDirectoryContact(Contact directoryContact) {
        if (this.hasNativeContactService() == false) {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
        return this.nativeGetMatchingContactForDirectoryContact(directoryContact);
    }

    /**
     * Has no fallback value; callers must expect IllegalStateException once the native object is
     * gone.
     */
    @Override
    public ContactLimits getContactLimits() {

        if (this.hasNativeContactService() == false) {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
        return this.nativeGetContactLimits();
    }

    /**
     * Converts a batch of watcher-based searches into retrieval-based ones and passes them to
     * native code in a single call. The state check runs first, so no watcher lookups reach native
     * code on a destroyed service. Unlike searchContacts, the retrievals are not reset before the
     * batch starts.
     */
    public void resolveContacts(ResolveContactsRequest resolveRequest) {
        if (this.hasNativeContactService() == false) {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }

        // The list is filled in the order getSearches yields its pairs, so native code receives
        // the search strings in that order. A request with no searches produces an empty list,
        // which is still passed on.
        List<Pair<DataRetrieval<Contact>, String>> dataRetrievalSearches = new ArrayList<Pair<DataRetrieval<Contact>, String>>();

        for (Pair<DataRetrievalWatcher<Contact>, String> searchPair : resolveRequest.getSearches()) {
            // Each watcher is mapped to its DataRetrieval through native code, so one native
            // lookup happens per search pair.
            DataRetrieval<Contact> dataRetrieval = getDataRetrievalFromWatcher(searchPair.first);
            Pair<DataRetrieval<Contact>, String> searchPairConverted = new Pair<DataRetrieval<Contact>, String>(dataRetrieval, searchPair.second);
            dataRetrievalSearches.add(searchPairConverted);
        }

        // Scope and location come from the request object and apply to every search in the list.
        this.nativeResolveContacts(dataRetrievalSearches, resolveRequest.getScopeType(), resolveRequest.getLocationType());
    }
    /**
     * native method that resolves the given searches
     */
    private native void nativeResolveContacts(List<Pair<DataRetrieval<Contact>, String>> dataRetrievalSearches,
                                              ResolveContactsScopeType scope, ContactSearchLocationType locationType);
}
