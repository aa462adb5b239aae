/*
 * Wraps a SpeakerListInfo and derives every FavoriteItem and ContactItem property from its
 * speakerInfo, so one speaker can be shown as either kind of list item. Selection and enabled
 * flags are always true, and refresh does nothing.
 */
package speakers

import app.event.model.ContactItem
import app.registration.FavoriteItem

data class SpeakerItemViewModel(
    internal val info: SpeakerListInfo
) : FavoriteItem, ContactItem {

    override val label: CharSequence = info.speakerInfo.firstName + " " + info.speakerInfo.lastName
    override val email: String = info.speakerInfo.jobTitle.orEmpty()
    override val name: String = info.speakerInfo.company
    override val subtitle: String = info.speakerInfo.profileImageUrl.orEmpty()
    override val isSelected: Boolean
        get() = true
    override val isEnabled: Boolean
        get() = true
    override val channelUrl: String = info.speakerInfo.id

    /**
     * A speaker counts as favorite when bookmark is neither null nor empty; hasNote applies the
     * same test to note.
     */
    override val isFavorite: Boolean
        get() = !info.speakerInfo.bookmark.isNullOrEmpty()

    override val hasNote: Boolean
        get() = !info.speakerInfo.note.isNullOrEmpty()

    override val label2: String
        get() = info.speakerInfo.note.orEmpty()

    override fun refresh() {
        // noop
    }
}
