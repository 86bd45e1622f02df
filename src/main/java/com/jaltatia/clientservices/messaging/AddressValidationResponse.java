package com.jaltatia.clientservices.messaging;

import java.util.List;

/**
 * Result of validating messaging addresses: the query and the addresses found valid.
 */
public interface AddressValidationResponse {

    String getQuery();

    List<String> getValidAddresses();
}
