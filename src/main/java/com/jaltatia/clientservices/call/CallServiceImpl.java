package com.jaltatia.clientservices.call;

/**
 * Call service of a user; created by the engine, which also creates the calls.
 */
class CallServiceImpl implements CallService {

    // Storage used by the native side of this class
    private long mNativeStorage = 0;

    @Override
    public native Call createCall();
}
