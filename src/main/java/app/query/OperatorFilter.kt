/*
 * Operator filter choices, each paired with a lowercase string in value.
 */
package app.query

public enum class OperatorFilter(public val value: String) {
    ALL("all"),
    OPERATOR("operator"),
    NONOPERATOR("nonoperator")
}
