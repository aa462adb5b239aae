package app.flow2

import kotlin.coroutines.Continuation

/**
 * A zero-length array holds nothing, so one instance can be shared.
 */
internal object SharedFlowConstants {
    /** An empty array of continuations. */
    val EMPTY_SLOTS = arrayOfNulls<Continuation<Unit>>(0)
}
