package app.event

/**
 * Marker type with no members.
 */
interface SavedListRoute
