/*
 * Pairs a dependee id with an order number, both fixed when created.
 */
package app.form

data class DependantShowDecision(
    val dependeeId: String,
    val order: Int
)
