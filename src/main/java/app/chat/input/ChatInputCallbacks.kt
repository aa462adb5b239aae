package app.chat.input

import app.ui.state.UiErrorState

/**
 * Global result hooks, set per submit and cleared in onCleared.
 */
object ChatInputCallbacks {
    var onDismiss :(() -> Unit)? =  null
    var onError : ((UiErrorState) -> Unit)? = null
    var onRetry : (() -> Unit)? = null
    var onMessageSent : ((message:String, isValid : Boolean) -> Unit)? = null
}
