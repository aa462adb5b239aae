package app.form

import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes changes to form element values and updates the corresponding UI components.
 *
 * This collector specifically handles value updates to existing form fields
 * when their data changes, without the necessity of recreation of views.
 */
internal class FormValueCollector(
    private val formBuilder: FormBuilder
) {
    /**
     * Starts collecting element value changes and updating the corresponding UI components.
     */
    suspend fun start() {
        // Views are updated in place, so focus and scroll inside a field survive a value change.
        formBuilder.formState.valueUpdates().collect(FormValueUpdater(formBuilder))
    }

    /**
     * Collector that updates form element views when underlying element values change.
     */
    class FormValueUpdater(private val formBuilder: FormBuilder) : FlowCollector<FormElement2<*>> {
        override suspend fun emit(element: FormElement2<*>) {
            // Unlike text updates, a value update for an id with no registered view throws
            // IllegalArgumentException.
            requireNotNull(formBuilder.elementsById[element.elementData.id]).applyFormElement(element)
        }
    }
}
