/*
 * Completes the given callback with a null error, signalling success.
 */
package message

import app.chat.listeners.CompleteCallback

internal object ClearCallbackLambda : Function1<CompleteCallback, Unit> {
 override fun invoke(p1: CompleteCallback): Unit = p1.run {
  onComplete(null)
 }
}
