/*
 * Holds one participant's display-profile fields and presents them as a ContactItem: the label is
 * the name, the other contact fields read from jobTitle and imageUrl, and the item is always
 * selected and never enabled.
 */
package app.profile.display

import app.event.model.ContactItem

data class DisplayProfileParticipantViewData(
    val company: String,
    val imageUrl: String?,
    override val name: String,
    val jobTitle: String?,
    val linkedInUrl: String?,
    val orgUrl: String?
) : ContactItem {
    override val label: CharSequence
        get() = name
    override val email: String
        get() = jobTitle.orEmpty()
    override val subtitle: String?
        get() = imageUrl
    override val isSelected: Boolean
        get() = true

    override fun refresh() {

    }

    override val isEnabled: Boolean
        get() = false
}
