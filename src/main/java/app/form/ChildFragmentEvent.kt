package app.form

/**
 * How a form screen is shown: FULL as its own screen, HOSTED as a child inside another screen.
 */
enum class ChildFragmentEvent {
    FULL,
    HOSTED,
}
