package com.jaltatia.clientservices.common;

/**
 * An object whose engine resources are released explicitly.
 */
public interface Disposable {

    void dispose();
}
