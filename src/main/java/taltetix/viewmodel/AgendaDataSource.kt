/*
 * Builds agenda sections keyed by location. Items are grouped by their location, each location
 * becomes a header cell, and sections are ordered by their earliest start time. The inherited
 * SectionListBuilder drives these overrides, and the providers are only stored here for it to use.
 */
package taltetix.viewmodel

import agenda.data.AgendaCellViewModel
import agenda.data.TalteTixItemInfo
import app.flow.util.DateRangeFormatter
import app.flow.util.toUnmodifiableMap
import app.ui.LocaleDateFormatter
import app.ui.state.ContextResourceProvider
import app.ui.state.IntResolver
import com.norrovan.taltetix.data.Location
import contacts.factory.RepositoryProvider
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

class AgendaDataSource(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val colorResourcesProviderType: IntResolver,
    override val fontProvider: ContextResourceProvider,
    override val trussProvider: RepositoryProvider,
    layoutProvider: LocaleDateFormatter
) : SectionListBuilder<Location>() {

    /**
     * The date formatter passed in is exposed unchanged as the range formatter the base class
     * uses.
     */
    override val timeFormatter: DateRangeFormatter = layoutProvider

    override fun groupByTimeSession(value: List<TalteTixItemInfo>): LinkedHashMap<Location, MutableList<TalteTixItemInfo>> {
        val result = mutableMapOf<Location, MutableList<TalteTixItemInfo>>()
        value.forEach { item ->
            // Items without a location are collected under a shared fallback section
            val location = item.dataInfo.location
                ?: Location(
                    "other_location",
                    uiCopiesProvider.formatCopy(UiCopyKey.AGENDA_DEFAULT_LOCATION),
                    null,
                    0
                )
            // getOrPut appends to an existing list, so items within a section keep their input
            // order.
            val items = result.getOrPut(location) { mutableListOf() }
            items.add(item)
        }
        // mutableMapOf creates a LinkedHashMap, so this cast holds and sections keep the order in
        // which each location first appeared.
        return result as LinkedHashMap<Location, MutableList<TalteTixItemInfo>>
    }

    override fun toSectionHeader(keyItem: Location): AgendaCellViewModel.HeaderCellViewModel {
        val location = keyItem
        // The fallback section gets the header id other_location and the localized default title.
        return AgendaCellViewModel.HeaderCellViewModel(location.id, location.title)
    }

    override fun sortSections(
        newSections: Map<Location, List<TalteTixItemInfo>>
    ): Map<Location, List<TalteTixItemInfo>> {

        class EarliestTimeComparator : Comparator<Map.Entry<Location, List<TalteTixItemInfo>>> {
            override fun compare(
                p0: Map.Entry<Location, List<TalteTixItemInfo>>?,
                p1: Map.Entry<Location, List<TalteTixItemInfo>>?
            ): Int {
                // The fallback section sorts as Long.MAX_VALUE. An empty section gives null, which
                // compareValues puts before any time, so empty sections come first.
                val p0Time = if (p0?.key?.id == "other_location") {
                    Long.MAX_VALUE
                } else {
                    p0?.value?.minOfOrNull { it.dataInfo.timeSession.time.startEpochMillis }
                }
                val p1Time = if (p1?.key?.id == "other_location") {
                    Long.MAX_VALUE
                } else {
                    p1?.value?.minOfOrNull { it.dataInfo.timeSession.time.startEpochMillis }

                }
                return compareValues(p0Time, p1Time)
            }
        }

        class LocationNameComparator : Comparator<Map.Entry<Location, List<TalteTixItemInfo>>> {
            override fun compare(
                p0: Map.Entry<Location, List<TalteTixItemInfo>>?,
                p1: Map.Entry<Location, List<TalteTixItemInfo>>?
            ): Int {
                val p0Name = p0?.key?.title
                val p1Name = p1?.key?.title
                return compareValues(p0Name, p1Name)
            }
        }
        // Stable sorts: earliest start time first, then by name, then by id; the fallback section goes last
        val result = mutableMapOf<Location, List<TalteTixItemInfo>>()
        // Example: sections with ids a and b, both titled Hall and both starting at 9:00, plus an
        // other_location section, come out as a, b, other_location, because each later stable sort
        // keeps the order of earlier ties.
        newSections.entries.sortedBy {
            it.key.id
        }.sortedWith(LocationNameComparator()).sortedWith(EarliestTimeComparator())
            .forEach {
                // Inserting in sorted order fixes the LinkedHashMap's iteration order to the
                // sorted order.
                result[it.key] = it.value
            }
        return result.toUnmodifiableMap()
    }
}
