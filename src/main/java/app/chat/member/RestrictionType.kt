/*
 * Restriction kinds with their stored strings; fromValue matches case-sensitively and returns null
 * for null or unknown input.
 */
package app.chat.member

internal enum class RestrictionType(val value: String) {
    MUTED("muted"),
    BANNED("banned");

    companion object {
        fun fromValue(value: String?): RestrictionType? {
            for (type in RestrictionType.values()) {
                if (value.equals(type.value)) {
                    return type
                }
            }

            return null
        }
    }
}
