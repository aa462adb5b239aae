/*
 * Global optional handler given a string and the DialogCallbacks object.
 */
package app.navigation

object NotificationCallbacks {
    var onNotificationAction: ((String, DialogCallbacks) -> Unit)? = null
}
