/*
 * Holds the state of ScheduleDetailsFetcher.fetchAndEmit across suspension points: the flow,
 * collector, subscription reference, response, notes and emit context it works with.
 */
package app.schedule

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FetchScheduleDetailsContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var flow: Any? = null
    var collector: Any? = null
    var subscriptionRef: Ref.ObjectRef<Any>? = null
    var response: Any? = null
    var notes: Any? = null
    var emitContext: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of labelBits, then calls fetchAndEmit again with this continuation.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        return ScheduleDetailsFetcher.fetchAndEmit(null, null, this, null, null, null, null)
    }

    private var result: Any? = null
}
