/*
 * Provides the program type facet, shown only in MANAGE_ACCEPT_REJECT mode. Its factory collects
 * the participant sub types of all agendas, keeps those PaidMeetingMapper accepts, and makes one
 * option per distinct entry with the sub type value as identifier. TypeSelectionFilter then
 * matches agendas that share any selected value.
 */
package briridex

import acceptreject.AcceptRejectMode
import acceptreject.ListCopyKey
import app.agenda2.AcceptRejectProgramAgenda
import app.event.model.ProgramType
import app.flow.util.DateRangeFormatter
import app.plugins.Plugin
import app.plugins.PluginKey
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import agenda.SubTypeData

/**
 * Type facet selection filter; matches agendas by the sub types of their participants.
 */
class TypeFilterType(val selectedIds: Set<Any>) :
    PluginKey(TYPE_KEY.toString()),
    FilterType {
    override val type: FilterKind = TYPE_KEY

    override fun containsId(id: Any): Boolean = selectedIds.contains(id)

    override fun createFilter(): Plugin<AcceptRejectProgramAgenda> {
        return TypeSelectionFilter(selectedIds)
    }

    override val size: Int
        get() = selectedIds.size

    class TypeFilterFactory : FilterFactory {

        override val type: FilterKind
            get() = TYPE_KEY
        override val label: ListCopyKey
            get() = LABEL_KEY

        override fun buildSections(
            viewMode: AcceptRejectMode,
            agendas: List<AcceptRejectProgramAgenda>,
            uiCopiesProvider: UiCopiesFormatter,
            dateUtilsType: DateRangeFormatter,
            platformConstantCopyProvider: TextResolver,
            types: ArrayList<out ProgramType>,
        ): List<FilterOption> {
            val showTypeFilter = viewMode == AcceptRejectMode.MANAGE_ACCEPT_REJECT
            if (!showTypeFilter) return emptyList()

            // Example: three types of which one is a meetings program and a buyer-seller program sets
            // the flag; two meetings programs never do.
            val typesAsPrograms = types.toSet().filter { it.isMeetingsProgram }
            // True only when exactly one distinct program in types is a meetings program and that
            // one is buyer-seller.
            val trueForOnlybuyerseller = typesAsPrograms.size == 1 && typesAsPrograms.first().isBuyerSellerProgram
            // Deduplication uses the adapters' own equality and sorting uses their labels, so the
            // option order follows labels, not sub type values.
            val labels = agendas
                .asSequence()
                .flatMap(ItemFieldMapper)
                .filter(PaidMeetingMapper)
                .distinct()
                .sortedWith(ItemTitleComparator())
                .map { agendaTypeTarget ->
                    val conditionallyFixedName = when (agendaTypeTarget.value) {
                        // Only under the flag is the paid-meeting option renamed to the general
                        // MEETINGS copy; its identifier stays PAID_MEETING, so selection still
                        // matches.
                        SubTypeData.PAID_MEETING -> {
                            if (trueForOnlybuyerseller) {
                                uiCopiesProvider.formatCopy(ListCopyKey.MEETINGS)
                            } else {
                                agendaTypeTarget.label
                            }
                        }

                        else -> agendaTypeTarget.label
                    }
                    FilterOption(
                        identifier = agendaTypeTarget.value,
                        name = conditionallyFixedName
                    )
                }
                .toList()
            // One option leaves nothing to choose, so the facet is hidden: agendas whose only kept
            // sub type is PAID_MEETING give an empty list.
            return if (labels.size <= 1) emptyList() else labels
        }

        override fun createFilterType(
            myEventParticipantId: String,
            selectedIds: Set<Any>
        ): FilterType {
            return TypeFilterType(selectedIds)
        }
    }

    companion object {
        val FACTORY = TypeFilterFactory()
        private val TYPE_KEY = FilterKind.Type
        private val LABEL_KEY = ListCopyKey.TYPE
    }
}
