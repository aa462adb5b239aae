package app.events.store

/**
 * Event provider with a mutable id and label.
 */
interface EventDetailsProvider : EventProvider {
    fun getEventId(): String
    fun getLabel(): String
    fun setEventId(eventId:String)
    fun setLabel(label: String)
}
