package dashboard2

/**
 * Where an event action shows on the dashboard: in the Explore grid or elsewhere.
 */
enum class EventActionCategory {
    EXPLORE,
    NONE
}
