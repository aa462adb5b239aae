package app.event.model

/**
 * The program status as the dashboard program response and its enum adapter name it.
 */
typealias ParticipantListViewModel = ProgramStatus
