/*
 * Contract for objects that can expose an underlying value, possibly null.
 */
package app.event.model

interface Unwrappable {
    fun unwrap(): Any?
}
