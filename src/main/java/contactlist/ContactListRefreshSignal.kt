/*
 * Describes a list stream signal that reports whether it is enabled and can refresh.
 */
package contactlist

interface ContactListRefreshSignal {
    fun isEnabled(): Boolean
    fun refresh()
}
