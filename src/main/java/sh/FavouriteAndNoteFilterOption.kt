/*
 * Backs the favourite-and-note filter section: the companion factory lists one item per
 * FavouriteNoteType, the chosen entries return as selectedIds through createFilter, and the option
 * passes them to FavouriteNoteListFilter.
 */
package sh

import app.agenda.filter.FavouriteNoteType
import app.plugins.Plugin
import app.plugins.PluginKey
import speakers.SpeakerListInfo
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * The plugin key comes from defaultType's string, so all instances share one key.
 */
class FavouriteAndNoteFilterOption(
    private val selectedIds: Set<Any>
) : PluginKey(defaultType.toString()), SelectionFilter {
    override fun createListFilter(): Plugin<SpeakerListInfo> {
        return FavouriteNoteListFilter(selectedIds)
    }

    override fun containsId(id: Any): Boolean {
        return selectedIds.contains(id)
    }

    override val count: Int
        get() = selectedIds.size
    override val type: FilterSectionType = defaultType
    /**
     * The companion is this section's FilterFactory.
     */
    companion object factory : FilterFactory {
        val defaultType = FilterSectionType.FavouriteAndNote
        private val defaultFilterKind = UiCopyKey.FAVOURITE_AND_NOTE_FILTER

        override val type: FilterSectionType
            get() = defaultType
        override val filterKind: UiCopyKey
            get() = defaultFilterKind

        override fun createFilter(selectedIds: Set<Any>): SelectionFilter {
            return FavouriteAndNoteFilterOption(selectedIds)
        }

        override fun buildItems(
            speakerInfo: List<SpeakerListInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ): List<SpeakerPluginSelectionItem> {
            // Ignores speakerInfo; each item's identifier is the enum entry itself, which is what
            // FavouriteNoteListFilter looks for in selectedIds.
            return FavouriteNoteType.values().map { entry ->
                SpeakerPluginSelectionItem(
                    identifier = entry,
                    name = uiCopiesProvider.formatCopy(entry.uiCopyKey)
                )
            }
        }
    }
}
