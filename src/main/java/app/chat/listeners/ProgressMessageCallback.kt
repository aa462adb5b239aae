package app.chat.listeners

/**
 * Interface to handle a message result together with its upload progress.
 *
 */
interface ProgressMessageCallback : MessageResultCallback {

    /**
     * Called when a file upload progresses.
     *
     * @param current The number of bytes transferred
     * @param total The total number of bytes
     * @param requestId ID of the request of which progress has been changed
     */
    fun onProgressUpdated(current: Int, total: Int, requestId: Int)
}
