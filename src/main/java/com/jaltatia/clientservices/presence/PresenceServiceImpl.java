package com.jaltatia.clientservices.presence;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 
 * Presence Service backed by native code.
 */
class PresenceServiceImpl implements PresenceService {
	
	private long mNativeStorage = 0; /* Handle to native storage */
	private CopyOnWriteArraySet<PresenceServiceListener> mListeners = new CopyOnWriteArraySet<PresenceServiceListener>();

	/**
	 * @param listener
	 *            Listener to be informed about Presence Service lifecycle
	 */
	public void addListener(PresenceServiceListener listener) {
		this.mListeners.add(listener);
	}

	/**
	 * @param listener
	 *            Listener to be removed
	 */
	public void removeListener(PresenceServiceListener listener) {
		this.mListeners.remove(listener);
	}

	private boolean hasNativeInterface() {
		return mNativeStorage != 0;
	}

	/**
	 * Dispose Presence Service
	 */
	public void dispose() {
		nativeDelete();
	}

	/* Native calls */

	/**
	 * Releases the native presence interface
	 */
	private native void nativeDelete();

	/**
	 * @return Returns the current self presence.
	 */
	public native Presence getSelfPresence();

	/**
	 * Publishes presence
	 * 
	 * @param presence
	 *            Presence information
	 */
	public native void publishPresence(Presence presence);

	/**
	 * @return Inactivity timeout after which the user goes to {@link PresenceState#AWAY} automatically.
	 */
	public native long getAutoAwayTimeout();

	/**
	 * @param minutes Inactivity timeout after which the user goes to {@link PresenceState#AWAY} automatically.
	 */
	public native void setAutoAwayTimeout(long minutes);

	/**
	 * @return Send All Calls on Do Not Disturb setting
	 */
	public native boolean getSendAllCallsOnDoNotDisturb();
	
	/**
	 * @param mute Send All Calls on Do Not Disturb setting
	 */
	public native void setSendAllCallsOnDoNotDisturb(boolean mute);
	
	/**
	 * @return <code>true</code> if service is available or <code>false</code>
	 */
	public native boolean isServiceAvailable();
	
	/**
	 * @return <code>true</code> if presence service is configured
	 */
	public native boolean isServiceConfigured();
	
	/**
	 * Returns a new instance of PresenceListSubscription.
	 */
	public native PresenceListSubscription createPresenceListSubscription();
	
	/**
	 * Releases a PresenceListSubscription object
	 */
	public native void removePresenceListSubscription(PresenceListSubscription subscription);

	/**
	 * @param presence
	 *            Presence information published
	 */
	private void onPresencePublishSuccessful(Presence presence) {
		for (PresenceServiceListener listener : this.mListeners) {
			listener.onPresencePublishSuccessful(this, presence);
		}
	}

	/**
	 * @param presence
	 *            Presence information failed to publish
	 */
	private void onPresencePublishFailed(Presence presence, String reason) {
		for (PresenceServiceListener listener : this.mListeners) {
			listener.onPresencePublishFailed(this, presence, reason);
		}
	}

	/**
	 * @param presence
	 *            Presence information received
	 */
	private void onSelfPresenceReceived(Presence presence) {
		for (PresenceServiceListener listener : this.mListeners) {
			listener.onSelfPresenceReceived(this, presence);
		}
	}

	/**
	 * Presence service becomes available
	 */
	private void onPresenceServiceAvailable() {
		for (PresenceServiceListener listener : this.mListeners) {
			listener.onPresenceServiceAvailable(this);
		}
	}

	/**
	 * Presence service becomes NOT available
	 */
	private void onPresenceServiceUnavailable() {
		for (PresenceServiceListener listener : this.mListeners) {
			listener.onPresenceServiceUnavailable(this);
		}
	}

}
