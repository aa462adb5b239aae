package message

import app.chat.listeners.CompleteCallback
import app.error.InvalidArgumentException

// Reports that no feedback was given to updateFeedback
internal object FeedbackErrorLambda : Function1<CompleteCallback, Unit> {
 /**
  * Always completes the callback with an InvalidArgumentException, never with null.
  */
 override fun invoke(callback: CompleteCallback) = callback.onComplete(InvalidArgumentException("updateFeedback. feedback is null."))
}
