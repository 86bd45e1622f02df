package com.jaltatia.clientservices.provider.localcontact.contact;

/**
 * An IMAddress is used to as a generic representation of a contact's instant message address.
 */
class ContactIMAddress
{
    /**
     * instant message protocol address.
     */
    private String mIMAddress;

    /**
     * instant message protocol label.
     */
    private String mProtocol;

    /**
     * ContactIMAddress constructor.
     *
     * @param address Instant message protocol address.
     * @param protocol Instant message protocol label.
     */
    ContactIMAddress(String address, String protocol)
    {
        mIMAddress = address;
        mProtocol = protocol;
    }

}
