package app.navigation

import com.norrovan.navigation.NotificationType

/** Receives notifications of the types listed in [enabledTypes] */
interface NotificationSink {
    /**
     * Delivery is meant for types in enabledTypes; this interface itself does not filter.
     */
    val id: String
    fun deliver(type: NotificationType, envelope: Map<*, *>)
    val enabledTypes: Set<NotificationType>
}
