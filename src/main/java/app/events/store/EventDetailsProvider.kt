/*
 * Adds a nullable section mode and a nullable divisions string, each with a getter and setter, to
 * the event provider.
 */
package app.events.store

interface EventDetailsProvider : EventProvider {
    fun getTalteTixSectionMode(): String?
    fun getTalteTixDivisions(): String?
    fun setTalteTixSectionMode(mode: String?)
    fun setTalteTixDivisions(divisions: String?)
}
