/*
 * Keeps messages in a TreeSet ordered by createdAt, newest first for SortOrder.DESC and oldest
 * first otherwise, and the @Synchronized methods take the instance lock. Every set lookup goes
 * through MessageComparator, which compares createdAt alone, so two messages with the same
 * timestamp count as one element. As a result, remove, add and update match by timestamp, not by
 * messageId. In either order, first and latestMessage yield the newest message and last and
 * oldestMessage the oldest, and the count methods choose their iterator direction the same way.
 * Many later members only delegate to these core methods.
 */
package app.message.send

import app.callbacks3.SortOrder
import app.log.Logger
import message.BaseMessage
import java.util.TreeSet

// thread safe collection of sorted messages
internal class MessageCollection(val order: SortOrder) {
    @JvmField internal val comparator: MessageComparator = MessageComparator()
    @JvmField
    val messages: TreeSet<BaseMessage> = TreeSet(comparator)

    @Synchronized
    fun addAll(m: List<BaseMessage>) {
        messages.addAll(m)
    }

    @Synchronized
    fun filter(predicate: (BaseMessage) -> Boolean): ArrayList<BaseMessage> {
        return ArrayList<BaseMessage>().apply {
            messages.forEach {
                if (predicate(it)) {
                    add(it)
                }
            }
        }
    }

    @Synchronized
    fun findById(messageId: Long): BaseMessage? {
        return messages.find {
            it.messageId == messageId
        }
    }

    /**
     * Counts the messages newer than [ts], walking from the newest one.
     */
    @Synchronized
    fun getCountAfter(ts: Long, inclusive: Boolean): Int {
        // Synchronized, like the other readers.
        if (messages.isEmpty()) return 0
        // Picks the iterator that starts at the newest message in either order, and the walk stops
        // at the first message that is not newer than ts. Example: createdAt 30, 20, 10 with ts 20
        // counts 1, or 2 when inclusive.
        val iter = if (order == SortOrder.DESC) {
            messages.iterator()
        } else {
            messages.descendingIterator()
        }
        var count = 0
        while (iter.hasNext()) {
            val message = iter.next()
            val mts = message.createdAt
            if (mts > ts) {
                count++
                continue
            }
            if (mts == ts) {
                if (inclusive) {
                    count++
                    continue
                }
            }
            break
        }
        Logger.logDevDefault("getCountAfter ts=$ts, count=$count")
        return count
    }

    /**
     * Counts the messages older than [ts], walking from the oldest one.
     */
    @Synchronized
    fun getCountBefore(ts: Long, inclusive: Boolean): Int {
        if (messages.isEmpty()) return 0
        // Starts at the oldest message and stops at the first one that is not older than ts.
        // Example: 10, 20, 30 with ts 20 counts 1, or 2 when inclusive.
        val iter = if (order == SortOrder.DESC) {
            messages.descendingIterator()
        } else {
            messages.iterator()
        }
        var count = 0
        while (iter.hasNext()) {
            val message = iter.next()
            val mts = message.createdAt
            if (mts < ts) {
                count++
                continue
            }
            if (mts == ts) {
                if (inclusive) {
                    count++
                    continue
                }
            }
            break
        }
        Logger.logDevDefault("getCountBefore ts=$ts, count=$count")
        return count
    }

    @Synchronized
    fun first(): BaseMessage {
        // DESC stores the newest message first, so this returns the newest message in both orders.
        // On an empty set, TreeSet.first or last throws NoSuchElementException.
        return if (order == SortOrder.DESC) {
            messages.first()
        } else {
            messages.last()
        }
    }

    @Synchronized
    fun last(): BaseMessage {
        // Mirror of first: it returns the oldest message in either order and also throws on an
        // empty set.
        return if (order == SortOrder.DESC) {
            messages.last()
        } else {
            messages.first()
        }
    }

    @Synchronized
    fun addAndReturnNew(messages: List<BaseMessage>): ArrayList<BaseMessage> {
        return ArrayList<BaseMessage>().apply {
            messages.forEach {
                // remove matches any held message with the same createdAt, and the incoming
                // message always takes its place. Only messages that had no earlier match go into
                // the returned list. The lock is reentrant, so this nested block runs under the
                // method's own lock without blocking.
                synchronized(this@MessageCollection) {
                    val replaced = this@MessageCollection.messages.remove(it)
                    this@MessageCollection.messages.add(it)
                    if (replaced.not())
                        add(it)
                }
            }
        }
    }

    fun size() = messages.size

    @Synchronized
    fun updateAll(message: List<BaseMessage>) {
        message.forEach {
            update(it)
        }
    }

    @Synchronized
    fun update(message: BaseMessage): Boolean {
        // A message is written only when one with the same createdAt is already held; otherwise
        // nothing is added and the method returns false.
        val messageRemoved = messages.remove(message)
        val replaced = if (messageRemoved) {
            messages.add(message)
        } else {
            false
        }
        return replaced
    }

    internal inner class MessageComparator : Comparator<BaseMessage> {

        /**
         * Compares only createdAt and flips the sign for DESC, so under DESC 200 sorts before 100.
         * Equal timestamps give 0, which makes the set treat the two messages as duplicates.
         */
        override fun compare(o1: BaseMessage, o2: BaseMessage): Int {
            val ts1 = o1.createdAt
            val ts2 = o2.createdAt

            return if (ts1 > ts2) {
                if (order == SortOrder.DESC) {
                    -1
                } else {
                    1
                }
            } else if (ts1 < ts2) {
                if (order == SortOrder.DESC) {
                    1
                } else {
                    -1
                }
            } else {
                0
            }
        }
    }

    /** The oldest message, or null when there is none. */
    @Synchronized
    fun oldestMessage(): BaseMessage? = if (messages.isEmpty()) null else last()

    /** The newest message, or null when there is none. */
    @Synchronized
    fun latestMessage(): BaseMessage? = if (messages.isEmpty()) null else first()

    val oldestMessage: BaseMessage? get() = oldestMessage()

    val latestMessage: BaseMessage? get() = latestMessage()

    /** Adds [list] and returns the messages that were not there yet. */
    fun insertAll(list: List<BaseMessage>): ArrayList<BaseMessage> = addAndReturnNew(list)

    fun countBefore(ts: Long, inclusive: Boolean) = getCountBefore(ts, inclusive)

    fun countAfter(ts: Long, inclusive: Boolean) = getCountAfter(ts, inclusive)

    val items: TreeSet<BaseMessage> get() = messages

    fun getOldest(): BaseMessage? = oldestMessage()

    fun getNewest(): BaseMessage? = latestMessage()

    fun toItems(list: List<BaseMessage>): ArrayList<BaseMessage> = insertAll(list)

    operator fun get(messageId: Long): BaseMessage? = findById(messageId)

    fun filterMessages(predicate: (BaseMessage) -> Boolean): ArrayList<BaseMessage> = filter(predicate)

    fun updateIfPresent(message: BaseMessage): Boolean = update(message)

    @Synchronized
    fun removeAll(list: List<BaseMessage>): Boolean = messages.removeAll(list.toSet())

    /** Replaces the held copy of [message] (same id) with it; false when none is held. */
    @Synchronized
    fun shouldReplace(message: BaseMessage): Boolean = findById(message.messageId) != null && update(message)

    /**
     * Swaps each pending copy (same request id) for its sent message and returns the sent
     * messages that replaced one.
     */
    @Synchronized
    fun updateSentMessages(sent: List<BaseMessage>): List<BaseMessage> = sent.filter { message ->
        val pending = messages.find { !message.requestId.isNullOrEmpty() && it.requestId == message.requestId }
            ?: return@filter false
        // pending is the held copy with the same non-empty requestId. A sent message with a null
        // or empty requestId, or with no pending copy, is left out of the result. A sent message
        // is kept in the result only when add reports it was inserted, which means no other held
        // message shares its createdAt.
        messages.remove(pending)
        messages.add(message)
    }
}
