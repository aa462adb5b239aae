/*
 * Plugin that narrows agenda items to those with a bookmark, a note, or either one, depending on
 * which FavouriteNoteType values are in the selected set. It keeps no state, so clear does
 * nothing.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin

class FavouriteNoteFilter(private val selectedIds: Set<Any>) :
    Plugin<TalteTixItemInfo> {

    override fun clear() {}

    object HasFavouriteCheck: (TalteTixItemInfo) -> Boolean {
        override fun invoke(item: TalteTixItemInfo) = item.dataInfo.bookmark.isNullOrEmpty().not()
    }

    object HasNoteCheck: (TalteTixItemInfo) -> Boolean {
        override fun invoke(item: TalteTixItemInfo) = item.dataInfo.note.isNullOrEmpty().not()
    }

    object FavouriteAndNoteCheck: (TalteTixItemInfo) -> Boolean {
        override fun invoke(item: TalteTixItemInfo) =
            item.dataInfo.bookmark.isNullOrEmpty().not() || item.dataInfo.note.isNullOrEmpty().not()
    }

    override fun transform(list: Sequence<TalteTixItemInfo>): Sequence<TalteTixItemInfo> {
        return if (selectedIds.isEmpty()) {
            list
        } else {
            // With both types chosen, an item passes if either its bookmark or its note is
            // non-empty. For example, a bookmarked item with no note still passes.
            if (selectedIds.contains(FavouriteNoteType.FAVOURITE) && selectedIds.contains(
                    FavouriteNoteType.NOTE)) {
                list.filter(FavouriteAndNoteCheck)
            } else if (selectedIds.contains(FavouriteNoteType.FAVOURITE)) {
                list.filter(HasFavouriteCheck)
            } else if (selectedIds.contains(FavouriteNoteType.NOTE)) {
                list.filter(HasNoteCheck)
            } else {
                // A non-empty set that holds neither type leaves the sequence unfiltered.
                list
            }
        }
    }

}
