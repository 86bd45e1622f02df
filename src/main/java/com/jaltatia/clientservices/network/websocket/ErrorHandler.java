package com.jaltatia.clientservices.network.websocket;

/**
 * Error state of a websocket connection.
 */
interface ErrorHandler {

    boolean isErrorState();

    void onError(Throwable cause);
}
