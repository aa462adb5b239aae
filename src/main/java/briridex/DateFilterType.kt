/*
 * Provides the date facet: its factory turns agendas into one option per start day, and a filter
 * type built from a selection applies it through SelectedIdFilter. Option identifiers and the
 * filter both use timeBound.dayStartEpochMillis, so a selected option ID matches agendas by that
 * same value.
 */
package briridex

import acceptreject.AcceptRejectMode
import acceptreject.ListCopyKey
import app.agenda2.AcceptRejectProgramAgenda
import app.event.model.ProgramType
import app.flow.util.DateRangeFormatter
import app.plugins.Plugin
import app.plugins.PluginKey
import app.ui.LocaleDateFormatter
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

/**
 * Date facet selection filter; matches agendas by their start time.
 */
class DateFilterType(val selectedIds: Set<Any>) :
    PluginKey(DATE_TYPE.toString()),
    FilterType {
    override val type: FilterKind = DATE_TYPE

    override fun containsId(id: Any): Boolean = selectedIds.contains(id)

    override fun createFilter(): Plugin<AcceptRejectProgramAgenda> {
        return SelectedIdFilter(selectedIds)
    }

    override val size: Int
        get() = selectedIds.size

    class DateFilterFactory : FilterFactory {
        override val type: FilterKind get() = DATE_TYPE
        override val label: ListCopyKey get() = DAYS_UNIT

        override fun buildSections(
            viewMode: AcceptRejectMode,
            agendas: List<AcceptRejectProgramAgenda>,
            uiCopiesProvider: UiCopiesFormatter,
            dateUtilsType: DateRangeFormatter,
            platformConstantCopyProvider: TextResolver,
            types: ArrayList<out ProgramType>,
        ): List<FilterOption> {
            // Agendas are deduplicated by start day, keeping the first one per day in list order,
            // then sorted by start time, and each option is named by its formatted start date. The
            // formatter passed in must be a LocaleDateFormatter, or the cast throws.
            val options = agendas
                .asSequence()
                .distinctBy(ItemIdMapper)
                .sortedWith(ItemDateComparator())
                .map { agenda ->
                    FilterOption(
                        identifier = agenda.timeBound.dayStartEpochMillis,
                        name = (dateUtilsType as LocaleDateFormatter).formatDate(agenda.timeBound.timeFrom.toLocalDate())
                    )
                }
                .toList()
            // A single day leaves nothing to choose between, so the facet is hidden: three agendas
            // all on one day give one option and thus an empty list.
            return if (options.size <= 1) emptyList() else options
        }

        override fun createFilterType(
            myEventParticipantId: String,
            selectedIds: Set<Any>
        ): FilterType {
            return DateFilterType(selectedIds)
        }
    }

    companion object {
        val FACTORY = DateFilterFactory()
        private val DATE_TYPE: FilterKind = FilterKind.Date
        private val DAYS_UNIT: ListCopyKey = ListCopyKey.DAYS
    }
}
