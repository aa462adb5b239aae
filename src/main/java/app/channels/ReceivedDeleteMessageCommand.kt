/*
 * Delete-message command that is always typed DELM and never from the fallback API. It reads
 * msg_id from the parsed payload as a nullable Long.
 */
package app.channels

import app.callbacks2.getOrNull

class ReceivedDeleteMessageCommand : ReceiveSBCommand {
    constructor(payload: String) : super(CommandType.DELM, payload, false)

    val messageId: Long? = json.getOrNull<Long>("msg_id")



    override fun toString(): String {
        return "ReceivedDeleteMessageCommand(messageId=$messageId) ${super.toString()}"
    }
}
