/*
 * Groups agenda items by the calendar day of their start time, builds a short localized header for
 * each day, and orders the day sections by the earliest start instant found in each day.
 * groupByTimeSession keeps days in first-seen order and items in input order within each day.
 * sortSections then reorders those groups with EntryDateComparator and returns them as an
 * unmodifiable map. Of the injected formatting and resource providers, only the locale of
 * timeFormatter is read here; the rest are handed to SectionListBuilder.
 */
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
    override val fontProvider: ContextResourceProvider,
    override val trussProvider: RepositoryProvider,
    override val timeFormatter: LocaleDateFormatter
) : SectionListBuilder<LocalDate>() {
    /**
     * The day key comes from timeFrom.toLocalDate(). For example, items starting at 9:00 on day A,
     * 10:00 on day B and 14:00 on day A give A to [9:00, 14:00] and B to [10:00], with A first. An
     * empty input gives an empty map.
     */
    override fun groupByTimeSession(items: List<TalteTixItemInfo>): LinkedHashMap<LocalDate, MutableList<TalteTixItemInfo>> = with(items) {
        val linkedHashMap: LinkedHashMap<LocalDate, MutableList<TalteTixItemInfo>> = LinkedHashMap()
        for (item in this) {
            val dateTime = item.dataInfo.timeSession.time.timeFrom
            val date = dateTime.toLocalDate()
            var dayItems = linkedHashMap.get(date)
            if ((dayItems == null)) {
                dayItems = ArrayList()
                linkedHashMap[date] = dayItems
            }
            dayItems.add(item)
        }
        return linkedHashMap
    }

    override fun toSectionHeader(keyItem: LocalDate): AgendaCellViewModel.HeaderCellViewModel = with(keyItem) {
        val dayOfWeek = this.dayOfWeek
        val textStyle = TextStyle.SHORT
        val locale = timeFormatter.locale
        // The header reads short weekday name, comma, short month name, then the unpadded day of
        // month, so day 5 shows as "5". Both names follow the formatter's locale.
        val headerText = dayOfWeek.getDisplayName(textStyle, locale) + ", " + this.month.getDisplayName(
            textStyle,
            locale
        ) + " " + this.dayOfMonth
        // The same string fills both constructor arguments.
        return AgendaCellViewModel.HeaderCellViewModel(headerText, headerText)
    }

    override fun sortSections(grouping: Map<LocalDate, List<TalteTixItemInfo>>): Map<LocalDate, List<TalteTixItemInfo>> = with(grouping) {
        // mutableMapOf returns an insertion-ordered map, so entries keep the sorted order when
        // copied in.
        val linkedHashMap: MutableMap<LocalDate, List<TalteTixItemInfo>> = mutableMapOf()
        for (entry in this.entries.sortedWith(EntryDateComparator())) {
            linkedHashMap[entry.key] = entry.value
        }
        return linkedHashMap.toUnmodifiableMap()
    }

    class EntryDateComparator : Comparator<Map.Entry<LocalDate, List<TalteTixItemInfo>>> {
        override fun compare(
            entry1: Map.Entry<LocalDate, List<TalteTixItemInfo>>,
            entry2: Map.Entry<LocalDate, List<TalteTixItemInfo>>
        ): Int {
            // Sorts on the smallest startEpochMillis in each day's list, not on the LocalDate key.
            // An empty list gives null, and compareValues places null before any value.
            val instant1 = entry1.value.map { it.dataInfo.timeSession.time.startEpochMillis }.minOrNull()
            val instant2 = entry2.value.map { it.dataInfo.timeSession.time.startEpochMillis }.minOrNull()

            return compareValues(instant1, instant2)
        }
    }
}
