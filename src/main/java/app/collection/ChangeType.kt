/*
 * Enumerates the kinds of change: add, delete, update, or none.
 */
package app.collection

internal enum class ChangeType {
    ADD, DELETE, UPDATE, NONE;
}
