/*
 * Casts the callback to DoneCallback and signals completion by passing null to onDone.
 */
package app.channel2

import app.chat.listeners.DoneCallback

object ResetLambda : (Any) -> Unit {
  override fun invoke(callback: Any) {
    (callback as DoneCallback).onDone(null)
  }
}
