/*
 * Global nullable hooks for picking an error state, closing, and going back.
 */
package app.navigation

import app.ui.state.UiErrorState

object DialogCallbacks {
    var onItemSelected: ((UiErrorState) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onBack: (() -> Unit)? = null
}
