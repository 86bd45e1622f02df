/*
 * Immutable holder that pairs a validation query with the list of addresses found valid for it,
 * both set once in the constructor.
 */
package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.messaging.AddressValidationResponse;

import java.util.Arrays;
import java.util.List;

class AddressValidationResponseImpl implements AddressValidationResponse {

    private final String mQuery;
    private final List<String> mValidAddresses;


    AddressValidationResponseImpl(String query, String[] validAddresses) {
        mQuery = query;
        // Arrays.asList wraps the array without copying it, so the list is fixed-size and shows
        // any later writes to that array; a null array throws NullPointerException here.
        mValidAddresses = Arrays.asList(validAddresses);
    }


    @Override
    public String getQuery() {
        return mQuery;
    }


    @Override
    public List<String> getValidAddresses() {
        return mValidAddresses;
    }

}
