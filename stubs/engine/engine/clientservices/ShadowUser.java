/*
 * Stand-in for the VoIP SDK's native engine (its libraries are not on these machines): a
 * Robolectric shadow of User. registerUser() challenges the user's CredentialProvider for the
 * configured domain, then reports each signaling server of the configuration as registered when
 * the credential is the configured user's (with a password), else as failed with 401.
 * getCallService() hands out the user's call service.
 */
package engine.clientservices;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltatia.clientservices.common.ProtocolException;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.user.User;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@Implements(value = User.class, isInAndroidSdk = false)
public class ShadowUser {

    private static int sNextRequestId = 1;

    @RealObject
    private User mUser;
    private SIPUserConfiguration mConfiguration;
    private CallService mCallService;

    void setConfiguration(SIPUserConfiguration configuration) {
        mConfiguration = configuration;
    }

    @Implementation
    protected void registerUser() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<SignalingServer> servers = new ArrayList<SignalingServer>();
        for (RegistrationGroup group : mConfiguration.getConnectionPolicy().getSignalingServerGroup().getRegistrationGroups()) {
            for (SignalingServer server : group.getSignalingServers()) {
                servers.add(server);
                main.post(() -> callback("onUserRegistrationInProgress", SignalingServer.class, server));
            }
        }
        final Challenge challenge = new Challenge(mConfiguration.getDomain(), servers.get(0).getHostname(),
                false, 0, sNextRequestId++);
        CredentialCompletionHandler handler = ReflectionHelpers.callConstructor(engineClass(
                CredentialCompletionHandler.class, "com.jaltatia.clientservices.credentials.CredentialCompletionHandlerImpl"));
        ShadowCredentialCompletionHandlerImpl shadowHandler = Shadow.extract(handler);
        shadowHandler.setReceiver(credential -> main.post(() -> finishRegistration(servers, credential)));
        main.post(() -> mConfiguration.getCredentialProvider().onAuthenticationChallenge(challenge, handler));
    }

    private void finishRegistration(List<SignalingServer> servers, UserCredential credential) {
        boolean accepted = credential != null
                && mConfiguration.getUserId().equals(credential.getUsername())
                && !TextUtils.isEmpty(credential.getPassword())
                && (TextUtils.isEmpty(credential.getDomain()) || mConfiguration.getDomain().equals(credential.getDomain()));
        for (SignalingServer server : servers) {
            if (accepted) {
                callback("onUserRegistrationSuccessful", SignalingServer.class, server);
            } else {
                ReflectionHelpers.callInstanceMethod(mUser, "onUserRegistrationFailed",
                        ClassParameter.from(SignalingServer.class, server),
                        ClassParameter.from(Exception.class, new ProtocolException(401, "Unauthorized")));
            }
        }
        if (accepted) {
            ReflectionHelpers.callInstanceMethod(mUser, "onUserAllRegistrationsSuccessful");
        } else {
            ReflectionHelpers.callInstanceMethod(mUser, "onUserAllRegistrationsFailed",
                    ClassParameter.from(boolean.class, false));
        }
    }

    private void callback(String name, Class<?> type, Object arg) {
        ReflectionHelpers.callInstanceMethod(mUser, name, ClassParameter.from(type, arg));
    }

    @Implementation
    protected CallService getCallService() {
        if (mCallService == null) {
            mCallService = ReflectionHelpers.callConstructor(engineClass(
                    CallService.class, "com.jaltatia.clientservices.call.CallServiceImpl"));
            ReflectionHelpers.setField(mCallService, "mNativeStorage", ReflectionHelpers.getField(mUser, "mNativeStorage"));
        }
        return mCallService;
    }

    /** A package-private implementation class of the SDK, as the engine creates them. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> engineClass(Class<? super T> api, String className) {
        return (Class<T>) ReflectionHelpers.loadClass(api.getClassLoader(), className);
    }
}
