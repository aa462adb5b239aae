/*
 * Provides the participation status facet. Its factory offers a fixed set of status options chosen
 * by view mode rather than read from the agendas, and a filter type built from the chosen statuses
 * filters through ParticipantStatusFilter. Most option labels come from the TextResolver under the
 * participationStatus group, keyed by each constant's Json name.
 */
package briridex

import acceptreject.AcceptRejectMode
import acceptreject.ListCopyKey
import app.agenda2.AcceptRejectProgramAgenda
import app.event.model.ProgramType
import app.flow.util.DateRangeFormatter
import app.plugins.Plugin
import app.plugins.PluginKey
import com.squareup.moshi.Json
import participation.ParticipationStatus
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

class StatusFilterType(
    private val myEventParticipantId: String,
    private val selectedIds: Set<Any>
) : PluginKey(TYPE_KEY.toString()),
    FilterType {
    override val type: FilterKind = TYPE_KEY

    override fun containsId(id: Any): Boolean {
        return selectedIds.contains(id)
    }

    override fun createFilter(): Plugin<AcceptRejectProgramAgenda> {
        return ParticipantStatusFilter(myEventParticipantId, selectedIds)
    }

    override val size: Int
        get() = selectedIds.size

    class StatusFilterFactory : FilterFactory {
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
            // With no agendas the facet is hidden. Otherwise the options do not depend on the
            // agendas and, unlike the other facets, are never dropped for having too few.
            if (agendas.isEmpty()) {
                return emptyList()
            }
            val labels = when (viewMode) {
                AcceptRejectMode.MANAGE_ACCEPT_REJECT -> {
                    // The field lookup reads the @Json annotation on the status constant. A
                    // constant annotated @Json(name = "x") resolves with key "x", and one without
                    // the annotation falls back to its Kotlin name.
                    listOf(
                        ParticipationStatus.Unaccepted,
                        ParticipationStatus.Accepted,
                        ParticipationStatus.Rejected
                    ).map { statusCode ->
                        val copyFieldKey = ParticipationStatus::class.java.getField(statusCode.name).getAnnotation(
                            Json::class.java
                        )?.name ?: statusCode.name
                        FilterOption(statusCode, platformConstantCopyProvider.resolveText("participationStatus", copyFieldKey))
                    }
                }
                // Representative assignment offers just two options: pending, labelled the same
                // way as above, and Accepted, labelled with the assigned copy from
                // UiCopiesFormatter instead of the resolver.
                AcceptRejectMode.ASSIGN_MEETING_REPRESENTATIVE -> {
                    listOf(
                        FilterOption(ParticipationStatus.MeetingRepAssignmentPending, platformConstantCopyProvider.resolveText("participationStatus",
                            ParticipationStatus::class.java.getField(ParticipationStatus.MeetingRepAssignmentPending.name).getAnnotation(Json::class.java)?.name ?: ParticipationStatus.MeetingRepAssignmentPending.name
                        )),
                        FilterOption(ParticipationStatus.Accepted, uiCopiesProvider.formatCopy(ListCopyKey.MEETING_REP_ASSIGNED_FILTER))
                    )

                }
            }
            return labels
        }

        override fun createFilterType(
            myEventParticipantId: String,
            selectedIds: Set<Any>
        ): FilterType {
            return StatusFilterType(myEventParticipantId, selectedIds)
        }
    }

    companion object {
        val FACTORY = StatusFilterFactory()
        val TYPE_KEY = FilterKind.Status
        private val LABEL_KEY = ListCopyKey.STATUS
    }
}
