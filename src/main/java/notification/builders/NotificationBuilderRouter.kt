/*
 * Resolves a notification type to a builder through the injected provider map, calling the
 * provider's get() on each request.
 */
package notification.builders

import com.norrovan.navigation.NotificationType
import javax.inject.Provider

class NotificationBuilderRouter(
    private val buildersMap: Map<NotificationType, @JvmSuppressWildcards Provider<NotificationBuilder>> ,
) : NotificationBuilderFactory {
    override fun getBuilder(type: NotificationType): NotificationBuilder {
        // Falls back to scanning the entries when the direct lookup misses
        return buildersMap.getOrElse(type) {
            buildersMap.entries.firstOrNull { entry ->
                entry.key == type
            }?.value
        }?.run {
            // A provider failure, including a null result hitting !!, is rethrown wrapped in
            // RuntimeException; a type with no entry ends in IllegalArgumentException instead.
            try {
                this.get()!!
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } ?: throw IllegalArgumentException("unknown model class $type")
    }
}
