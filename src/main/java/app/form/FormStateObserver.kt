package app.form

import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes element text changes and updates the corresponding form element views.
 *
 * Note: Other value updates are handled by the FormValueCollector.
 */
internal class FormStateObserver(
    private val formBuilder: FormBuilder
) {
    /**
     * Starts collecting element text changes and updating the corresponding UI components.
     */
    suspend fun start() {
        // Only text changes come through here; value changes and resets have their own collectors.
        formBuilder.formState.textUpdates().collect(FormStateCollector(formBuilder))
    }

    /**
     * Collector that updates text fields when element data changes.
     */
    class FormStateCollector(private val formBuilder: FormBuilder) : FlowCollector<FormElement2<*>> {
        /**
         * A missing view is skipped, so an update that arrives before the fields are built is
         * dropped silently.
         */
        override suspend fun emit(element: FormElement2<*>) {
            val updatedText = element.elementData.text
            formBuilder.elementsById[element.elementData.id]?.onTextChanged(updatedText)
        }
    }
}
