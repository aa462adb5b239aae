/*
 * Completes a callback with the error carried by a failed API response.
 */
package message

import app.chat.listeners.CompleteCallback
import network3.ApiResponse
import network3.ApiResponse.CommandFailure

internal class ResultValueLambda(private val result: ApiResponse<*>) : Function1<CompleteCallback, Unit> {
 override fun invoke(p1: CompleteCallback): Unit = p1.run {
  // The result must be a CommandFailure, or this cast throws.
  onComplete((result as CommandFailure<*>).error)
 }
}
