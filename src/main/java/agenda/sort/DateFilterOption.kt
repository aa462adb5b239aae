/*
 * Builds a filter that picks agendas by day. The option holds the selected day-start epoch millis
 * and turns them into a SelectedIdsFilter. Its Factory lists the choosable days from the agendas.
 * Each choice's identifier is a dayStartEpochMillis value, the same key SelectedIdsFilter matches
 * on, so ids picked from these choices select the agendas of those days.
 */
package agenda.sort

import app.flow.util.DateRangeFormatter
import app.plugins.Plugin
import app.plugins.PluginKey
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import staticdata.UiCopyKey

/**
 * The PluginKey string is the Date filter type's string, so every DateFilterOption shares one key.
 */
class DateFilterOption(
    val selectedDates: Set<Any>
) : PluginKey(DEFAULT_META_TYPE.toString()), ScheduleFilterOption {

    override val metaType: FilterType
        get() = DEFAULT_META_TYPE


    override fun containsId(
        id: Any
    ): Boolean {
        // Ids are expected to be dayStartEpochMillis values as produced by filterAndSort.
        return selectedDates.contains(id)
    }

    override fun createFilter(): Plugin<ScheduleProgramAgenda> {
        return SelectedIdsFilter(selectedDates)
    }

    override fun size(): Int {
        return selectedDates.size
    }

    companion object {
        val FACTORY = Factory()

        val DEFAULT_META_TYPE = FilterType.Date
    }

    class Factory : FilterOptionFactory {

        override fun create(
            selectedIds: Set<Any>
        ): ScheduleFilterOption {
            return DateFilterOption(selectedIds)
        }

        /**
         * Example: agendas spread over two days give two choices in ascending day order; agendas
         * that all fall on one day give an empty list.
         */
        override fun filterAndSort(
            agendas: List<ScheduleProgramAgenda>,
            dateUtilsType: DateRangeFormatter
        ): List<ScheduleListPluginUiOption> {
            // distinctBy keeps the first agenda seen for each day, so that agenda's timeFrom
            // supplies the formatted label.
            return agendas.asSequence()
                .distinctBy(AgendaDateExtractor)
                .sortedWith(DateComparator<Any>())
                .map { agenda ->
                    ScheduleListPluginUiOption(
                        identifier = agenda.timeBound.dayStartEpochMillis,
                        name = dateUtilsType.formatDate(agenda.timeBound.timeFrom.toLocalDate())
                    )
                }.toList()
                .let { options ->
                    if (options.size <= 1) {
                        emptyList()
                    } else {
                        options
                    }
                }
        }

        class DateComparator<T> : Comparator<ScheduleProgramAgenda> {

            override fun compare(
                o0: ScheduleProgramAgenda,
                o1: ScheduleProgramAgenda
            ): Int {
                return compareValues(
                    o0.timeBound.dayStartEpochMillis,
                    o1.timeBound.dayStartEpochMillis
                )
            }

        }

        object AgendaDateExtractor : (ScheduleProgramAgenda) -> Long {
            override fun invoke(
                agenda: ScheduleProgramAgenda
            ): Long {
                return agenda.timeBound.dayStartEpochMillis
            }
        }

        override val metaType: FilterType
            get() = DEFAULT_META_TYPE

        override val uiType: UiCopyKey
            get() = UiCopyKey.DAYS
    }

}
