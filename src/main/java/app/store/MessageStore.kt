/*
 * Declares the contract for a clearable local message store, addressed by channel, channel URL,
 * timestamp, message id or request id. It covers loading messages for a channel with list
 * parameters, counting and checking messages, inserting and deleting them, and updating message
 * state. It also saves poll data and applies poll update and vote events. Results come back as
 * message lists, counts, id lists, per-message flags or a pair of an Int and a Long, and some
 * lookups accept a null sending status.
 */
package app.store

import app.channel2.BaseChannel
import app.chat.query.MessageListParams
import app.poll.Poll
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import message.BaseMessage
import message.MessageStatus
import message.SendingStatus

interface MessageStore : Clearable {
	fun loadMessages2(timestamp: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
	fun updateSendStatus(messageId: String, status: PollUpdateEvent)
	fun updateReceipts(channelUrl: String, vote: PollVoteEvent)
	fun countMessages(timestamp: Long, messageId: String): Int
	fun getMessageIds(channel: BaseChannel, messages: List<BaseMessage>): List<String>
	fun saveReactions(channelUrl: String, polls: List<Poll>)
	fun updateMessageState(channelUrl: String, timestamp: Long, status: MessageStatus): Boolean
	fun findMessage(timestamp: Long, requestId: String): BaseMessage?
	fun getAllChannelUrls(): ArrayList<String>
	fun hasMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean>
	fun purgeOldMessages()
	fun loadMessagesByStatus(status: Boolean): List<BaseMessage>
	fun deleteMessages(channelUrl: String, ids: List<Long>): Int
	fun hasAnyMessage(channelUrl: String, messages: List<BaseMessage>): Boolean
	fun getMessageTimeRange(channelUrls: List<String>, status: SendingStatus?): Pair<Int, Long>
	fun countUnread(channelUrl: String, status: SendingStatus?): Int
	fun insertMessage(message: BaseMessage, channelUrl: String): Long
}
