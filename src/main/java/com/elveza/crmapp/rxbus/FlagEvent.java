/*
 * Event object holding one boolean set at construction.
 */
package com.elveza.crmapp.rxbus;

public class FlagEvent {
    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
