/*
 * Builds a track filter. The option holds the selected ids and builds a SelectedMetaTypesPlugin
 * from them. Its Factory lists the track choices found in the items' metadata and takes its copy
 * key from ParticipationKeyType.TRACK.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.agenda.ParticipationKeyType
import app.plugins.Plugin
import app.plugins.PluginKey
import staticdata.CopyKey
import staticdata.UiCopiesFormatter

class TrackFilterOption(
    val selectedMetaTypes: Set<Any>
) : PluginKey(DEFAULT_META_TYPE.toString()), EventFilter {

    override val filterType: FilterType
        get() = DEFAULT_META_TYPE

    override fun contains(id: Any): Boolean {
        return selectedMetaTypes.contains(id)
    }

    override fun createItemFilter(): Plugin<TalteTixItemInfo> {
        return SelectedMetaTypesPlugin(selectedMetaTypes)
    }

    override fun size(): Int {
        return selectedMetaTypes.size
    }

    companion object {
        val FACTORY = Factory()

        val DEFAULT_META_TYPE = FilterType.Track
        val UI_TYPE = ParticipationKeyType.TRACK
    }

    class Factory : FilterFactory {

        override fun createFilter(
            selectedMetaTypes: Set<Any>
        ) = TrackFilterOption(selectedMetaTypes)

        override val filterType: FilterType
            get() = DEFAULT_META_TYPE

        override val copyKey: CopyKey
            get() = UI_TYPE


        /**
         * Merges all items' metadata and keeps TRACK entries. It then drops repeats using the
         * metadata's equality, sorts by title with a null title first, and maps each entry to an
         * item keyed by backupId. Fewer than two distinct tracks give an empty result, so a single
         * track offers no choice.
         */
        override fun buildFilterItems(
            list: ArrayList<TalteTixItemInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ) = list.asSequence()
            .flatMap(ExtractItemValues)
            .filter(TrackTypeMatcher)
            .distinct()
            .sortedWith(TitleComparator<Any>())
            .map(TrackMetaDataToItem)
            .toList()
            .let { options ->
                if (options.size <= 1) {
                    emptyList()
                } else {
                    options
                }
            }
    }
}
