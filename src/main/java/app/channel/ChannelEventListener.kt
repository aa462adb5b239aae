/*
 * Declares callbacks for group channel changes, message updates given the prior channel, message
 * deletion and receipt, and a MessageUpsertResult user event.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.GroupChannel
import app.chat.job.MessageUpsertResult
import message.BaseMessage

interface ChannelEventListener {
    fun onGroupChannelChanged(channel: GroupChannel)
    fun onMessageUpdated2(oldChannel: BaseChannel, messageEvent: BaseMessage)
    fun onMessageDeleted(messageEvent: BaseMessage)
    fun onMessageReceived(messageEvent: BaseMessage)
    fun onUserEvent(result: MessageUpsertResult)
}
