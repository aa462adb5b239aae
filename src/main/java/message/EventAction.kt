package message

/**
 * Whether a reaction was added or taken away.
 */
enum class EventAction {
    ADD,
    DELETE;

    companion object {
        fun from(value: String?): EventAction = if (value.equals("delete", ignoreCase = true)) DELETE else ADD
    }
}
