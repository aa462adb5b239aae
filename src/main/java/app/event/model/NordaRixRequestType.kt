package app.event.model

/**
 * The entity type a bookmark is made for, as the exhibitor list names it.
 */
typealias NordaRixRequestType = AgendaSource
