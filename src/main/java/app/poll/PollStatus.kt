package app.poll

/**
 * Whether a poll still takes votes.
 */
enum class PollStatus(val value: String) {
    OPEN("open"),
    CLOSED("closed"),
    REMOVED("removed");

    companion object {
        /** Null for an unknown value. */
        fun from(value: String?): PollStatus? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }

        /** OPEN for an unknown value. */
        fun fromValue(value: String?): PollStatus = from(value) ?: OPEN
    }
}
