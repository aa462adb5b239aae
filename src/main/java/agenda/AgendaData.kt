/*
 * Models a loaded agenda entry as a closed set of three variants: a calvelor agenda, an activity
 * and a meeting. Fields every variant must supply, such as date, time range, note, location,
 * participant cells, subtype and the note-taking flag, sit on the sealed interface, so callers can
 * render any entry without checking its type. Callers switch on the variant only for its extra
 * data: calvelor questions and topic, activity assets and instructions, or meeting follow-up,
 * no-show and edit-button state.
 */
package agenda

import app.feedback.MultiFileItem
import app.event.model.LayoutType
import participation.MeetingProgramAgendaParticipations
import agenda.SubTypeData
import participation.CalvelorProgramAgendaParticipations
import app.schedule.DetailsListItem
import app.schedule.ParticipantCellModel
import app.schedule.ScheduleDetailsViewModel
import app.ui.listeners.AgendaTypeAdapter

/**
 * Because the interface is sealed, a `when` over AgendaData has exactly these three cases, and
 * adding a variant forces every exhaustive `when` to handle it.
 */
sealed interface AgendaData {

    val locationLabel: String?
    val cellViewModels: List<DetailsListItem>
    val timeFromToString: String?
    val dateString: String?
    val note: String?
    val participantsCount: Int
    val subType: AgendaTypeAdapter<SubTypeData>?
    val locationType: LayoutType
    val isNoteTakingAllowed: Boolean

    /**
     * cellViewModels is narrowed to calvelor participant cells and still satisfies the interface's
     * DetailsListItem list type, since List is covariant; isNoteTakingAllowed defaults to true.
     */
    data class CalvelorAgendaDataLoaded(
        override val dateString: String,
        override val timeFromToString: String,
        val calvelorParticipations: CalvelorProgramAgendaParticipations,
        val selectedQuestions: List<String>,
        override val subType: AgendaTypeAdapter<SubTypeData>?,
        override val note: String?,
        val calvelorTopic: String,
        val agendaType: AgendaType,
        override val cellViewModels: List<ParticipantCellModel.CalvelorParticipantCellViewModel>,
        override val locationLabel: String?,
        override val locationType: LayoutType,
        override val isNoteTakingAllowed: Boolean = true
    ) : AgendaData {
        /**
         * The count is taken from the participant cells, so two cells give 2 and it cannot drift
         * from the list.
         */
        override val participantsCount: Int
            get() = cellViewModels.size
    }

    data class ActivityDataLoaded(
        val name: String,
        val activityUrl: String?,
        val sponsoredByLabel: String?,
        val description: String?,
        val instructions: String?,
        val showNotAttendingLabel: Boolean,
        val assets: List<MultiFileItem.FileCellViewModel>,
        override val dateString: String,
        override val timeFromToString: String,
        override val note: String?,
        override val locationLabel: String?,
        val agendaType: AgendaType,
        override val isNoteTakingAllowed: Boolean = true
    ) : AgendaData {

        /**
         * These overrides are fixed getters rather than constructor properties: every activity has
         * no cells, a count of 0, a null subtype and ACTIVITY layout, and none of them affect
         * equals, copy or toString.
         */
        override val cellViewModels: List<DetailsListItem>
            get() = emptyList()
        override val participantsCount: Int
            get() = 0
        override val subType: AgendaTypeAdapter<SubTypeData>?
            get() = null
        override val locationType: LayoutType
            get() = LayoutType.ACTIVITY
    }

    /**
     * Unlike the calvelor variant, participantsCount is supplied directly rather than counted
     * from cellViewModels, so the two values can differ.
     */
    data class MeetingAgendaDataLoaded(
        override val dateString: String,
        override val timeFromToString: String,
        val meetingParticipations: MeetingProgramAgendaParticipations,
        override val note: String?,
        override val subType: AgendaTypeAdapter<SubTypeData>?,
        val agendaType: AgendaType,
        override val cellViewModels: List<DetailsListItem>,
        val requestFollowupState: ScheduleDetailsViewModel.FollowUpStatus,
        val noShowState: ScheduleDetailsViewModel.NoShowMark,
        val showNoShowAfterXMinutes: Int?,
        override val participantsCount: Int,
        override val locationLabel: String?,
        override val locationType: LayoutType,
        val editButtonState: MeetingVisibility,
        override val isNoteTakingAllowed: Boolean
    ) : AgendaData
}
