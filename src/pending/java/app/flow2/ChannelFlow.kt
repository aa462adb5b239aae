package app.flow2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.newCoroutineContext

/** Capacity placeholder that falls back to [Channel.BUFFERED] when a channel is created. */
private const val CHANNEL_DEFAULT_CAPACITY = -3

/** Base class for flows that are collected through a channel. */
internal abstract class ChannelFlow<T>(
    /** Parent context associated with this flow. */
    @JvmField val context: CoroutineContext,
    /** The buffer capacity (or the default value if none is present). */
    @JvmField val capacity: Int,
    /** Controls the behavior when collector is too slow. */
    @JvmField val onBufferOverflow: BufferOverflow
) : ChannelBroadcastScope<T> {
    /** Collects all values of this flow into the given producer [scope]. */
    abstract suspend fun collectTo(scope: ProducerScope<T>)

    /** Creates a new instance of this flow. */
    abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    /** Returns this flow combined with the given parameters, or this flow if they change nothing. */
    final override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        // On conflicting elements this flow's own context wins, as the right operand overrides.
        val newContext = context + this.context
        var newCapacity = capacity
        var newOverflow = onBufferOverflow
        // Other overflow policies replace both capacity and policy outright instead of merging.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            newCapacity = when {
                // Placeholders defer to the other side's value; the -3 default is checked before
                // BUFFERED.
                this.capacity == CHANNEL_DEFAULT_CAPACITY -> capacity
                capacity == CHANNEL_DEFAULT_CAPACITY -> this.capacity
                this.capacity == Channel.BUFFERED -> capacity
                capacity == Channel.BUFFERED -> this.capacity
                else -> {
                    // an overflowing sum becomes unlimited
                    val sum = this.capacity + capacity
                    // Explicit capacities add, e.g. 64 + 64 = 128.
                    if (sum >= 0) sum else Int.MAX_VALUE
                }
            }
            // A suspending request keeps this flow's overflow policy.
            newOverflow = this.onBufferOverflow
        }
        // Unchanged parameters return the same instance, so repeated fusing allocates nothing.
        return if (newContext == this.context && newCapacity == this.capacity &&
            newOverflow == this.onBufferOverflow) this
        else create(newContext, newCapacity, newOverflow)
    }

    /** Returns a flow to be used instead of this one, or `null`. */
    open fun flowOrNull(): Flow<T>? = null

    /**
     * Only non-default properties are listed, e.g. only capacity 10 gives the class name plus
     * "[capacity=10]".
     */
    override fun toString(): String {
        val props = ArrayList<String>(4)
        if (context != EmptyCoroutineContext) props += "context=$context"
        if (capacity != CHANNEL_DEFAULT_CAPACITY) props += "capacity=$capacity"
        if (onBufferOverflow != BufferOverflow.SUSPEND) props += "onBufferOverflow=$onBufferOverflow"
        return "${this::class.java.simpleName}[${props.joinToString(", ")}]"
    }

    override suspend fun collect(collector: FlowCollector<T>) = coroutineScope {
        // The -3 placeholder turns into BUFFERED only here, at channel creation.
        val channel = Channel<T>(if (capacity == CHANNEL_DEFAULT_CAPACITY) Channel.BUFFERED else capacity, onBufferOverflow)
        val coroutine = ProducerCoroutine<T>(newCoroutineContext(context), channel)
        // ATOMIC start: collectTo begins even if cancellation arrives before it runs.
        coroutine.start(CoroutineStart.ATOMIC, coroutine) { collectTo(this) }
        collector.emitAll(coroutine)
    }
}
