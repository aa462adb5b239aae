package app.ui

/**
 * Completion state of a profile part or a timeline activity, as the platform sends it.
 */
enum class CompletionState {
    COMPLETED,
    NOT_COMPLETED,
    NOT_APPLICABLE
}
