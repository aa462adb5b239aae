/*
 * Adds per-event view flags to the event provider. The filter-change and reason-not-provided
 * alerts can be set either way, while the agreement and general-count alert setters take no value,
 * so this interface can only mark them and never clear them.
 */
package app.events.store

interface EventViewState : EventProvider {
    val isSelectionGeneralCountReachedAlertShown: Boolean
    val isApSelectionAgreementChecked: Boolean
    val isSelectionFilterChangeAlertEnabled: Boolean
    val isSelectionReasonNotProvidedAlertEnabled: Boolean
    fun setSelectionFilterChangeAlertEnabled(isEnabled: Boolean)
    fun setSelectionReasonNotProvidedAlertEnabled(isEnabled: Boolean)
    fun setApSelectionAgreementChecked()
    fun setSelectionGeneralCountReachedAlertShown()
}
