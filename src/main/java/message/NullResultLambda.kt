/*
 * Wraps a one-argument function that completes the given callback with null.
 */
package message

import app.chat.listeners.CompleteCallback
import kotlin.jvm.internal.Lambda

internal class NullResultLambda(feedback: Feedback) : Lambda<Unit>(1), Function1<CompleteCallback, Unit> {
    override fun invoke(callback: CompleteCallback) {
        callback.onComplete(null)
    }
}
