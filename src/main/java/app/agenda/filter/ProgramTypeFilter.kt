/*
 * Selection filter for program types, registered as a plugin under its filter type's name and
 * reached through FILTER_BUILDER. Its factory maps each item through AgendaExtractor, removes
 * equal adapters, sorts by label and turns each into a selection item keyed by the adapter's key.
 * The chosen keys become a new ProgramTypeFilter, which filters items through
 * SelectedMetaTypesFilter.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin
import app.plugins.PluginKey
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

import java.util.ArrayList

class ProgramTypeFilter(private val selectedTypes: Set<Any>) :
    PluginKey(FILTER_TYPE.toString()),
    EventFilter {

    override val filterType: FilterType = FILTER_TYPE

    override fun contains(id: Any): Boolean = selectedTypes.contains(id)

    override fun createItemFilter(): Plugin<TalteTixItemInfo> = SelectedMetaTypesFilter(selectedTypes)

    override fun size(): Int = selectedTypes.size

    private object ProgramTypeFilterFactory : FilterFactory {
        override val filterType: FilterType
            get() = FILTER_TYPE

        override val copyKey: CopyKey
            get() = FILTER_COPY_KEY

        override fun createFilter(selected: Set<Any>): EventFilter = ProgramTypeFilter(selected)

        override fun buildFilterItems(
            list: ArrayList<TalteTixItemInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ): List<TalteTixPluginSelectionItem> =
            list
                .asSequence()
                .map(AgendaExtractor)
                .distinct()
                .sortedBy { it.label }
                .map(EventMetaDataToPair)
                .toList()
                .let { if (it.size <= 1) emptyList() else it}
    }

    companion object {
        val FILTER_BUILDER: FilterFactory = ProgramTypeFilterFactory
        val FILTER_TYPE: FilterType = FilterType.Type
        val FILTER_COPY_KEY = UiCopyKey.TYPE
    }
}
