/*
 * An abstract message type that adds no state to BaseMessage: both constructors forward unchanged,
 * one parsing a JSON object and one starting a locally created message. Every subclass must supply
 * snapshot, which returns a ChannelItem.
 */
package message

import app.channel.ChannelEventDispatcher
import app.channel2.BaseChannel
import app.chat.member.Sender
import app.chat2.CoreContext
import com.google.gson.JsonObject

abstract class ChannelItem: BaseMessage {

  constructor (context: CoreContext, dispatcher: ChannelEventDispatcher, json: JsonObject): super(context, dispatcher, json)

  constructor (
    context: CoreContext,
    dispatcher: ChannelEventDispatcher,
    channel: BaseChannel,
    requestId: String,
    createdAt: Long,
    sender: Sender?,
    status: SendingStatus,
  ): super(context, dispatcher, channel, requestId, createdAt, sender, status)

  abstract fun snapshot(): ChannelItem
}
