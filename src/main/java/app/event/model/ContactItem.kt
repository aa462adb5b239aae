/*
 * Contract for a contact entry with display text, selection state and refresh.
 */
package app.event.model

interface ContactItem {
    val email: String
    val name: String
    val label: CharSequence
    val subtitle: String?
    val isEnabled: Boolean

    fun refresh()

    val isSelected: Boolean
}
