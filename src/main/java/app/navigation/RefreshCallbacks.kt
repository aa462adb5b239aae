/*
 * Global optional handler for a retry action.
 */
package app.navigation

object RefreshCallbacks {
    var onRetry: (() -> Unit)? = null
}
