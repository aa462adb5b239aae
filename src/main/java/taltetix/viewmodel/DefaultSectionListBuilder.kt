/*
 * Sections agenda items by their TimeSession. Items are grouped by session, sections are ordered
 * by displaySequence with session id breaking ties, and each header shows the session time
 * formatted as a bound.
 */
package taltetix.viewmodel

import agenda.data.AgendaCellViewModel
import agenda.data.TalteTixItemInfo
import app.flow.util.DateRangeFormatter
import app.flow.util.toUnmodifiableMap
import app.ui.LocaleDateFormatter
import app.ui.state.ContextResourceProvider
import app.ui.state.IntResolver
import com.norrovan.taltetix.data.TimeSession
import contacts.factory.RepositoryProvider
import staticdata.UiCopiesFormatter

class DefaultSectionListBuilder(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val colorResourcesProviderType: IntResolver,
    override val fontProvider: ContextResourceProvider,
    override val trussProvider: RepositoryProvider,
    timeFormatter: LocaleDateFormatter
) : SectionListBuilder<TimeSession>() {

    /**
     * The LocaleDateFormatter passed in serves directly as the range formatter for headers and
     * event details.
     */
    override val timeFormatter: DateRangeFormatter = timeFormatter

    /**
     * Keys appear in first-seen order and each list keeps input order. Items with equal
     * timeSession values share one list.
     */
    override fun groupByTimeSession(items: List<TalteTixItemInfo>): LinkedHashMap<TimeSession, MutableList<TalteTixItemInfo>> {
        return items.groupByTo(LinkedHashMap()) { item ->
            item.dataInfo.timeSession
        }
    }

    override fun toSectionHeader(keyItem: TimeSession): AgendaCellViewModel.HeaderCellViewModel = AgendaCellViewModel.HeaderCellViewModel(
        id = keyItem.id,
        title = timeFormatter.formatBound(keyItem.time)
    )

    /**
     * The id sort runs first, and the displaySequence sort is stable, so (seq 2, id b), (seq 1, id
     * c), (seq 2, id a) end as c, a, b.
     */
    override fun sortSections(grouping: Map<TimeSession, List<TalteTixItemInfo>>): Map<TimeSession, List<TalteTixItemInfo>> {
        val sortedMap = grouping.entries
            .sortedWith(Comparator { o, p -> o.key.id.compareTo(p.key.id) })
            .sortedWith(SessionStartTimeComparator<List<TalteTixItemInfo>>())
            .associate { it.key to it.value }
        return sortedMap.toUnmodifiableMap()
    }

    /**
     * Compares only the key's displaySequence and never the id.
     */
    class SessionStartTimeComparator<T> : Comparator<Map.Entry<TimeSession, T>> {

        override fun compare(a: Map.Entry<TimeSession, T>, b: Map.Entry<TimeSession, T>): Int = a.key.displaySequence.compareTo(b.key.displaySequence)


    }
}
