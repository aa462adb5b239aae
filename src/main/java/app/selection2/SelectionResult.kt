package app.selection2

/**
 * The outcome a plugin sort selection carries; nothing is done with it beyond holding it.
 */
sealed class SelectionResult {
    object NoOpHolder : SelectionResult()
}
