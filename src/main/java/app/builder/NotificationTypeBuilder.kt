package app.builder

import android.graphics.Bitmap

/**
 * How a push notification of one type is posted: the id it is posted under (a new notification of
 * the same type replaces the previous one) and its large icon, none by default.
 */
open class NotificationTypeBuilder(val notificationId: Int) {
    open fun largeIcon(): Bitmap? = null
}
