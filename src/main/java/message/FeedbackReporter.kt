/*
 * Passes an InvalidArgumentException whose message is the feedback text followed by
 * "submitFeedback. " to the given callback.
 */
package message

import app.error.InvalidArgumentException
import app.chat.listeners.CompleteCallback

class FeedbackReporter(val feedbackText: String): (CompleteCallback) -> Unit {
    override fun invoke(cb: CompleteCallback) {
        cb.onComplete(
            InvalidArgumentException("$feedbackText" +
                    "submitFeedback. ")
        )
    }
}
