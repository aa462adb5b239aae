/*
 * Holds nullable product form callbacks in one singleton that all its users share.
 */
package app.profile.view

object ProductFormCallbacks {
    var onDone: (() -> Unit)? = null
    var onSelected: ((ListenerHolder) -> Unit)? = null
}
