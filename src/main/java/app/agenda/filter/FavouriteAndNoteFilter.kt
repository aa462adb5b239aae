/*
 * Selection filter for favourites and notes, registered as a plugin under its filter type's name.
 * Its private factory, exposed as FILTER_BUILDER, offers both FavouriteNoteType values as fixed
 * choices with formatted names. It also wraps the user's chosen set in a new filter. That filter
 * passes the same set to FavouriteNoteFilter, which filters each item.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin
import app.plugins.PluginKey
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

import java.util.ArrayList

class FavouriteAndNoteFilter(private val selectedTypes: Set<Any>) :
    PluginKey(FILTER_TYPE.toString()),
    EventFilter {

    override val filterType: FilterType = FILTER_TYPE

    override fun contains(id: Any): Boolean = selectedTypes.contains(id)

    override fun createItemFilter(): Plugin<TalteTixItemInfo> = FavouriteNoteFilter(selectedTypes)

    override fun size(): Int = selectedTypes.size

    private object FavouriteAndNoteFilterFactory : FilterFactory {
        override val filterType: FilterType
            get() = FILTER_TYPE

        override val copyKey: CopyKey
            get() = FILTER_COPY_KEY

        override fun createFilter(selected: Set<Any>): EventFilter = FavouriteAndNoteFilter(selected)

        /**
         * The item list is ignored, so both choices are always offered, even when no item has a
         * bookmark or a note.
         */
        override fun buildFilterItems(
            list: ArrayList<TalteTixItemInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ): List<TalteTixPluginSelectionItem> =
            FavouriteNoteType
                .values()
                .map { TalteTixPluginSelectionItem(it, uiCopiesProvider.formatCopy(it.uiCopyKey))}
    }

    companion object {
        val FILTER_BUILDER: FilterFactory = FavouriteAndNoteFilterFactory
        val FILTER_TYPE: FilterType = FilterType.FavouriteAndNote
        val FILTER_COPY_KEY = UiCopyKey.FAVOURITE_AND_NOTE_FILTER
    }
}
