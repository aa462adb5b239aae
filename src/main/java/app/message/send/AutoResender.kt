/*
 * Queues work for automatic resending of messages on a worker executor and defines the outcomes a
 * send can report. resendHeadAndRepeat logs the queue size, hands the executor a SyncTask built
 * with this instance, and keeps the returned Future; scheduleResend is another name for it.
 * SendResult splits outcomes into a deleted channel, a success, and failures that either can or
 * cannot be resent automatically.
 */
package app.message.send

import app.concurrent.newSingleThreadExecutor
import app.channel.ChannelEventDispatcher
import app.collection.SyncTask
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import message.BaseMessage
import app.concurrent.submitIfEnabled
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

internal class AutoResender(
    val channelManager: ChannelEventDispatcher
) {
    val resendQueue = LinkedBlockingQueue<BaseMessage>()
    val resendFutures = ArrayList<Future<*>>()
    val resendExecutor: ExecutorService =
        newSingleThreadExecutor("at-res")
    val resending = AtomicReference(false)

    fun resendHeadAndRepeat() {
        "resendHeadAndRepeat called [queue : ${resendQueue.size}]".let {
            Logger.logDevTaggedFormat(LogCategory.AUTO_RESENDER, it)
        }

        // When submitIfEnabled returns null, the safe call skips the also block, so no Future is
        // recorded for this call.
        resendExecutor
            .submitIfEnabled(SyncTask(2, this))
            ?.also {
                resendFutures.add(it)
            }
    }

    fun scheduleResend() = resendHeadAndRepeat()

    sealed class SendResult {
        /**
         * Use this class when the channel has been deleted.
         */
        data class ChannelDeleted(
            val external: Boolean
        ) : SendResult()

        class Succeeded(val message: BaseMessage) : SendResult() {
            override fun toString(): String {
                return "Succeeded(message=${message.toShortString()})"
            }
        }

        class AutoResendableFailed(
            val message: BaseMessage, val e: ServiceException
        ) : SendResult() {
            override fun toString(): String {
                return "AutoResendableFailed(message=${message.toShortString()}, e=$e)"
            }
        }

        // Unlike AutoResendableFailed, the message may be null here, and toString then prints null
        // for it.
        class NonAutoResendableFailed(
            val message: BaseMessage?, val e: ServiceException
        ) : SendResult() {
            override fun toString(): String {
                return "NonAutoResendableFailed(message=${message?.toShortString()}, e=$e)"
            }
        }
    }
}
