/*
 * Supplies the NotificationBuilder registered for a notification type.
 */
package notification.builders

import com.norrovan.navigation.NotificationType

interface NotificationBuilderFactory {
    fun getBuilder(type: NotificationType): NotificationBuilder
}
