package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;

/**
 * A participant of a call, conference or conversation.
 */
public interface Participant {

    void addListener(ParticipantListener participantListener);

    void removeListener(ParticipantListener participantListener);

    String getAddress();

    String getDisplayName();

    String getParticipantId();

    boolean isLocalUser();

    /** The contact that best matches this participant's address. */
    Contact getBestContactMatch();

    MatchedContactsWithMatchLevel getAllPossibleContactMatches();

    void sendPrivateChatMessage(String text, SendMessageCompletionHandler handler);
}
