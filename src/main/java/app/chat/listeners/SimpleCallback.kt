package app.chat.listeners

/**
 * A callback interface that is used to provide the result of operation that doesn't return value nor exception.
 *
 */
interface SimpleCallback {
    /**
     * Called when the operation has been finished.
     */
    fun onCompleted()
}
