/*
 * Selection filter for event locations, registered as a plugin under its filter type's name and
 * reached through FILTER_BUILDER. The factory collects each item's location and drops missing ones
 * and duplicates, relying on Location equality. It then sorts by title and makes a selection item
 * keyed by each Location object. A chosen set of those objects becomes a new LocationFilter, which
 * filters items through LocationMetaTypeFilter.
 */
package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin
import app.plugins.PluginKey
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

import java.util.ArrayList

class LocationFilter(private val selectedTypes: Set<Any>) :
    PluginKey(FILTER_TYPE.toString()),
    EventFilter {

    override val filterType: FilterType = FILTER_TYPE

    override fun contains(id: Any): Boolean = selectedTypes.contains(id)

    override fun createItemFilter(): Plugin<TalteTixItemInfo> = LocationMetaTypeFilter(selectedTypes)

    override fun size(): Int = selectedTypes.size

    private object LocationFilterFactory : FilterFactory {
        override val filterType: FilterType
            get() = FILTER_TYPE

        override val copyKey: CopyKey
            get() = FILTER_COPY_KEY

        override fun createFilter(selected: Set<Any>): EventFilter = LocationFilter(selected)

        override fun buildFilterItems(
            list: ArrayList<TalteTixItemInfo>,
            uiCopiesProvider: UiCopiesFormatter
        ): List<TalteTixPluginSelectionItem> =
            list
                .asSequence()
                .mapNotNull(LocationOfEvent)
                .distinct()
                .sortedWith(LocationComparator())
                .map(LocationAndNameMapper)
                .toList()
                .let { if (it.size <= 1) emptyList() else it }
    }

    companion object {
        val FILTER_BUILDER: FilterFactory = LocationFilterFactory
        val FILTER_TYPE: FilterType = FilterType.Location
        val FILTER_COPY_KEY = UiCopyKey.LOCATION
    }
}
