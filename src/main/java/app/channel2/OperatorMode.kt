package app.channel2

/**
 * Defines sender's operator mode.
 */
enum class OperatorMode(val value: String) {
    /** Sender is not an operator */
    NONE("none"),

    /** Sender is an operator */
    OPERATOR("operator");

    companion object {
        /**
         * Matching ignores case, and any unknown value falls back to NONE rather than failing.
         */
        fun fromValue(value: String): OperatorMode =
            values().firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: NONE
    }
}
