/*
 * Holds three message lists (added, updated and deleted) tagged with the CollectionEventSource
 * that produced them. Only deletedMessages may be reassigned, and toString prints all four fields.
 */
package app.collection

import message.BaseMessage

internal class MessageCacheUpsertResults(
  val source: CollectionEventSource,
  val addedMessages: List<BaseMessage>,
  val updatedMessages: List<BaseMessage>,
  var deletedMessages: List<BaseMessage>)
{
  override fun toString(): String {
    return "MessageCacheUpsertResults{" +
        "collectionEventSource=" + source +
        ", addedMessages=" + addedMessages +
        ", updatedMessages=" + updatedMessages +
        ", deletedMessages=" + deletedMessages +
        '}'
  }
}
