package app.dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicLong

/**
 * Hands a result to the app's callback on the main thread, and numbers the chat requests.
 */
object ResultDispatcher {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The last request id given out; ids count up from 1. */
    @JvmField
    val requestIdCounter = AtomicLong()

    /** Runs [block] with [handler] on the main thread; a null handler gets nothing. */
    @JvmStatic
    fun <T> dispatch(handler: T?, block: (T) -> Unit) {
        handler ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) block(handler) else mainHandler.post { block(handler) }
    }

    /** A key that no other pending message has. */
    @JvmStatic
    fun nextHashKey(): String = requestIdCounter.incrementAndGet().toString()
}
