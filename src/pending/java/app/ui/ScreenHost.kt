package app.ui

/**
 * Exposes a host's identifier and the state it keeps.
 */
interface ScreenHost {
    val retainedState: ScreenState
    val id: String
}
