/*
 * Fails a DoneCallback with an InvalidArgumentException saying deleteFeedback received a null
 * feedback.
 */
package message

import app.chat.listeners.DoneCallback
import app.error.InvalidArgumentException

object DeleteFeedbackNullCallback : (DoneCallback) -> Unit {
    override fun invoke(p1: DoneCallback) {
        p1.onDone(InvalidArgumentException("deleteFeedback. feedback is null"))
    }
}
