/*
 * Maps a string to AND or OR ignoring case, with AND for null or unmatched input.
 */
package app.groupchannel


enum class FilterOperator(val value: String) {
    AND("and"),
    OR("or");

    companion object {
        fun fromValue(value: String?): FilterOperator {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: AND
        }
    }
}
