/*
 * Keeps a fixed, read-only set of two error codes for membership checks.
 */
package app.message.send

internal object ResendErrorCodes {
    val errorCodes = setOf(
        900020,
        900500
    )
}
