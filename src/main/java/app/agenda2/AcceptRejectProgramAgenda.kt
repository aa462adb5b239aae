/*
 * Models a program agenda entry in one of two immutable variants, each wrapping a data object and
 * a participations object. Both forward timing, sub-types, id and status to their data and take
 * the title from its programId. withColleagues is the one behavioural difference: the meeting
 * variant returns a copy with its colleague flag derived from the list, while the Calvelor variant
 * returns itself unchanged.
 */
package app.agenda2

import agenda.AgendaItem
import participation.BaseParticipant
import agenda.AgendaStatus
import participation.MeetingProgramAgendaParticipations
import agenda.SubTypeData
import participation.CalvelorProgramAgendaParticipations
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramAgendaData
import com.norrovan.acceptreject.data.AcceptRejectCalvelorProgramAgendaData
import com.norrovan.core.classes.TimeBound
import com.norrovan.cymelix.data.MeetingColleague
import app.ui.listeners.AgendaTypeAdapter

interface AcceptRejectProgramAgenda: AgendaItem {
    val title: String
    val participations: BaseParticipant

    /**
     * Returns the agenda adjusted for the given colleagues; callers should use the result, since
     * neither variant changes in place.
     */
    fun withColleagues(availableColleagues: List<MeetingColleague>): AcceptRejectProgramAgenda

    /**
     * Only colleaguesAvailableToAdd is driven by withColleagues; meetingRepsAvailableToAdd keeps
     * whatever value the instance was built with.
     */
    data class AcceptRejectMeetingProgramAgenda(
        val data: AcceptRejectMeetingProgramAgendaData,
        val meetingParticipations: MeetingProgramAgendaParticipations,
        val colleaguesAvailableToAdd: Boolean,
        val meetingRepsAvailableToAdd: Boolean,
    ): AcceptRejectProgramAgenda {
        override val timeBound: TimeBound
            get() = data.time

        override val participants: List<AgendaTypeAdapter<SubTypeData>>
            get() = data.subTypes

        /**
         * The title is the program id, not a separate display name.
         */
        override val title: String
            get() = data.programId

        override val id: String
            get() = data.id
        override val completionStatus: AgendaStatus
            get() = data.status
        /**
         * Meeting agendas read participation here, whereas the Calvelor variant reads
         * myParticipation.
         */
        override val participations: BaseParticipant
            get() = meetingParticipations.participation

        override fun withColleagues(availableColleagues: List<MeetingColleague>): AcceptRejectProgramAgenda {
            // copy keeps every other field; an empty list gives false, and a list of two
            // colleagues, duplicates included, gives true.
            return this.copy(colleaguesAvailableToAdd = availableColleagues.isNotEmpty())
        }

    }

    /**
     * Unlike the meeting variant, this one holds no availability flags, only its data and its
     * participations.
     */
    data class AcceptRejectCalvelorProgramAgenda(
        val data: AcceptRejectCalvelorProgramAgendaData,
        val calvelorParticipations: CalvelorProgramAgendaParticipations,
    ): AcceptRejectProgramAgenda {
        override val timeBound: TimeBound
            get() = data.time

        override val participants: List<AgendaTypeAdapter<SubTypeData>>
            get() = data.subTypes

        override val title: String
            get() = data.programId

        override val id: String
            get() = data.id
        override val completionStatus: AgendaStatus
            get() = data.status
        override val participations: BaseParticipant
            get() = calvelorParticipations.myParticipation

        /**
         * Calvelor agendas carry no colleague flag, so the same instance comes back whatever list
         * is passed.
         */
        override fun withColleagues(availableColleagues: List<MeetingColleague>): AcceptRejectProgramAgenda {
            return this
        }

    }
}
