/*
 * Event type carrying no fields.
 */
package com.elveza.crmapp.rxbus;

public class PlaceholderEvent {
}
