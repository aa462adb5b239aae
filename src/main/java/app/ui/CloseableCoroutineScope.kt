/*
 * Wraps a coroutine context as a Closeable scope, so closing it cancels its coroutines.
 */
package app.ui

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(context: CoroutineContext) : Closeable,
    CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        // Cancels the context's Job; if the context holds no Job, this does nothing.
        coroutineContext.cancel()
    }
}
