package app.collection

import app.util.TimeoutScheduler

/** The action of a collection's mute timer: stops the timer and tells [handler]. */
internal class TimeoutTask(
    private val collection: BaseMessageCollection<*>,
    private val kind: Int,
    private val handler: TimeoutScheduler.Handler
) : () -> Unit {
    override fun invoke() {
        collection.stopTimeoutScheduler()
        handler.onTimeout()
    }
}
