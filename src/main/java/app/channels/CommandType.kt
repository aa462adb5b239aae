package app.channels

/**
 * The four-letter kinds of the chat server's socket commands; an ack-required command is
 * answered with the same request id.
 */
enum class CommandType(val isAckRequired: Boolean = false) {
    LOGI, MESG(true), FILE(true), ADMM, BRDM, MEDI(true), AEDI, FEDI(true), MRCT, READ(true), DLVR,
    SYEV, DELM, MTHD, PEDI, VOTE, MCNT, USEV, EROR, ENTR(true), EXIT(true), MACK, TPST, TPEN, PING,
    PONG, EXPR, UNRD;

    companion object {
        /** Null for a kind this client does not know. */
        @JvmStatic
        fun from(value: String?): CommandType? = values().firstOrNull { it.name == value }
    }
}
