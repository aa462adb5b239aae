/*
 * Holds, in one object, the hooks a send action calls back into the chat input view model; each
 * assignment replaces the previous one for every caller.
 */
package app.chat.input

import app.ui.state.UiErrorState

object ChatInputCallbacks {
    var onDismiss :(() -> Unit)? =  null
    var onError : ((UiErrorState) -> Unit)? = null
    var onRetry : (() -> Unit)? = null
    var onMessageSent : ((message:String, isValid : Boolean) -> Unit)? = null

    /** Sets the hooks of a submit made without the input screen. */
    fun bind(success: () -> Unit, failure: (UiErrorState) -> Unit, openChannel: (String, Boolean) -> Unit) {
        // success is stored as onRetry and openChannel as onMessageSent, while onDismiss keeps its
        // current value.
        onRetry = success
        onError = failure
        onMessageSent = openChannel
    }

    fun resetAll() {
        onDismiss = null
        onError = null
        onRetry = null
        onMessageSent = null
    }
}
