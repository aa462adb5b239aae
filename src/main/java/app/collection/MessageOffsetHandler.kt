package app.collection

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.log.Logger
import message.BaseMessage

/**
 * Drops cached messages that are older than the channel's message offset timestamp
 * and notifies the collection of the removed messages.
 */
internal class MessageOffsetHandler(private val dispatcher: BaseMessageCollection<*>) :
  (GroupChannel) -> Unit {

  /**
   * Logs the offset, then removes every cached message whose timestamp is strictly below it under
   * the collection lock, and reports the removals outside the lock.
   */
  override fun invoke(groupChannel: GroupChannel) {
    Logger.logDebug("onMessageOffsetTimestampChanged. offset: ${groupChannel.messageOffsetTimestamp}")
    val collection = dispatcher.baseMessageCollection2
    val offset = groupChannel.messageOffsetTimestamp
    // The filter and removeAll run in one synchronized block, so no other writer can add or remove
    // cached messages between them.
    val affectedMessages: List<BaseMessage> = synchronized(collection) {
      val cachedMessages = collection.cachedMessages
      // Remove cached messages older than the offset.
      val affectedMsgs = cachedMessages.filter { it.timestamp < offset }
      collection.cachedMessages.removeAll(affectedMsgs)
      affectedMsgs
    }
    // Called even when nothing was removed, in which case the list is empty.
    dispatcher.notifyMessagesDeleted(
      CollectionEventSource.EVENT_CHANNEL_CHANGED,
      affectedMessages,
      true
    )
  }
}
