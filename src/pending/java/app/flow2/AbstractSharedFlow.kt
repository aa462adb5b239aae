package app.flow2

import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

internal abstract class AbstractSharedFlow<S : AbstractSlot<*>> {
    // Lazily initialized on first subscription
    private var slots: Array<S?>? = null // allocated slots
    /**
     * Created only when subscriptionCountFlow is first read.
     */
    private var subscriptionCount: SubscriptionCount? = null // init lazily under slots lock

    private var subscriberCount = 0 // number of allocated (!free) slots
    private var nextSlotIndex = 0 // oracle for the next free slot index

    /** A flow of the current subscription count. */
    val subscriptionCountFlow: StateFlow<Int> get() = synchronized(this) {
        // Replay 1 with drop-oldest keeps just the latest count; seeding under this lock misses no
        // concurrent change.
        subscriptionCount ?: SubscriptionCount(
            1,
            Int.MAX_VALUE,
            BufferOverflow.DROP_OLDEST
        ).also {
            it.tryEmit(subscriberCount)
            subscriptionCount = it
        }
    }

    /** Creates a new array for the slots. */
    protected abstract fun createSlotArray(): Array<S?>

    /** Creates a new slot. */
    protected abstract fun createSlot(): S

    fun allocateSlot(): S {
        // Actually create slot under lock
        var subscriptionCount: SubscriptionCount?
        val slot = synchronized(this) {
            // Allocate a slot, resizing the array if necessary
            var slots = slots
            if (slots == null) {
                slots = createSlotArray()
                this.slots = slots
            } else if (subscriberCount >= slots.size) {
                slots = slots.copyOf(2 * slots.size)
                this.slots = slots
            }
            var index = nextSlotIndex
            // Round-robin scan from nextSlotIndex, wrapping to 0; empty entries get a new slot.
            while (true) {
                val slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                if (slot.tryAllocate(this)) { // if true, then a slot is allocated
                    nextSlotIndex = index
                    subscriberCount++
                    subscriptionCount = this.subscriptionCount // retrieve under this lock
                    return@synchronized slot
                }
            }
            // Only satisfies the compiler; the loop leaves solely through the return above.
            @Suppress("UNREACHABLE_CODE")
            null!!
        }
        // increments subscription count
        subscriptionCount?.adjust(+1)
        return slot
    }

    /** Frees a slot previously returned by [allocateSlot]. */
    fun freeSlot(slot: S) {
        // Release slot under lock
        var subscriptionCount: SubscriptionCount?
        val toResume = synchronized(this) {
            subscriberCount--
            subscriptionCount = this.subscriptionCount // retrieve under this lock
            // With no subscribers left, the next scan starts from slot 0.
            if (subscriberCount == 0) nextSlotIndex = 0
            slot.takeWaiters(this)
        }
        // Waiters are resumed outside the lock; null entries are skipped.
        for (cont in toResume) cont?.resume(Unit)
        // decrements subscription count
        subscriptionCount?.adjust(-1)
    }
}
