/*
 * Stores the locals and the resume result of a suspended handleAcceptAll call, so that the
 * function can continue from where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package acceptreject

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of handleAcceptAll between resumptions.
internal class HandleAcceptAllContinuation(
    val outer: AcceptRejectListViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var viewModel: AcceptRejectListViewModel? = null
    var onAccept: Function2<*, *, *>? = null
    var userId: String? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        result = obj
        // Setting the sign bit marks this call as a resumption before handleAcceptAll is entered
        // again with this continuation.
        label = label or Int.MIN_VALUE
        return AcceptRejectListViewModel.handleAcceptAll(outer, null, null, this)
    }
}
