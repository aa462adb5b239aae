/*
 * Models the rows of an accept/reject agenda list as one sealed hierarchy: a program header row
 * plus three kinds of agenda cell. Each item carries its own fixed viewType, from 100 to 103, and
 * an isHeader flag that is true only for the header. The cells also implement
 * AcceptRejectCellData, and two of them MeetingStatusFlags, so shared fields can be read without
 * casting. Derived fields such as participationSummary are read from the participations object
 * once, when the cell is constructed.
 */
package app.agenda2

import app.displaynote.DisplayNoteInfo
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.meeting.classes.DefaultMainIndividualParticipationData
import agenda.AgendaType
import participation.MainProgramParticipant
import participation.MeetingProgramAgendaParticipations
import agenda.SubTypeData
import participation.CalvelorParticipation
import participation.CalvelorProgramAgendaParticipations

/**
 * Being sealed, every implementation is declared here, so a when over the item type can be
 * exhaustive without an else branch.
 */
sealed interface AcceptRejectListItem {
    val isHeader: Boolean
    val viewType: Int

    data class AcceptRejectListHeaderCellViewModel(
        val programId: String,
        val programName: String,
        val backgroundId: Int,
        val programImageId: Int,
        val displayNoteInfo: DisplayNoteInfo?
    ) : AcceptRejectListItem {
        override val isHeader: Boolean get() = true
        /**
         * Each item kind has its own value; a new kind needs a new value so rows don't share a
         * layout.
         */
        override val viewType: Int get() = 100
    }

    data class AcceptRejectListMeetingCellViewModel(
        override val agendaId: String,
        override val programId: String,
        val meetingParticipations: MeetingProgramAgendaParticipations,
        override val dateString: String,
        override val timeString: String,
        val shouldShowCymeLix: Boolean,
        override val isAcceptedByMe: Boolean,
        override val isRejectedByMe: Boolean,
        val isNewMeetingFromDropout: Boolean,
        override val isConfirmedMeeting: Boolean,
        val isRejectableMeeting: Boolean,
        val showNoColleagueAvailable: Boolean,
        val subType: AgendaTypeAdapter<SubTypeData>?,
        override val myParticipationUiVersion: Int,
        val hideRejectButton: Boolean,
        val maxColleaguesAddLimit: Int,
        val otherParticipationReasonLabel: String,
        val myReasonLabel: String,
        val primaryParticipationReason: String?
    ) : AcceptRejectListItem, AcceptRejectCellData, MeetingStatusFlags {
        override val isHeader: Boolean get() = false
        override val viewType: Int get() = 101
        /**
         * Computed once at construction; being declared in the body, it is left out of the data
         * class's equals, hashCode and toString, though copy recomputes it.
         */
        val hasParticipations: Boolean = meetingParticipations.myColleagues.isNotEmpty()
        /**
         * Narrowed to MainProgramParticipant, which compiles only because it is a subtype of the
         * interface's BaseParticipant.
         */
        override val participationSummary: MainProgramParticipant =
            meetingParticipations.mainParticipationFromMyOrg
        override val type: AgendaType get() = AgendaType.MEETING
    }

    /**
     * Unlike the meeting cell, this one does not implement MeetingStatusFlags and carries no
     * accepted, rejected or confirmed state; subType defaults to null, so callers may omit it.
     */
    data class AcceptRejectListMeetingRepAssignmentCellViewModel(
        override val agendaId: String,
        override val programId: String,
        val meetingParticipations: MeetingProgramAgendaParticipations,
        override val dateString: String,
        override val timeString: String,
        val shouldShowManageMeetingRep: Boolean,
        val shouldShowNoMeetingRepAvailable: Boolean,
        val assignedMeetingRepName: String?,
        val subType: AgendaTypeAdapter<SubTypeData>? = null,
        override val myParticipationUiVersion: Int,
        val otherParticipationReasonLabel: String,
        val myReasonLabel: String,
        val primaryParticipationReason: String?,
        val mainParticipationData: DefaultMainIndividualParticipationData,
    ) : AcceptRejectListItem, AcceptRejectCellData {
        override val isHeader: Boolean get() = false
        override val viewType: Int get() = 102
        override val participationSummary: MainProgramParticipant =
            meetingParticipations.mainParticipationFromMyOrg
        override val type: AgendaType get() = AgendaType.MEETING
    }

    /**
     * Takes its summary from myParticipation rather than mainParticipation, and its type is
     * CALVELOR.
     */
    data class AcceptRejectListCalvelorCellViewModel(
        override val agendaId: String,
        override val programId: String,
        val meetingParticipations: CalvelorProgramAgendaParticipations,
        override val dateString: String,
        override val timeString: String,
        override val isAcceptedByMe: Boolean,
        override val isRejectedByMe: Boolean,
        override val isConfirmedMeeting: Boolean,
        val topicName: String,
        val selectedQuestions: List<String>,
        val subType: AgendaTypeAdapter<SubTypeData>?,
        override val myParticipationUiVersion: Int,
    ) : AcceptRejectListItem, AcceptRejectCellData, MeetingStatusFlags {
        override val isHeader: Boolean get() = false
        override val viewType: Int get() = 103
        /**
         * CalvelorParticipation must likewise be a BaseParticipant subtype for this override to
         * compile.
         */
        override val participationSummary: CalvelorParticipation =
            meetingParticipations.myParticipation
        override val type: AgendaType get() = AgendaType.CALVELOR
    }
}
