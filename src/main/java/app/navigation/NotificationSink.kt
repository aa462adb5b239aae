package app.navigation

import com.norrovan.navigation.NotificationType

/**
 * Receives notifications of the types listed in [getEnabledTypes]. Its id is getSinkId(): a
 * fragment can't have a getId() of its own (Fragment.getId() is final).
 */
interface NotificationSink {
    /**
     * Delivery is meant for types in enabledTypes; this interface itself does not filter.
     */
    fun getSinkId(): String
    fun deliver(type: NotificationType, envelope: Map<*, *>)
    fun getEnabledTypes(): Set<NotificationType>
}
