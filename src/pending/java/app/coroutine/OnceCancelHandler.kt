/*
 * Wraps a cancellation callback so it runs at most once, even under concurrent calls. invoke
 * forwards to handle, which swaps _invoked from 0 to 1 through the shared field updater and calls
 * handler only when that swap succeeds.
 */
package app.coroutine

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** Runs [handler] at most once. */
class OnceCancelHandler(@JvmField val handler: (Throwable?) -> Unit) : CancelHandlerNode() {
    @Volatile
    private var _invoked: Int = 0

    override fun invoke(cause: Throwable?) {
        handle(cause)
    }

    override fun handle(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) handler(cause)
    }

    companion object {
        @JvmField
        val invokedUpdater: AtomicIntegerFieldUpdater<OnceCancelHandler> =
            AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler::class.java, "_invoked")
    }
}
