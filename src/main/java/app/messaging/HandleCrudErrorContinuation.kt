/*
 * Resumes handleSelectionCrudActionError after a suspension: invokeSuspend stores the delivered
 * result, marks label, and calls that function again, passing null and this object as
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.messaging

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the state of handleSelectionCrudActionError between its suspension points
class HandleCrudErrorContinuation(
    val outer: ParticipantCallbacks,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var viewModel: ParticipantCallbacks? = null

    var error: Throwable? = null

    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR sets only the sign bit; label's other bits stay unchanged.
        label = label or Int.MIN_VALUE
        return outer.handleSelectionCrudActionError(null, this)
    }
}
