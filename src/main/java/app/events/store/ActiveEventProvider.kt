/*
 * Adds to the event provider a hosted-count alert flag that can only be marked shown.
 */
package app.events.store

interface ActiveEventProvider : EventProvider {
    val isSelectionHostedCountReachedAlertShown: Boolean
    fun setSelectionHostedCountReachedAlertShown()
}
