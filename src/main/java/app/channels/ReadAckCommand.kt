package app.channels

import app.callbacks2.getOrNull


/**
 * Incoming READ acknowledgement; ReadStatusCommand and MarkAsReadCommand share CommandType.READ.
 */
class ReadAckCommand internal constructor(rawString: String?) : ReceiveSBCommand(CommandType.READ, rawString, false) {
    init {
        // The timestamp is parsed but not kept.
        val ts: Long = json.getOrNull<Long>("ts") ?: 0L
    }
}
