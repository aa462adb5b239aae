/*
 * Pairs a mutable copy of the given messages with an unchanged sentMessages list, which upsert
 * also returns.
 */
package app.collection

import message.BaseMessage

class MessageBatch(
  _messages: List<BaseMessage> = emptyList(),
  upsertToSentMessages: List<BaseMessage> = emptyList()
) {
  @JvmField
  val messages = _messages.toMutableList()
  val sentMessages = upsertToSentMessages

  val upsert: List<BaseMessage> get() = sentMessages
}
