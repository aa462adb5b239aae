package actions

/**
 * What a selection list's view model is told to do from outside its own calls.
 */
sealed interface SelectionAction {
    sealed interface Event : SelectionAction {
        /** Shows [throwable] as the list's error state. */
        data class Error(val throwable: Throwable) : Event
    }
}
