package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.common.SignalingServer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A user of the SDK, created by {@link com.jaltatia.clientservices.client.Client#createUser}. It
 * registers with its signaling servers and hands out its services.
 */
public class User {

    // Storage used by the native side of this class
    private long mNativeStorage = 0;

    private final CopyOnWriteArraySet<UserRegistrationListener> mRegistrationListeners =
            new CopyOnWriteArraySet<UserRegistrationListener>();

    // Users are created by the engine
    private User() {
    }

    public void addRegistrationListener(UserRegistrationListener listener) {
        mRegistrationListeners.add(listener);
    }

    public void removeRegistrationListener(UserRegistrationListener listener) {
        mRegistrationListeners.remove(listener);
    }

    /**
     * Registers the user with all of its signaling servers; the progress is reported to the
     * {@link UserRegistrationListener}s.
     */
    public native void registerUser();

    /** The service that creates the user's calls. */
    public native CallService getCallService();

    //==================================================================
    // Callbacks invoked from native layer
    //==================================================================

    private void onUserRegistrationInProgress(SignalingServer signalingServer) {
        for (UserRegistrationListener l : mRegistrationListeners) {
            l.onUserRegistrationInProgress(this, signalingServer);
        }
    }

    private void onUserRegistrationSuccessful(SignalingServer signalingServer) {
        for (UserRegistrationListener l : mRegistrationListeners) {
            l.onUserRegistrationSuccessful(this, signalingServer);
        }
    }

    private void onUserRegistrationFailed(SignalingServer signalingServer, Exception error) {
        for (UserRegistrationListener l : mRegistrationListeners) {
            l.onUserRegistrationFailed(this, signalingServer, error);
        }
    }

    private void onUserAllRegistrationsSuccessful() {
        for (UserRegistrationListener l : mRegistrationListeners) {
            l.onUserAllRegistrationsSuccessful(this);
        }
    }

    private void onUserAllRegistrationsFailed(boolean userDeleted) {
        for (UserRegistrationListener l : mRegistrationListeners) {
            l.onUserAllRegistrationsFailed(this, userDeleted);
        }
    }
}
