/*
 * Sends queued file-message commands one at a time per channel, in the order they were enqueued.
 * enqueue appends an item and calls sendNext. sendNext sends the head only when nothing is in
 * flight for that channel and the head's command is set. When a send finishes, its callback clears
 * the channel's flag and calls sendNext again, so the queue drains item by item. A head whose
 * command is still null blocks the items behind it until a later sendNext call.
 */
package app.message.send

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channels.FileMessageCommand
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.Logger
import app.util.Either
import message.ChannelItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class OrderedSendManager(
    private val context: CoreContext,
    private val channelManager: ChannelEventDispatcher
) {
    /**
     * One FIFO per channel, with channels matched by BaseChannel's own equals and hashCode.
     */
    private val queues = ConcurrentHashMap<BaseChannel, ConcurrentLinkedQueue<QueuedItem>>()
    /**
     * True while a command for the channel is in flight. A missing entry or false means the
     * channel is idle.
     */
    private val sendingFlags = ConcurrentHashMap<BaseChannel, Boolean>()

    fun enqueue(channel: BaseChannel, item: QueuedItem) {
        Logger.logDevDefault("enqueue(channelUrl: ${channel.url}, item: $item)")
        val queue = queues.getOrPut(channel) { ConcurrentLinkedQueue() }
        // Locking on the queue groups this add with the peek-then-remove in sendNext, so that step
        // never sees a half-updated queue.
        synchronized(queue) {
            queue.add(item)
        }
        // If a send is already in flight this returns at once, and the new item is picked up by
        // the chained sendNext in onSent.
        sendNext(channel)
    }

    fun remove(channel: BaseChannel, item: QueuedItem) {
        Logger.logDevDefault("remove(channelUrl: ${channel.url}, item: $item)")
        // Does nothing when the channel has no queue. It does not call sendNext, so removing a
        // blocking head only lets the next item go on a later call.
        queues[channel]?.let { q ->
            synchronized(q) { q.remove(item) }
        }
    }

    @Synchronized
    fun sendNext(channel: BaseChannel) {
        // Only one send per channel at a time, which keeps items in order.
        if (sendingFlags[channel] == true) {
            Logger.logDevDefault("sendFileMessageWithOrder: return early because it's already sending")
            return
        }

        sendingFlags[channel] = true

        val q = queues[channel] ?: run {
            Logger.logDevDefault("sendFileMessageWithOrder: return early because the queue for the corresponding channel URL does not exist")
            return
        }

        // Example: with queue [A without command, B with command], nothing is sent and B waits
        // behind A, which keeps the order.
        val item = synchronized(q) {
            val front = q.peek()
            Logger.logDevDefault(
                "sendFileMessageWithOrder: peeked: $front, ${front?.let { "reqId=${it.request.requestId}, Ready=${it.command != null}" }}"
            )
            // The command stays null until the upload completes; the item is sent on a later call.
            if (front?.command == null) {
                Logger.logDevDefault("sendFileMessageWithOrder: command is null. waiting for upload to complete. $front")
                sendingFlags[channel] = false
                return
            }
            // The item leaves the queue before it is sent, so remove() for it has no effect while
            // it is in flight.
            q.remove(front)
            front
        } ?: return

        val command = item.command ?: return

        // Runs when a send completes, then clears the flag and starts the next item, which chains
        // the sends.
        val onSent: (Either<ChannelItem, ServiceException>, Boolean) -> Unit = { result, fromApi ->
            Logger.logDevDefault("sendFileMessageWithOrder: onSent $result, fromApi=$fromApi")
            item.callback(result, fromApi)
            sendingFlags[channel] = false
            sendNext(channel)
        }

        // isOpenChannel is true only when the request's channel type is OPEN; a null type counts
        // as false.
        if (item.useFallbackApi) {
            val isOpenChannel = item.request.channelType?.let { it == ChannelType.OPEN } ?: false
            command.response = FileResponseHandler(this, command, isOpenChannel)
        } else {
            // Clearing the field means a handler attached on an earlier pass does not carry over
            // when the fallback is off.
            command.response = null
        }

        // continue to send
        channelManager.requestQueue.sendLazy(
            true,
            command,
            SendMessageCallback<Unit>(
                command,
                channelManager,
                channel,
                onSent
            )
        )
    }

    /**
     * Equality covers all four fields, including the callback lambda, which has no equality of its
     * own. To remove an item, the caller must pass the same callback instance that was enqueued.
     */
    class QueuedItem(
        val request: ChannelItem,
        val useFallbackApi: Boolean,
        var command: FileMessageCommand?,
        val callback: (Either<ChannelItem, ServiceException>, Boolean) -> Unit
    ) {
        override fun toString(): String {
            return "Item(requestId=${request.requestId}, useFallbackApi=$useFallbackApi, command=$command)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueuedItem) return false

            if (request != other.request) return false
            if (useFallbackApi != other.useFallbackApi) return false
            if (command != other.command) return false
            if (callback != other.callback) return false

            return true
        }

        /**
         * Combines the same fields as equals, so equal items hash alike. command is mutable, so
         * the hash changes once the command is set.
         */
        override fun hashCode(): Int {
            var result = request.hashCode()
            result = 31 * result + (if (useFallbackApi) 1 else 0)
            result = 31 * result + (command?.hashCode() ?: 0)
            result = 31 * result + callback.hashCode()
            return result
        }
    }
}
