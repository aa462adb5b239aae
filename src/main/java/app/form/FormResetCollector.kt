package app.form

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects form element reset events and updates the corresponding UI components to reset their state.
 */
internal class FormResetCollector(
    private val formBuilder: FormBuilder
) {
    /**
     * Starts collecting form reset events from the form state.
     * This method suspends and continuously listens for reset events, processing each reset operation
     * as they occur and updating the corresponding UI components.
     */
    suspend fun start() {
        // Runs until the calling coroutine is cancelled.
        formBuilder.formState.resetEvents().collect(FormResetUpdater(formBuilder))
    }

    /**
     * Collector implementation that handles form reset events.
     * When a reset event is received, it:
     * 1. Finds the corresponding UI element by ID
     * 2. Calls the element's onReset() method to clear its state
     */
    class FormResetUpdater(private val formBuilder: FormBuilder) : FlowCollector<FormElement2<*>> {
        override suspend fun emit(element: FormElement2<*>) {
            // A reset for an id with no registered view throws IllegalArgumentException instead of
            // being ignored.
            requireNotNull(formBuilder.elementsById[element.elementData.id]).onReset()
        }
    }
}
