/*
 * Muted-state filter choices, each paired with a lowercase string in value.
 */
package app.query

public enum class MutedFilter(public val value: String) {
    ALL("all"),
    MUTED("muted"),
    UNMUTED("unmuted")
}
