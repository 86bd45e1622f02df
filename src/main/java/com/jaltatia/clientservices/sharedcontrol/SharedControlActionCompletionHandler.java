package com.jaltatia.clientservices.sharedcontrol;

/**
 * Handler to be used with APIs that are performed asynchronously from Shared control
 * perspective (due to SIP transaction performed). The handler is used to notify of the
 * result of the operation.
 */
public interface SharedControlActionCompletionHandler {

    /**
     * Notifies the application that the operation was successful.
     *
     * @see SharedControlService#activateSharedControl(ControllableEndpoint, SharedControlActionCompletionHandler)
     * @see SharedControlService#deactivateSharedControl(SharedControlActionCompletionHandler)
     */
    void onSuccess();

    /**
     * Notifies the application that the operation failed.
     *
     * @param exception exception with the detail information that caused the operation to fail.
     *
     * @see SharedControlService#activateSharedControl(ControllableEndpoint, SharedControlActionCompletionHandler)
     * @see SharedControlService#deactivateSharedControl(SharedControlActionCompletionHandler)
     */
    void onError(SharedControlException exception);
}
