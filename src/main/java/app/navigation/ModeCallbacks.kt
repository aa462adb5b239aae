/*
 * Global optional hooks for opening, selecting a ParcelableBase, and closing.
 */
package app.navigation

import app.ui.state.ParcelableBase

object ModeCallbacks {
    var onOpen: (() -> Unit)? = null
    var onSelected: ((ParcelableBase) -> Unit)? = null
    var onClose: (() -> Unit)? = null
}
