/*
 * Turns each pair of activity responses and optional display note into listing screen state: an
 * empty list gives Empty, anything else gives ListLoaded with one cell model per activity. The
 * collector writes straight into the view model's uiState, so the last emission to arrive decides
 * what is shown.
 */
package activitylisting

import activitylisting.ActivityListingViewModel.ActivityListingState.Empty
import activitylisting.ActivityListingViewModel.ActivityListingState.ListLoaded
import app.activityselection.ActivityAction
import app.reimbursement.parcel.ActivityListingMode
import com.norrovan.ap.activitylisting.data.ActivityResponse
import app.event.model.DateFormatters
import app.displaynote.DisplayNoteInfo
import kotlinx.coroutines.flow.FlowCollector
import participation.ParticipationStatus

internal class ActivityListCollector(private val viewModel: ActivityListingViewModel) :
    FlowCollector<Pair<List<ActivityResponse>, DisplayNoteInfo?>> {

    override suspend fun emit(value: Pair<List<ActivityResponse>, DisplayNoteInfo?>) {
        // Only whether a note exists reaches the state; the note's content is dropped here.
        val isDisplayNoteAvailable = value.second != null
        if (value.first.isEmpty()) {
            viewModel.uiState.value = Empty(isDisplayNoteAvailable)
        } else {
            val dateFormatter = viewModel.navigator
            val activityList = mutableListOf<ActivityItemCellViewModel>()
            // Cells are built in the order ActivityTimeComparator gives, not in response order.
            for (activity in value.first.sortedWith(ActivityTimeComparator())) {
                // A status missing from participantCountMap counts as 0, so sparse maps still give
                // whole numbers.
                val attendedParticipantCount =
                    activity.participantCountMap[ParticipationStatus.Attended] ?: 0
                val unattendedParticipantCount =
                    activity.participantCountMap[ParticipationStatus.Unattended] ?: 0
                val unAcceptedMembersCount =
                    activity.participantCountMap[ParticipationStatus.Unaccepted] ?: 0
                val cancelledByAdminCount =
                    activity.participantCountMap[ParticipationStatus.AdminCancelled] ?: 0
                val cancelledByParticipantCount =
                    activity.participantCountMap[ParticipationStatus.ParticipantCancelled] ?: 0
                // Both kinds of cancellation merge into removedCount; for example, 1 admin and 2
                // participant cancellations give 3.
                val cancelledParticipantsCount = cancelledByParticipantCount + cancelledByAdminCount
                // Scheduled means attended plus unattended, for example 3 + 2 = 5; unaccepted
                // invitees stay separate as invitedCount.
                val scheduledMembersCount = attendedParticipantCount + unattendedParticipantCount
                // This state depends only on the listing mode, so every cell in one emission gets
                // the same value; the when covers all three modes without an else.
                val actionItemState = when (viewModel.participantArgs.mode) {
                    ActivityListingMode.EXPLORE_ACTIVITIES_AND_PARTICIPANTS -> ActionItemState.EXPLORE_ONLY
                    ActivityListingMode.MARK_ATTENDANCE -> ActionItemState.MARK_ATTENDANCE_STATE
                    ActivityListingMode.MANAGE_SCHEDULED_ACTIVITIES -> ActionItemState.MANAGE_SCHEDULED_ACTIVITY
                }

                val activityId = activity.id
                val dateString = DateFormatters.dayMonthFormatter
                    .withLocale(dateFormatter.locale)
                    .format(activity.time.timeFrom.toLocalDate())
                val dateTimeString = dateFormatter.formatTimeBound(activity.time, false)
                // This local shadows the viewModel property only inside the loop body; after the
                // loop, viewModel again means the listing view model.
                val viewModel = ActivityItemCellViewModel(
                    id = activityId,
                    activityName = activity.name,
                    location = activity.location,
                    dateDisplayable = dateString,
                    timeDisplayable = dateTimeString,
                    attendedCount = attendedParticipantCount,
                    scheduledCount = scheduledMembersCount,
                    removedCount = cancelledParticipantsCount,
                    invitedCount = unAcceptedMembersCount,
                    actionItemState = actionItemState,
                    badgeScanType = activity.eventBadgeScanType,
                    notifyButtonTitle = ActivityAction.NOTIFY_COLLEAGUES,
                    markAttendanceButtonTitle = ActivityAction.MARK_ATTENDANCE,
                    viewDetailsButtonTitle = ActivityAction.VIEW_DETAILS,
                    manageButtonTitle = ActivityAction.MANAGE_ATTENDEES,
                    showNotifyButton = activity.canNotifyOrganizationParticipants
                )
                activityList.add(viewModel)
            }
            // The whole list is published once, after every cell has been built.
            viewModel.uiState.value = ListLoaded(activityList, isDisplayNoteAvailable)
        }
    }
}
