/*
 * Narrows agendas to the selected representative names; an empty selection returns the sequence
 * unchanged. Meeting agendas with a main organisation participation are matched by the
 * representative name. A missing name is compared as the empty string, which is the same
 * identifier ParticipantKeyExtractor gives it.
 */
package agenda.sort

import app.plugins.Plugin
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

class RepresentativeIdFilter(
    val selectedIds: Set<Any>,
) : Plugin<ScheduleProgramAgenda> {

    override fun transform(
        list: Sequence<ScheduleProgramAgenda>
    ): Sequence<ScheduleProgramAgenda> {
        return if (selectedIds.isEmpty()) {
            list
        } else {
            // The participation type is read from the same participation the option builder reads.
            list.filter { agenda ->
                if (agenda is ScheduleProgramAgenda.ScheduleMeetingProgramAgenda &&
                    agenda.meetingParticipations.participation is ScheduleMeetingProgramParticipation.MainOrganisationParticipation
                ) {
                    selectedIds.contains(
                        agenda.meetingParticipations.participation
                            .mainParticipationData?.name ?: ""
                    )
                } else {
                    // Anything else is matched by its day
                    selectedIds.contains(agenda.timeBound.timeFrom.toLocalDate())
                }
            }
        }
    }

    /**
     * clear does nothing; the filter holds no state beyond selectedIds.
     */
    override fun clear() {

    }

}
