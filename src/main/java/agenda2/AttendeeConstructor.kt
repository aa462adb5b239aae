/*
 * Builds a SpeakerParticipationQuery from nineteen attendee fields by passing each one straight
 * through in the same order.
 */
package agenda2

import agenda4.SpeakerParticipationQuery
import app.ui.listeners.SpeakerRole

/**
 * Nothing is checked or converted: nullable arguments stay null in the result, and because many
 * parameters share the String type, two swapped arguments would still compile.
 */
public fun AttendeeConstructor(
    id: String,
    firstName: String,
    lastName: String,
    company: String,
    jobTitle: String?,
    bio: String?,
    email: String?,
    isAttendee: Boolean,
    organization: String?,
    displayOrder: String?,
    organizationId: String?,
    eventId: String,
    phone: String?,
    entityId: String?,
    agendaId: String?,
    invitationLink: SpeakerRole?,
    dynamicLink: String?,
    invitationStatus: Long?,
    extIsSpeaker: Boolean?
): SpeakerParticipationQuery =
    SpeakerParticipationQuery(
        id,
        firstName,
        lastName,
        company,
        jobTitle,
        bio,
        email,
        isAttendee,
        organization,
        displayOrder,
        organizationId,
        eventId,
        phone,
        entityId,
        agendaId,
        invitationLink,
        dynamicLink,
        invitationStatus,
        extIsSpeaker
    )
