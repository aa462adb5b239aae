package mitevio

import agenda.data.AgendaCellViewModel
import agenda.data.TalteTixItemInfo
import app.flow.util.toUnmodifiableMap
import app.ui.LocaleDateFormatter
import app.ui.state.ContextResourceProvider
import app.ui.state.IntResolver
import contacts.factory.RepositoryProvider
import taltetix.viewmodel.SectionListBuilder
import staticdata.UiCopiesFormatter
import java.time.LocalDate
import java.time.format.TextStyle

class AgendaGroupingProvider(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val colorResourcesProviderType: IntResolver,
    override val resourceProvider: ContextResourceProvider,
    override val trussProvider: RepositoryProvider,
    override val typographyProvider: LocaleDateFormatter
) : SectionListBuilder<LocalDate>() {
    /**
     * Buckets items by the local calendar date of their start time, keeping first-seen order.
     * Items starting 09:00 and 23:59 on one day share a bucket; 00:00 next day opens a new one.
     */
    override fun List<TalteTixItemInfo>.groupByTimeSession(): LinkedHashMap<LocalDate, MutableList<TalteTixItemInfo>> {
        val linkedHashMap: LinkedHashMap<LocalDate, MutableList<TalteTixItemInfo>> = LinkedHashMap()
        for (obj in this) {
            val dateTime = obj.dataInfo.timeSession.startDateTime.dateTime
            val date = dateTime.toLocalDate()
            var any = linkedHashMap.get(date)
            if ((any == null)) {
                any = ArrayList()
                linkedHashMap[date] = any
            }
            any.add(obj)
        }
        return linkedHashMap
    }

    /**
     * The same formatted text is passed as both header fields, e.g. "Tue, Mar 5" for a Tuesday the
     * fifth of March in an English locale.
     */
    override fun LocalDate.toSectionHeader(): AgendaCellViewModel.HeaderCellViewModel {
        val dayOfWeek = this.dayOfWeek
        val textStyle = TextStyle.SHORT
        val locale = typographyProvider.getLocale()
        val str1 = dayOfWeek.getDisplayName(textStyle, locale) + ", " + this.month.getDisplayName(
            textStyle,
            locale
        ) + " " + this.dayOfMonth
        return AgendaCellViewModel.HeaderCellViewModel(str1, str1)
    }

    /**
     * Sections are reordered by their earliest sortKey rather than by the date key, and the result
     * is unmodifiable.
     */
    override fun Map<LocalDate, List<TalteTixItemInfo>>.sortSections(): Map<LocalDate, List<TalteTixItemInfo>> {
        val linkedHashMap: MutableMap<LocalDate, List<TalteTixItemInfo>> = mutableMapOf()
        for (entry in this.entries.sortedWith(EntryDateComparator())) {
            linkedHashMap[entry.key] = entry.value
        }
        return toUnmodifiableMap(linkedHashMap)
    }

    class EntryDateComparator : Comparator<Map.Entry<LocalDate, List<TalteTixItemInfo>>> {
        override fun compare(
            entry1: Map.Entry<LocalDate, List<TalteTixItemInfo>>,
            entry2: Map.Entry<LocalDate, List<TalteTixItemInfo>>
        ): Int {
            // An empty section yields null, and compareValues places null before any non-null key,
            // so empty sections sort first.
            val instant1 = entry1.value.map { it.dataInfo.timeSession.sortKey }.minOrNull()
            val instant2 = entry2.value.map { it.dataInfo.timeSession.sortKey }.minOrNull()
            return compareValues(instant1, instant2)
        }
    }
}
