/*
 * Carries an event type plus up to two optional keys; any key a constructor is not given stays
 * null, and all fields are public and mutable.
 */
package com.elveza.crmapp.rxbus;

public class EventsName {
    public String eventType;
    public String eventKey;
    public String eventKey2;
    public EventsName(String eventType) {
            this.eventType = eventType;
    }

    public EventsName(String eventType, String eventKey) {
        this.eventType = eventType;
        this.eventKey = eventKey;
    }

    public EventsName(String eventType, String eventKey, String eventKey2) {
        this.eventType = eventType;
        this.eventKey = eventKey;
        this.eventKey2 = eventKey2;
    }
}
