package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.conference.Participant;

import java.util.List;

/**
 * Callback for the result of a request for the list of {@link Participant}s.
 */
public interface ParticipantsCompletionHandler
{
    /**
     * A <code>List</code> of {@link Participant}s has been retrieved.
     *
     * @param participants
     *      The list of {@link Participant}s.
     */
    void onParticipantsResult(List<Participant> participants);

    /**
     * An error retrieving a <code>List</code> of {@link Participant}s.
     *
     * @param e
     *      The exception.
     */
    void onError(Exception e);
}
