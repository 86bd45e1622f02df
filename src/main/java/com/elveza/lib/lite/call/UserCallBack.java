/*
 * Reports a created client and user, or a failure message and its reason.
 */
package com.elveza.lib.lite.call;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.user.User;

public interface UserCallBack {

    void onClientUserCreated(Client client,User user);

    void onFailed(String message,String reason);
}
