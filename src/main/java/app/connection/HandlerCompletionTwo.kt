package app.connection

import app.chat.listeners.SimpleCallback

/**
 * Wraps an optional SimpleCallback as a function that calls onCompleted, or does nothing when the
 * callback is null.
 */
class HandlerCompletionTwo(handler: SimpleCallback?) : () -> Unit {
    private val handler: SimpleCallback? = handler

    override fun invoke() {
        handler?.onCompleted()
    }
}
