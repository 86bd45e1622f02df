/*
 * Exposes a messaging participant whose type, first and last name and display order come from a
 * native object tracked by mNativeStorage. Address, identity, contact matching, listener
 * registration and private chat are forwarded to the wrapped Participant. The native-backed
 * getters throw IllegalStateException once the handle is zero, while forwarded calls never consult
 * the handle. dispose, also run from finalize, releases the native object only while a non-zero
 * handle is held.
 */
package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.call.conference.ParticipantListener;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.DisplayOrder;
import com.jaltatia.clientservices.messaging.enums.ParticipantType;

/**
 * Java <-> JNI <-> C++ implementation
 */
class MessagingParticipantImpl implements Disposable, MessagingParticipant {

    /**
     * Shared by every native-backed getter when it is called with a zero handle, so all of them
     * fail with the same message.
     */
    private static final String INVALID_STATE_OF_PARTICIPANT =
            "Invalid state of java MessagingParticipantImpl. Native object is destroyed.";

    /**
     * Static initialization
     */
    static {
        // Runs once when the class is initialized, before any instance can reach one of the native
        // methods below.
        nativeInit();
    }

    /**
     * Native part storage.
     */
    protected long mNativeStorage = 0;

    /**
     * Target of every non-native member, and it is never null-checked, so a null given to the
     * constructor surfaces as a NullPointerException on the first forwarded call.
     */
    Participant mParticipant;

    MessagingParticipantImpl(Participant participant) {
        mParticipant = participant;
    }

    /**
     * Like the other three native getters, this tests the handle first, so a zero handle yields
     * IllegalStateException instead of a call into native code.
     */
    @Override
    public ParticipantType getType() {
        if (hasNativeMessagingParticipant()) {
            return nativeGetType();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_PARTICIPANT);
        }
    }

    @Override
    public String getFirstName() {
        if (hasNativeMessagingParticipant()) {
            return nativeGetFirstName();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_PARTICIPANT);
        }
    }

    @Override
    public String getLastName() {
        if (hasNativeMessagingParticipant()) {
            return nativeGetLastName();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_PARTICIPANT);
        }
    }

    @Override
    public DisplayOrder getDisplayOrder() {
        if (hasNativeMessagingParticipant()) {
            return nativeGetDisplayOrder();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_PARTICIPANT);
        }
    }

    /**
     * Only a non-zero handle reaches nativeDelete; with a zero handle the call does nothing.
     */
    @Override
    public void dispose() {
        // Is it real destroy?
        if (hasNativeMessagingParticipant()) {
            // Yes. Execute native destroy
            nativeDelete();
        }
    }

    /**
     * Runs dispose before the superclass finalizer, so an instance that is collected without an
     * explicit dispose still reaches nativeDelete while its handle is non-zero.
     */
    @Override
    protected void finalize() throws Throwable {
        // Call dispose to release all resources
        dispose();

        super.finalize();
    }

    /**
     * Registration goes to the wrapped participant rather than the native object, so it works
     * whatever the state of the handle.
     */
    @Override
    public void addListener(ParticipantListener participantListener) {
        mParticipant.addListener(participantListener);
    }

    @Override
    public void removeListener(ParticipantListener participantListener) {
         mParticipant.removeListener(participantListener);
    }

    @Override
    public String getAddress() {
        return mParticipant.getAddress();
    }

    @Override
    public String getDisplayName() {
        return mParticipant.getDisplayName();
    }

    @Override
    public String getParticipantId() {
        return mParticipant.getParticipantId();
    }

    @Override
    public boolean isLocalUser() {
        return mParticipant.isLocalUser();
    }

    @Override
    public Contact getBestContactMatch() {
        return mParticipant.getBestContactMatch();
    }

    @Override
    public MatchedContactsWithMatchLevel getAllPossibleContactMatches() {
        return mParticipant.getAllPossibleContactMatches();
    }

    @Override
    public void sendPrivateChatMessage(String text, SendMessageCompletionHandler handler) {
        mParticipant.sendPrivateChatMessage(text, handler);
    }

    // private native methods

    private native void nativeDelete();

    private static native void nativeInit();

    /**
     * Test if MessagingParticipant is valid.
     *
     * @return false in case of java object is incorrect.
     */
    private boolean hasNativeMessagingParticipant() {
        // Zero is the sentinel for no native object, and any non-zero value counts as valid.
        return mNativeStorage != 0;
    }

    private native DisplayOrder nativeGetDisplayOrder();

    private native ParticipantType nativeGetType();

    private native String nativeGetFirstName();

    private native String nativeGetLastName();

}
