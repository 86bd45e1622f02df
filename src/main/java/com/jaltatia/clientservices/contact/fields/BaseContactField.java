package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * A contact field: whether it can be changed and which provider it came from.
 */
public interface BaseContactField {

    Capability getCapability();

    ContactProviderSourceType getContactProviderSourceType();
}
