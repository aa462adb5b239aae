/*
 * Declares a single read-only string key that implementers must expose.
 */
package app.collection

interface KeyProvider {
    val key: String
}
