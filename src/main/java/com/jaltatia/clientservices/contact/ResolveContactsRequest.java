/*
 * Carries the inputs of a contact-resolve request: a list of searches, each pairing a
 * DataRetrievalWatcher for contacts with a String, plus a scope type and a search location type.
 */
package com.jaltatia.clientservices.contact;

import android.util.Pair;

import com.jaltatia.clientservices.common.DataRetrievalWatcher;

import java.util.List;

public class ResolveContactsRequest {

    //======================================================================
    // Public methods
    //----------------------------------------------------------------------

    /** @exclude */
    public ResolveContactsRequest(List<Pair<DataRetrievalWatcher<Contact>, String>> searches,
                                  ResolveContactsScopeType scopeType,
                                  ContactSearchLocationType locationType) {
        // All three values are stored exactly as passed, with no null checks and no copy, so later
        // changes to the searches list show through getSearches.
        this.scopeType = scopeType;
        this.locationType = locationType;
        this.searches = searches;
    } //constructor

    /** @exclude */
    public List<Pair<DataRetrievalWatcher<Contact>,String>> getSearches() {
        return searches;
    } //getSearches

    /**
     * Returns a scopeType.
     * @return Scope type
     */
    public ResolveContactsScopeType getScopeType() {
        return scopeType;
    } //getScopeType

    /**
     * Returns a locationType.
     * @return Location type
     */
    public ContactSearchLocationType getLocationType() { return locationType;} //getLocationType

    //======================================================================
    // Member variables
    //----------------------------------------------------------------------

    private ResolveContactsScopeType scopeType;
    private ContactSearchLocationType locationType;
    /**
     * Each Pair holds the watcher as first and the String as second.
     */
    private List<Pair<DataRetrievalWatcher<Contact>, String>> searches;
}
