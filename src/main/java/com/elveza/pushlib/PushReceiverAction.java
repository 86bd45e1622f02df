/*
 * Holds the broadcast action that PushService sends and PushReceiver matches.
 */
package com.elveza.pushlib;

class PushReceiverAction {
    /**
     * custom broadcast action
     */
    public static final String PUSH_ACTION = "com.elveza.crmapp.push";
}
