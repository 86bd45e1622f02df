/*
 * Extends the conference Participant with messaging fields: participant type, first and last
 * names, and their display order.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.messaging.enums.DisplayOrder;
import com.jaltatia.clientservices.messaging.enums.ParticipantType;

public interface MessagingParticipant extends Participant
{
    ParticipantType getType();

    String getFirstName();

    String getLastName();

    DisplayOrder getDisplayOrder();
}
