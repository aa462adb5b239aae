/*
 * Holds a subscriber count as its newest emitted value; adjust emits that value plus a delta while
 * holding the flow's lock.
 */
package app.flow2

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

/** A state flow tracking the total number of subscribers. */
internal class SubscriptionCount(
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : SharedFlowImpl<Int>(replay, extraBufferCapacity, onBufferOverflow), StateFlow<Int> {
    override val value: Int
        get() = synchronized(this) {
            // The index reduces to head + bufferSize - 1, the newest element, wrapped by masking
            // with buffer size minus one; buffer!! requires a prior emission.
            buffer!![(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt() and (buffer!!.size - 1)] as Int
        }

    fun adjust(delta: Int) {
        synchronized(this) { // atomic update of the so-far-last value
            tryEmit(buffer!![(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt() and (buffer!!.size - 1)] as Int + delta)
        }
    }
}
