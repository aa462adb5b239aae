/*
 * Turns an MTHD payload into a ThreadInfoUpdateEvent when the command is constructed, with history
 * fallback off.
 */
package app.channels

import app.chat2.CoreContext

import message.ThreadInfoUpdateEvent

internal class ThreadInfoCommand(
    context: CoreContext,
    payload: String?
) : ChannelCommand(
    commandType = CommandType.MTHD,
    json = payload,
    historyFallback = false
) {
    val threadInfoUpdate = ThreadInfoUpdateEvent(context, json)

    override fun toString(): String {
        // Puts the event's text before the superclass's own description.
        return "ReceivedThreadInfoCommand(threadInfoUpdateEvent=$threadInfoUpdate) ${super.toString()}"
    }
}
