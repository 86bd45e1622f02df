/*
 * Declares the callbacks through which the contact service reports availability, provider-list,
 * capability and loading events to client code. ContactServiceImpl keeps the registered listeners,
 * and when its native layer signals an event it calls the matching method on each of them in turn.
 * It passes itself as the service argument wherever the method takes one.
 */
package com.jaltatia.clientservices.contact;

/**
 * Callbacks can arrive while listeners are being added or removed. Dispatch iterates over a
 * snapshot, so a listener that removes itself inside a callback does not stop the remaining
 * listeners from getting that event. The boolean in both loading callbacks is whatever native code
 * supplies, forwarded unchanged.
 */
public interface ContactServiceListener {

    /**
     * A notification that the Contact Service become available
     * @param contactService A reference to Contact Service.
     *
      */
    void onContactServiceAvailable(ContactService contactService);

    /**
     * A notification that the Contact Service become unavailable
     * @param contactService A reference to Contact Service.
     *
      */
    void onContactServiceUnavailable(ContactService contactService);

    /**
     * A notification that there was some change in online contact provider list.
     */
    void onContactServiceAvailableProviderListChanged();

    /**
     * A notification that contactService's capabilities have changed.
     */
    void onContactServiceCapabilitiesChanged();

    /**
     * A notification that the contact Service provider fails to provide the contact.
     * @param contactService A reference to Contact Service.
     * @param sourceType The contact source type
     * @param error A specified error.
     */
    void onContactServiceProviderFailed(ContactService contactService,
                                        ContactSourceType sourceType,
                                        ContactError error);

    /**
     * A notification that Loading contacts was completed.
     * @param contactService A reference to Contact Service.
     * @param sourceType The contact source type
     * @param hasError status flag reported with the notification.
     */
    void onContactServiceLoadingComplete(ContactService contactService,
                                         ContactSourceType sourceType,
                                         boolean hasError);


    /**
     * A notification that Loading contacts failed.
     * @param contactService A reference to Contact Service.
     * @param sourceType The contact source type
     * @param hasError status flag reported with the notification.
     * @param contactError A specified error.
     */
    void onContactServiceLoadingFailed(ContactService contactService,
                                       ContactSourceType sourceType,
                                       boolean hasError,
                                       ContactError contactError);

}
