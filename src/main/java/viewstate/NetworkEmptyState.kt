/*
 * Network-empty state; a null getMessage() makes the helper show the no-results copy.
 */
package viewstate

interface NetworkEmptyState {
    fun getMessage(): String?
}
