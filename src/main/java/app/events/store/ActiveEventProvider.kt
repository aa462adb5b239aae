package app.events.store

/**
 * Event provider whose active flag can be switched off.
 */
interface ActiveEventProvider : EventProvider {
    fun isActive(): Boolean
    fun deactivate()
}
