package dashboard2

/**
 * Button of a timeline or feedback action ("activityAction" platform constant); an unknown value
 * reads as VIEW.
 */
enum class ActionButtonState {
    VIEW
}
