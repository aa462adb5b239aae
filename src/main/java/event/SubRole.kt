package event

/**
 * An attendee's sub role, as the attendee profile names it.
 */
typealias SubRole = app.event.model.ParticipantSubRole
