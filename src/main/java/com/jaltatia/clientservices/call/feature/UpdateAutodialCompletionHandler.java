/*
 * Callback for an autodial update reporting success, or failure with an UpdateAutodialException.
 */
package com.jaltatia.clientservices.call.feature;

public interface UpdateAutodialCompletionHandler
{
    public void onSuccess();
    public void onError(UpdateAutodialException error);
}
