/*
 * MRCT received command whose JSON is parsed into a ReactionEvent.
 */
package app.channels


import message.ReactionEvent

class ReactionCommand internal constructor(rawString: String?) : ReceiveSBCommand(CommandType.MRCT, rawString, false) {
    val state = ReactionEvent(json)
}
