package app.callbacks4

/** A callback to track the progress of an action. */
interface DatabaseListener {
    /** Called when the action has started. */
    fun onStart()

    /** Called to report the number of [processed] items compared to the [total]. */
    fun onProgress(processed: Int, total: Int)

    /** Called when the action has finished. */
    fun onStop()
}
