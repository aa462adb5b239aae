package app.collection

import app.channel2.BaseChannel
import message.BaseMessage

/**
 * Notifies the collection of the messages added by a fill.
 */
internal class MessageFillHandler(private val dispatcher: BaseMessageCollection<*>,
  private val messages: List<BaseMessage>): (BaseMessageCollection<*>) -> Unit {

  /**
   * The collection argument is ignored. Notifications always go through the dispatcher, with
   * source MESSAGE_FILL and the list given at construction.
   */
  override fun invoke(collection: BaseMessageCollection<*>) {
    dispatcher.notifyMessagesAdded(CollectionEventSource.MESSAGE_FILL, messages, true)
  }
}
