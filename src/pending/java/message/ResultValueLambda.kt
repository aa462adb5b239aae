package message

import app.chat.listeners.CompleteCallback
import dp.r_2
import network3.ApiResponse
import response.ApiResponse.CommandFailure

internal class ResultValueLambda(private val result: ApiResponse<r_2>) : Function1<CompleteCallback, Unit> {
 override fun invoke(p1: CompleteCallback): Unit = p1.run {
  // The cast throws unless result is a CommandFailure; its error goes to the callback.
  onComplete((result as CommandFailure).error)
 }
}
