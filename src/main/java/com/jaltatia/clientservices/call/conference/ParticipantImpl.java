package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Common part of the conference participants. The engine creates them and fills in the
 * participant's id, address, display name and whether it is the local user.
 */
abstract class ParticipantImpl implements Participant {

    // Storage used by the native side of this class
    protected long mNativeStorage = 0;

    String mParticipantId;
    String mAddress;
    String mDisplayName;
    boolean mIsLocalUser;

    private final Set<ParticipantListener> mParticipantListeners = new CopyOnWriteArraySet<ParticipantListener>();

    @Override
    public void addListener(ParticipantListener participantListener) {
        mParticipantListeners.add(participantListener);
    }

    @Override
    public void removeListener(ParticipantListener participantListener) {
        mParticipantListeners.remove(participantListener);
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getParticipantId() {
        return mParticipantId;
    }

    @Override
    public boolean isLocalUser() {
        return mIsLocalUser;
    }

    @Override
    public native Contact getBestContactMatch();

    @Override
    public native MatchedContactsWithMatchLevel getAllPossibleContactMatches();

    @Override
    public native void sendPrivateChatMessage(String text, SendMessageCompletionHandler handler);
}
