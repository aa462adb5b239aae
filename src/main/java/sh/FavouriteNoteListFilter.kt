/*
 * Narrows speakers by whether they have a bookmark, a note, or either, depending on which
 * FavouriteNoteType entries are selected.
 */
package sh

import app.agenda.filter.FavouriteNoteType
import app.plugins.Plugin
import speakers.SpeakerListInfo

class FavouriteNoteListFilter(private val selectedIds: Set<Any>) : Plugin<SpeakerListInfo> {
    override fun transform(list: Sequence<SpeakerListInfo>): Sequence<SpeakerListInfo> {
        // No selection means no filtering.
        if (selectedIds.isEmpty()) {
            return list
        }

        return when {
            // With both selected, a speaker is kept if either value is present, e.g. a note but a
            // null bookmark.
            selectedIds.contains(FavouriteNoteType.FAVOURITE) && selectedIds.contains(FavouriteNoteType.NOTE) -> list.filter {
                !it.speakerInfo.bookmark.isNullOrEmpty() || !it.speakerInfo.note.isNullOrEmpty()
            }
            selectedIds.contains(FavouriteNoteType.FAVOURITE) -> list.filter {
                !it.speakerInfo.bookmark.isNullOrEmpty()
            }
            selectedIds.contains(FavouriteNoteType.NOTE) -> list.filter {
                !it.speakerInfo.note.isNullOrEmpty()
            }
            else -> list
        }
    }

    /**
     * Holds no mutable state, so there is nothing to reset.
     */
    override fun clear() {
    }
}
