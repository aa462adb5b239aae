/*
 * Builds a filter by main organisation representative. The option holds the selected
 * representative names and produces a RepresentativeIdFilter. Its Factory lists one choice per
 * representative, taken only from meeting agendas with a main organisation participation. Each
 * choice uses the representative name, or an empty string when it is missing, as identifier and
 * the email as label. That identifier matches the value RepresentativeIdFilter compares.
 */
package agenda.sort

import app.flow.util.DateRangeFormatter
import app.plugins.Plugin
import app.plugins.PluginKey
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import staticdata.UiCopyKey

class RepresentativeFilterOption(
    val selectedIds: Set<Any>
) : PluginKey(DEFAULT_META_TYPE.toString()), ScheduleFilterOption {

    override val metaType: FilterType
        get() = DEFAULT_META_TYPE

    override fun containsId(
        id: Any
    ): Boolean {
        // Ids are representative names as produced by ParticipantKeyExtractor.
        return selectedIds.contains(id)
    }

    override fun createFilter(): Plugin<ScheduleProgramAgenda> {
        return RepresentativeIdFilter(selectedIds)
    }

    override fun size(): Int {
        return selectedIds.size
    }

    companion object {
        val FACTORY = Factory()

        val DEFAULT_META_TYPE = FilterType.MeetingReps
    }

    class Factory : FilterOptionFactory {

        override fun create(
            selectedIds: Set<Any>
        ): ScheduleFilterOption {
            return RepresentativeFilterOption(selectedIds)
        }

        /**
         * Example: three such meetings with representatives named A, A and B give two choices,
         * sorted by email; if only one choice remains, the result is empty.
         */
        override fun filterAndSort(
            agendas: List<ScheduleProgramAgenda>,
            dateUtilsType: DateRangeFormatter
        ): List<ScheduleListPluginUiOption> {
            // The matcher must run before the two extractors, because they cast the participation
            // to MainOrganisationParticipation without checking it.
            return agendas.asSequence()
                .filterIsInstance<ScheduleProgramAgenda.ScheduleMeetingProgramAgenda>()
                .filter(IsMainOrganisationMatcher)
                .distinctBy(MainOrganisationIdExtractor)
                .mapNotNull(ParticipantKeyExtractor)
                .sortedWith(KeyComparator<Any>())
                .toList()
                .let { options ->
                    if (options.size <= 1) {
                        emptyList()
                    } else {
                        options
                    }
                }
        }

        /**
         * Matches meeting agendas whose participant is a main organisation participation.
         */
        object IsMainOrganisationMatcher : (ScheduleProgramAgenda.ScheduleMeetingProgramAgenda) -> Boolean {
            override fun invoke(
                agendaPlugin: ScheduleProgramAgenda.ScheduleMeetingProgramAgenda
            ): Boolean {
                val participation = agendaPlugin.meetingParticipations.participation
                return participation is ScheduleMeetingProgramParticipation.MainOrganisationParticipation
            }
        }

        /**
         * Key that keeps one option per representative.
         */
        object MainOrganisationIdExtractor : (ScheduleProgramAgenda.ScheduleMeetingProgramAgenda) -> String? {
            override fun invoke(
                agenda: ScheduleProgramAgenda.ScheduleMeetingProgramAgenda
            ): String? {
                // Agendas with no participation data or no name all get the null key, so
                // distinctBy keeps only the first of them.
                return (agenda.meetingParticipations.participation as
                        ScheduleMeetingProgramParticipation.MainOrganisationParticipation)
                    .mainParticipationData
                    ?.name
            }
        }

        /**
         * Extracts the rep.
         */
        object ParticipantKeyExtractor : (ScheduleProgramAgenda.ScheduleMeetingProgramAgenda) -> ScheduleListPluginUiOption? {
            override fun invoke(
                agenda: ScheduleProgramAgenda.ScheduleMeetingProgramAgenda
            ): ScheduleListPluginUiOption? {
                val data = (agenda.meetingParticipations.participation as
                        ScheduleMeetingProgramParticipation.MainOrganisationParticipation)
                    .mainParticipationData
                // Deduplication already ran, so if the first agenda kept for a name has no data or
                // no email, that name gets no choice even when a later agenda has an email.
                if (data != null) {
                    val email = data.email
                    if (email != null) {
                        return ScheduleListPluginUiOption(
                            identifier = data.name.orEmpty(),
                            name = email
                        )
                    }
                }
                return null
            }
        }

        class KeyComparator<T> : Comparator<ScheduleListPluginUiOption> {

            override fun compare(
                o0: ScheduleListPluginUiOption,
                o1: ScheduleListPluginUiOption
            ): Int {
                // The name compared here holds the email, so choices are ordered by email in
                // String natural order.
                return compareValues(o0.name, o1.name)
            }
        }

        override val metaType: FilterType
            get() = DEFAULT_META_TYPE

        override val uiType: UiCopyKey
            get() = UiCopyKey.REPRESENTATIVE
    }

}
