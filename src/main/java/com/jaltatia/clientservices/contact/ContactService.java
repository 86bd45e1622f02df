package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrieval;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * Provides access to the functionality of GAIN Contacts.  Use this service to 
 * perform network contact resolution, search for new contacts, and modify existing contacts.
 */
public interface ContactService {
    //methods

    /** 
     * Get the client's own contact.
     * 
     * @param completionHandler completion listener for the operation.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void getSelfContact (GetSelfContactCompletionHandler completionHandler);
    
    /**
     * Retrieve contacts from the system's contacts store.
     *
     * @return A {@link DataRetrieval} object that provides a way to asynchronously populate a set of contacts
     * of type sourceType.
     *<P>
     * @see DataRetrieval 
     * @see DataRetrieval#startRetrieval(DataRetrieval.DataRetrievalBatchHandler)
     * @deprecated Replaced by {@link #getContacts(DataRetrievalWatcher, ContactSourceType)}
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    @Deprecated 
    DataRetrieval<Contact> getContacts (ContactSourceType sourceType);
    
    /**
     * Use this method to subject a watcher to receiving batches from a data retrieval in which contacts of type
     * sourceType are enumerated.
     *
     * Action performed:
     * {@link DataRetrievalWatcher#start(DataRetrieval)} is called to signal the watcher
     * has started its data retrieval.
     * {@link DataRetrievalWatcher#addBatch(List)} is called repeatedly as each batch of 
     * contacts is retrieved.
     * {@link DataRetrievalWatcher#end()} is called once all contacts have been retrieved.  
     * 
     * @param watcher Watching the data retrieval activity.
     * @param sourceType Type of contacts that is to be enumerated.
     * 
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void getContacts(DataRetrievalWatcher<Contact> watcher, ContactSourceType sourceType);

    /**
     * Search the enterprise directory for contacts instead of cached contacts.  
     * This method returns a {@link DataRetrieval} object that starts the search and returns the first 
     * <code>maxBatchSize</code> of contacts found.  The remaining matches can be accessed using the same object.
     * <P>
     *
     * @param searchString the string to search for.
     * @param scope Gives a hint to the destination(s) that are to be searched
     * @param location Gives a hint to whether the server or local device should be used for resolving the enterprise contacts
     * @param startIndex The index of the first batch of records to retrieve.
     * @param maxBatchSize Max number of results to return per batch.  The transport may provide a lower limit than what
     *                     is requested.
     *
     *@see DataRetrieval
     * @see DataRetrieval#startRetrieval(int)
     * @deprecated Replaced with {@link #searchContacts(DataRetrievalWatcher, String, ContactSearchScopeType, ContactSearchLocationType, int, int)}.
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    @Deprecated 
    DataRetrieval<Contact> searchContacts (String searchString, ContactSearchScopeType scope, ContactSearchLocationType location, int startIndex, int maxBatchSize );

    /**
     * Use this method to subject a watcher to receiving batches from a data retrieval in which contact search results
     * enumerated.
     *
     * Action performed:
     * {@link DataRetrievalWatcher#start(DataRetrieval)} is called to signal the watcher
     * has started its data retrieval.
     * {@link DataRetrievalWatcher#addBatch(List)} is called repeatedly as each batch of 
     * contacts is retrieved.
     * {@link DataRetrievalWatcher#end()} is called once all contacts have been retrieved.  
     *
     * @param dataWatcher receives notifications of the start and end of data retrieval.
     * @param searchString the string to search for.
     * @param scope Gives a hint to the destination(s) that are to be searched
     * @param location Gives a hint to whether the server or local device should be used for resolving the enterprise contacts
     * @param startIndex The index of the first batch of records to retrieve.
     * @param maxBatchSize Max number of results to return per batch.  The transport may provide a lower limit than what
     *                     is requested.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void searchContacts (DataRetrievalWatcher<Contact> dataWatcher, String searchString, ContactSearchScopeType scope, ContactSearchLocationType location, int startIndex, int maxBatchSize );
    
    /**
     * Used to change the query associated with the data retrieval.
     * <p>
     * The client must call {@link DataRetrieval#startRetrieval(int)} to start the retrieval
     * of the new results found for search criteria.
     *
     * @param dataRetrieval to change search criteria.
     * @param searchString the string to search for.
     * @see DataRetrieval#startRetrieval(DataRetrieval.DataRetrievalBatchHandler)
     * @deprecated Replaced by {@link #changeSearchContactsRequest(DataRetrievalWatcher, String)}.
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    @Deprecated 
    void changeSearchContactsRequest(DataRetrieval<Contact> dataRetrieval, String searchString);

    /**
     * Used to change the query associated with the data retrieval.
     *
     * Action performed:
     * {@link DataRetrievalWatcher#start(DataRetrieval)} is called to signal the watcher
     * has started its data retrieval.
     * {@link DataRetrievalWatcher#addBatch(List)} is called repeatedly as each batch of 
     * contacts is retrieved.
     * {@link DataRetrievalWatcher#end()} is called once all contacts have been retrieved.  
     * 
     * @param dataRetrievalWatcher Contains the underlying data retrieval of enumerated contacts to change search criteria.
     * @param searchString the string to search for.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void changeSearchContactsRequest(DataRetrievalWatcher<Contact> dataRetrievalWatcher, String searchString);


    /**
     * Search local cache for contacts instead of the enterprise directory.  This API is  
     * used to reduce wait times in responding to the user.  This method will examine 
     * the cached contacts. Will return the list of contacts matched with the {@link MatchLevel}.
     *<p>
     *@param searchString the string to search for. If null or empty string then all the cached contacts are returned
     *@param scope Gives a hint to the destination(s) that are to be searched
     *
     * @return list of contacts. They contacts returned will be matched with the {@link MatchLevel}.
     * The list of contact chunks must be freed by the application.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     * @deprecated Use {@link #getContacts(DataRetrievalWatcher,ContactSourceType)}
     * with sourceType set to {@link ContactSourceType#LOCAL}.
     */
    @Deprecated 
    MatchedContactsWithMatchLevel searchCachedContacts ( String searchString, ContactSearchScopeType scope);

    /**
     * Create a new editable contact (initially empty).
     *
     * @return A new editable contact.
     */
    EditableContact createEditableContact();
    
    /**
     * Create an editable contact by copying an existing contact.
     * 
     * @param contact to copy.
     * @return An editable contact.
     * @throws NullPointerException if an input parameter is <code>null</code>.
     * @throws IllegalStateException if the contact contains fields that cannot be copied.                   
     */
    EditableContact createEditableContactFromContact(Contact contact);


    /*******************************************************************************
     *
     *     Operations
     *
     *******************************************************************************/
    
    /**
     * Add a new contact to the local handler. Added contact will have a source type <code>CONTACT_PROVIDER</code>.
     *
     * @param contact An editable contact to add to the local contacts.
     * @param completionHandler used to notify completion of this asynchronous request.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void addContact (EditableContact contact, AddContactCompletionHandler completionHandler);
    
     /**
     * Update an enterprise contact in the local storage.
     *
     * @param contact An editable contact to update in the local contacts.
     * @param completionHandler used to notify completion of this asynchronous request.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void updateContact (EditableContact contact, UpdateContactCompletionHandler completionHandler);

    /**
     * Delete an enterprise contact from the local storage.
     *
     * @param contact element to remove.
     * @param completionHandler used to notify completion of this asynchronous request.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void deleteContact (Contact contact, ContactCompletionHandler completionHandler);



    /*******************************************************************************
     *
     *     Listener Management
     *
     *******************************************************************************/
    
    /**
     * Registers contact service listener for getting contact service notifications.
     *
     * @param contactServiceListener the contact listener.
     * 
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void addListener( ContactServiceListener contactServiceListener );

    /**
     * Unregisters contact service listener for not getting contact service notifications any more.
     *
     * @param contactServiceListener the contact service listener.
     * 
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void removeListener( ContactServiceListener contactServiceListener );

    
    /*******************************************************************************
     *
     *     Capabilities
     *
     *******************************************************************************/


    /**
     * Gets the capability to perform a network contact search.
     *
     * @return The capability to perform a network contact search.
     */
    Capability getNetworkSearchContactCapability();

    /**
     * Gets the capability to add contacts to the local contact store.
     *
     * @return The capability to add contacts to the local contact store.
     */
    Capability getAddContactCapability();


    /**
     * Indicates whether it is enabled resolving local and network contacts to cards, ie obtaining presence and images.
     *
     * @return Whether it is enabled resolving local and network contacts to cards, ie obtaining presence and images.
     */
    Capability getResolveEnterpriseContactsCapability();

    /**
     * Resolves contacts to receive a richer version with data like images.
     * @param resolveContactRequest Contains the list of contacts to resolve and a callback handler
     * for notifying complete set of resolved contacts on to a given completion handle. User is
     * responsible for disposing of the received contact list. See
     * {@link ResolveContactListCompletionHandler#onResolveContacts(List)} definition for more details.
     *
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    void resolveContacts( ResolveContactsRequest resolveContactRequest );


    /**
    * 
    * @return online contact provider sourcetypes.
    */
    List<ContactSourceType> getOnlineContactProviderSourceTypes();

    /**
     * Provides information on whether the extended contact details available.
     * <p>
     *
     * @return A <code>true</code> if extended contact details available.
     */
    boolean isExtendedContactDetailsAvailable();


    /**
     * Provides information on whether the contact is extended and therefore can add more Phone numbers.
     * <p>
     *
     * @param contact to check the extended details.
     *
     * @return A <code>true</code> if contact details are extended.
     * 
     * @throws NullPointerException if an input parameter is <code>null</code>.
     */
    boolean isExtendedContactDetailsAvailableForContact(BaseContact contact);

    /**
     * Gets the set of phone number types supported by the current contact service.
     * @return the set of phone number types supported by the current contact service.
     * @see com.jaltatia.clientservices.contact.ContactLimits#getSupportedPhoneNumberTypes()
     * @deprecated Replaced with {@link ContactLimits#getSupportedPhoneNumberTypes()}.
     */
    @Deprecated 
    Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes();

    /**
     * Gets whether the contact service is available.
     * @return whether the contact service is available.
     */
    boolean isServiceAvailable();

    /**
     * Returns the matching contact if locally added by the user from a network search result.
     * @param directoryContact The contact resulting from a directory search.
     * @return the matching local contact, otherwise null if no local contact matches the directory contact.
     * 
     * @throws NullPointerException if an input parameter is <code>null</code>.
     * @see #getNetworkSearchContactCapability()
     */
    Contact getMatchingContactForDirectoryContact(Contact directoryContact);

    /**
     * A contact provider provides access to additional limits of contacts.
     * @return an interface object that allows access to contact limit capabilities.
     * @see ContactLimitsImpl
     */
    ContactLimits getContactLimits();
}
