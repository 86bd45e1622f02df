/*
 * Stand-in for the VoIP SDK's native engine (its libraries are not on these machines): a
 * Robolectric shadow of Client that answers the native user creation. It checks the SIP user
 * configuration as the engine does (user id, domain, servers, credential provider) and hands the
 * new User, or the UserCreatedFailureReason, to the completion handler on the main thread.
 * The other natives of Client keep Robolectric's defaults.
 */
package engine.clientservices;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.CreateUserCompletionHandler;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.user.User;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = Client.class, isInAndroidSdk = false)
public class ShadowClient {

    private static long sNextUserHandle = 1;

    @Implementation
    protected void nativeCreateUser(SIPUserConfiguration configuration, final CreateUserCompletionHandler handler) {
        final UserCreatedFailureReason failure = check(configuration);
        Handler main = new Handler(Looper.getMainLooper());
        if (failure != null) {
            main.post(() -> handler.onError(failure));
            return;
        }
        final User user = ReflectionHelpers.callConstructor(User.class);
        ReflectionHelpers.setField(user, "mNativeStorage", sNextUserHandle++);
        ShadowUser shadowUser = Shadow.extract(user);
        shadowUser.setConfiguration(configuration);
        main.post(() -> handler.onSuccess(user));
    }

    private static UserCreatedFailureReason check(SIPUserConfiguration configuration) {
        if (TextUtils.isEmpty(configuration.getUserId())) {
            return UserCreatedFailureReason.SIP_INVALID_USER_ID;
        }
        if (TextUtils.isEmpty(configuration.getDomain())) {
            return UserCreatedFailureReason.SIP_INVALID_DOMAIN;
        }
        if (configuration.getConnectionPolicy() == null
                || configuration.getConnectionPolicy().getSignalingServerGroup() == null) {
            return UserCreatedFailureReason.SIP_SERVER_LIST_EMPTY;
        }
        for (RegistrationGroup group : configuration.getConnectionPolicy().getSignalingServerGroup().getRegistrationGroups()) {
            for (SignalingServer server : group.getSignalingServers()) {
                for (int port : server.getTransportTypeToPortMap().values()) {
                    if (TextUtils.isEmpty(server.getHostname()) || port <= 0 || port > 65535) {
                        return UserCreatedFailureReason.SIP_INVALID_SERVER;
                    }
                }
            }
        }
        if (configuration.getCredentialProvider() == null) {
            return UserCreatedFailureReason.SIP_INVALID_CREDENTIAL_PROVIDER;
        }
        return null;
    }
}
