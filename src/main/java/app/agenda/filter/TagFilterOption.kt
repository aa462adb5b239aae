/*
 * Builds a tag filter over items. The option holds the selected ids and wraps them in a
 * MetaTypeFilterWrapper, and its Factory builds the tag choices from the items' metadata.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin
import app.plugins.PluginKey
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

class TagFilterOption(
    val selectedMetaTypes: Set<Any>
) : PluginKey(DEFAULT_META_TYPE.toString()), EventFilter {

    override val filterType: FilterType
        get() = DEFAULT_META_TYPE

    override fun contains(id: Any): Boolean {
        return selectedMetaTypes.contains(id)
    }

    override fun createItemFilter(): Plugin<TalteTixItemInfo> {
        return MetaTypeFilterWrapper(selectedMetaTypes)
    }

    override fun size(): Int {
        return selectedMetaTypes.size
    }

    companion object {
        val FACTORY = Factory()

        val DEFAULT_META_TYPE = FilterType.Tag
        val UI_TYPE = UiCopyKey.TAG
    }

    class Factory : FilterFactory {

        override val filterType: FilterType
            get() = DEFAULT_META_TYPE

        override val copyKey: CopyKey
            get() = UI_TYPE

        override fun createFilter(
            selectedMetaTypes: Set<Any>
        ) = TagFilterOption(selectedMetaTypes)

        /**
         * Expands items through EventMetaDataNamesMapper, keeps TAG entries, drops repeats using
         * the entries' own equality, sorts them and maps each to an item keyed by backupId. Fewer
         * than two distinct tags yield an empty list; for example, items that all share one tag
         * offer no choices.
         */
        override fun buildFilterItems(
            list: ArrayList<TalteTixItemInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ) = list.asSequence()
            .flatMap(EventMetaDataNamesMapper)
            .filter(TagTypeMatcher)
            .distinct()
            .sortedWith(EventMetaDataNameComparator())
            .map(MetaDataToItem)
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
