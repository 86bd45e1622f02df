/*
 * A process-wide singleton holds the SDK client and the user registered for the current seat.
 * CallUtil triggers it through checkUser and setupClient. setupClient posts to the main thread,
 * reuses or creates the client, and creates a user from the seat's configuration. A Registration
 * listener then waits for the final registration outcome and reports it through UserCallBack. Only
 * full success stores the user that getUser returns and CallUtil.makeCall uses.
 */
package com.elveza.lib.lite.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elveza.lib.call.CallConstant;
import com.elveza.lib.call.bean.WellStarInfo;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.CreateUserCompletionHandler;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.common.ConnectionPolicy;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserRegistrationListener;

/**
 * 持有 SDK 的客户端和已注册的用户：用 WellStar 坐席（号码、密码、域名、SIP 服务器）创建并注册用户。
 */
public class SDKManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final SDKManager sInstance = new SDKManager();

    private Client mClient;
    private User mUser;
    /**
     * Seat number of mUser. checkUser compares against it to tell whether the registered user is
     * still current.
     */
    private String mUserId;

    public static SDKManager getInstance() {
        return sInstance;
    }

    /** The user registered with the current seat, or null before one is. */
    public User getUser() {
        return mUser;
    }

    /** Forgets the registered user when the seat changed, so that the next call sets up the new one. */
    public void checkUser(String wellstarNo) {
        // A seat number that matches, or no registered user yet, changes nothing. A different
        // number drops the user, so getUser returns null until a new registration succeeds.
        if (mUser != null && !wellstarNo.equals(mUserId)) {
            mUser = null;
        }
    }

    /**
     * Creates the client (once) and a user for the seat, and registers it. The callback hears
     * {@code onClientUserCreated} once the user is registered, else {@code onFailed}. The SDK's
     * objects are made on the main thread, whose looper their timers use.
     */
    public void setupClient(final Context context, final WellStarInfo info, final UserCallBack callBack) {
        // The work is posted to the main looper, so onSuccess and onError run on the main thread,
        // not the caller's.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The client is made once and kept. Later setups only create new users on it.
                if (mClient == null) {
                    mClient = new Client(context);
                }
                mClient.createUser(createConfiguration(info), new CreateUserCompletionHandler() {
                    @Override
                    public void onSuccess(User user) {
                        // mUser is not set here. It is set only when Registration hears that every
                        // registration succeeded.
                        user.addRegistrationListener(new Registration(info.getWellstarNo(), callBack));
                        user.registerUser();
                    }

                    @Override
                    public void onError(UserCreatedFailureReason failureReason) {
                        Log.e(CallConstant.LOG_TAG, "createUser failed: " + failureReason);
                        // Failures are reported with a stage name, "createUser" here and
                        // "registration" in Registration, so the caller can tell them apart.
                        callBack.onFailed("createUser", failureReason.toString());
                    }
                });
            }
        });
    }

    private static SIPUserConfiguration createConfiguration(final WellStarInfo info) {
        SIPUserConfiguration configuration = new SIPUserConfiguration();
        configuration.setEnabled(true);
        configuration.setUserId(info.getWellstarNo());
        configuration.setDomain(info.getDns());
        // One UDP signaling server from the seat's ip and port, with automatic failback. A port
        // that is not a decimal number makes Integer.parseInt throw NumberFormatException on the
        // main thread.
        configuration.setConnectionPolicy(new ConnectionPolicy(new SignalingServerGroup(
                new SignalingServer(SignalingServer.TransportType.UDP, info.getIp(),
                        Integer.parseInt(info.getPort()), SignalingServer.FailbackPolicy.AUTOMATIC))));
        configuration.setCredentialProvider(new CredentialProvider() {
            @Override
            public void onAuthenticationChallenge(Challenge challenge, CredentialCompletionHandler handler) {
                // Every challenge is answered with the same seat number, password and domain,
                // without checking the challenge.
                handler.onCredentialProvided(new UserCredential(info.getWellstarNo(), info.getPassword(), info.getDns()));
            }

            @Override
            public void onAuthenticationChallengeCancelled(Challenge challenge) {
            }

            @Override
            public void onCredentialAccepted(Challenge challenge) {
            }
        });
        return configuration;
    }

    /**
     * An inner class because it writes mUser and mUserId and reads mClient of the singleton.
     */
    private class Registration implements UserRegistrationListener {
        private final String mWellstarNo;
        private final UserCallBack mCallBack;

        Registration(String wellstarNo, UserCallBack callBack) {
            mWellstarNo = wellstarNo;
            mCallBack = callBack;
        }

        @Override
        public void onUserAllRegistrationsSuccessful(User user) {
            // The listener removes itself on a final outcome, so later registration events for
            // this user no longer reach this callback.
            user.removeRegistrationListener(this);
            mUser = user;
            mUserId = mWellstarNo;
            mCallBack.onClientUserCreated(mClient, user);
        }

        @Override
        public void onUserAllRegistrationsFailed(User user, boolean userDeleted) {
            user.removeRegistrationListener(this);
            // Per-server failures are only logged. This all-failed event is the one that reaches
            // the callback, and it leaves mUser unchanged.
            mCallBack.onFailed("registration", "all registrations failed");
        }

        @Override
        public void onUserRegistrationFailed(User user, SignalingServer signalingServer, Exception error) {
            // Logs each failed server. Whether every server failed is decided in
            // onUserAllRegistrationsFailed.
            Log.e(CallConstant.LOG_TAG, "registration with " + signalingServer + " failed: " + error.getMessage());
        }

        @Override
        public void onUserRegistrationInProgress(User user, SignalingServer signalingServer) {
        }

        @Override
        public void onUserRegistrationSuccessful(User user, SignalingServer signalingServer) {
        }

        @Override
        public void onUserUnregistrationInProgress(User user, SignalingServer signalingServer) {
        }

        @Override
        public void onUserUnregistrationSuccessful(User user, SignalingServer signalingServer) {
        }

        @Override
        public void onUserUnregistrationFailed(User user, SignalingServer signalingServer, Exception error) {
        }

        @Override
        public void onUserUnregistrationComplete(User user) {
        }
    }
}
