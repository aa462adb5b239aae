package briridex

import acceptreject.AcceptRejectMode
import acceptreject.ListCopyKey
import app.agenda2.AcceptRejectProgramAgenda
import app.event.model.ProgramType
import app.flow.util.DateRangeFormatter
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

/**
 * Factory responsible for producing UI options and typed filters for a specific filter facet.
 */
interface FilterFactory {
    /**
     * Each factory reports the same kind as the FilterType it creates, keeping options and
     * selections on one facet.
     */
    val type: FilterKind

    /** Copy key of the facet label. */
    val label: ListCopyKey

    /**
     * Produces user-visible filter options for the supplied [agendas].
     * - Return an empty list when the facet should be hidden for [viewMode] or the supplied data.
     */
    fun buildSections(
        viewMode: AcceptRejectMode,
        agendas: List<AcceptRejectProgramAgenda>,
        uiCopiesProvider: UiCopiesFormatter,
        dateUtilsType: DateRangeFormatter,
        platformConstantCopyProvider: TextResolver,
        types: ArrayList<out ProgramType>,
    ): List<FilterOption>

    /**
     * Instantiates a [FilterType] that captures the current selection set.
     */
    fun createFilterType(
        myEventParticipantId: String,
        selectedIds: Set<Any>
    ): FilterType
}
