/*
 * Global mutable slot for an optional handler that takes an item and ListCallbacks.
 */
package app.navigation

object ActionCallbacks {
    var onAction: ((Any, ListCallbacks) -> Unit)? = null
}
