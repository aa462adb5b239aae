/*
 * Reads an EXPR received command and exposes its reason code, with a fixed fallback when the JSON
 * has none.
 */
package app.channels

import app.callbacks2.getOrNull


class BanStatusCommand internal constructor(rawString: String?) :
    ReceiveSBCommand(CommandType.EXPR, rawString, false) {
    val code: Int
    init {
        // The expiry is parsed but not kept.
        val expiresIn: Long = json.getOrNull<Long>("expires_in") ?: 0L
        val reason = 400309
        code = json.getOrNull<Int>("reason") ?: reason
    }
}
