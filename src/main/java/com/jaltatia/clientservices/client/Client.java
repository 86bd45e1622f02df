package com.jaltatia.clientservices.client;

import android.content.Context;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.provider.media.MediaConfiguration;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;

/**
 * Entry point of the SDK: starts the engine with the platform services it needs and creates
 * users. A {@link com.jaltatia.clientservices.user.User} registers with its signaling servers and
 * hands out the per-user services.
 * <p>
 * Create the client on a thread with a looper (the platform services post their timers there).
 */
public class Client {

    /** Log levels of the SDK, from the most to the least severe. */
    public enum LogLevel {
        ERROR(0),
        WARNING(1),
        INFO(2),
        DEBUG(3);

        private final int mValue;

        LogLevel(int value) {
            mValue = value;
        }

        public int intValue() {
            return mValue;
        }
    }

    /** Receives the SDK's log messages instead of the Android log. */
    public interface LogListener {
        void onLogMessage(LogLevel level, String tag, String message);
    }

    // Storage used by the native side of this class
    private long mNativeStorage = 0;

    private final PlatformServicesImpl mPlatformServices;

    // Loading this class loads the engine's native libraries.
    private final MediaConfiguration mMediaConfiguration = new MediaConfiguration();

    public Client(Context context) {
        App.init(context);
        mPlatformServices = new PlatformServicesImpl(context.getApplicationContext());
        nativeCreate(mPlatformServices, mMediaConfiguration);
    }

    /**
     * Creates a user from its SIP configuration. The handler gets the new user, or the
     * {@link UserCreatedFailureReason} why it could not be created.
     */
    public void createUser(SIPUserConfiguration configuration, CreateUserCompletionHandler completionHandler) {
        nativeCreateUser(configuration, completionHandler);
    }

    private native void nativeCreate(PlatformServices platformServices, MediaConfiguration mediaConfiguration);

    private native void nativeCreateUser(SIPUserConfiguration configuration, CreateUserCompletionHandler completionHandler);
}
