/*
 * Tells DiffUtil how to compare rows of the accept/reject agenda list: which old and new rows are
 * the same item, whether their content changed, and which named fields changed. DiffUtil calls
 * areItemsTheSame first, then areContentsTheSame for matched pairs, and getChangePayload only for
 * pairs that match but whose contents differ. The payload strings let a bound row update only the
 * parts named in the list.
 */
package acceptreject

import app.agenda2.AcceptRejectCellData
import app.agenda2.AcceptRejectListItem
import app.agenda2.AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel
import app.agenda2.AcceptRejectListItem.AcceptRejectListHeaderCellViewModel
import app.agenda2.AcceptRejectListItem.AcceptRejectListMeetingCellViewModel
import app.agenda2.AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel
import app.agenda2.MeetingStatusFlags
import androidx.recyclerview.widget.DiffUtil

class AgendaListDiffCallback: DiffUtil.ItemCallback<AcceptRejectListItem>() {

    /**
     * Content is compared with equals only for the meeting, Calvelor and header rows. Any other
     * row type counts as changed.
     */
    override fun areContentsTheSame(oldItem: AcceptRejectListItem, newItem: AcceptRejectListItem): Boolean {
        // Rows of two different types always fall to else, so a matched pair whose type changed is
        // reported as changed.
        return when {
            oldItem is AcceptRejectListMeetingCellViewModel && newItem is AcceptRejectListMeetingCellViewModel -> {
                oldItem == newItem
            }
            oldItem is AcceptRejectListCalvelorCellViewModel && newItem is AcceptRejectListCalvelorCellViewModel -> {
                oldItem == newItem
            }
            oldItem is AcceptRejectListHeaderCellViewModel && newItem is AcceptRejectListHeaderCellViewModel -> {
                oldItem == newItem
            }
            else -> false
        }
    }

    /**
     * AcceptRejectCellData rows are checked first, so a header row that is also AcceptRejectCellData is matched by its key and
     * not by its id.
     */
    override fun areItemsTheSame(oldItem: AcceptRejectListItem, newItem: AcceptRejectListItem): Boolean {
        return when {
            // Example: two meeting rows with the same agendaId but different flags are the same
            // item, and areContentsTheSame then decides whether they are rebound.
            oldItem is AcceptRejectCellData && newItem is AcceptRejectCellData -> {
                oldItem.agendaId == newItem.agendaId
            }
            oldItem is AcceptRejectListHeaderCellViewModel && newItem is AcceptRejectListHeaderCellViewModel -> {
                oldItem.programId == newItem.programId
            }
            else -> false
        }
    }

    /**
     * Collects one tag per differing field and returns them as a list. It returns null when none
     * of the tracked fields differ, even if equals found other differences, and a null payload
     * leads to a full rebind of the row.
     */
    override fun getChangePayload(oldItem: AcceptRejectListItem, newItem: AcceptRejectListItem): Any? {
        val changePayload = mutableListOf<String>()
        // Both rows must be AcceptRejectCellData for the flag and meeting checks, so a header row
        // that is not one skips this whole block.
        if (oldItem is AcceptRejectCellData && newItem is AcceptRejectCellData) {
            when {
                // The participation flags are only checked when both rows are also AcceptRejectCellData.
                oldItem is MeetingStatusFlags &&
                        newItem is MeetingStatusFlags -> {
                    if (oldItem.isAcceptedByMe != newItem.isAcceptedByMe) {
                        changePayload.add("AcceptedChanged")
                    }
                    if (oldItem.isRejectedByMe != newItem.isRejectedByMe) {
                        changePayload.add("RejectedChanged")
                    }
                    if (oldItem.isConfirmedMeeting != newItem.isConfirmedMeeting) {
                        changePayload.add("ConfirmedChanged")
                    }
                }
            }
            when {
                oldItem is AcceptRejectListMeetingCellViewModel && newItem is AcceptRejectListMeetingCellViewModel -> {
                    var someItemChanged = false
                    if (oldItem.shouldShowCymeLix != newItem.shouldShowCymeLix) {
                        changePayload.add("ShouldShowCymeLixChanged")
                        someItemChanged = true
                    }
                    if (oldItem.showNoColleagueAvailable != newItem.showNoColleagueAvailable) {
                        changePayload.add("colleaguesAvailableChanged")
                        someItemChanged = true
                    }
                    // ColleaguesChanged is also added whenever either flag above differs, even
                    // with equal myColleagues. Example: if only showNoColleagueAvailable flips,
                    // the payload holds both colleaguesAvailableChanged and ColleaguesChanged.
                    if (oldItem.meetingParticipations.myColleagues != newItem.meetingParticipations.myColleagues || someItemChanged) {
                        changePayload.add("ColleaguesChanged")
                    }
                    if (oldItem.isNewMeetingFromDropout != newItem.isNewMeetingFromDropout) {
                        changePayload.add("NewMeetingFromDropoutChanged")
                    }
                }
            }
        }
        when {
            // Rep assignment rows are checked whether they are AcceptRejectCellData or not.
            oldItem is AcceptRejectListMeetingRepAssignmentCellViewModel && newItem is AcceptRejectListMeetingRepAssignmentCellViewModel -> {
                if (oldItem.shouldShowManageMeetingRep != newItem.shouldShowManageMeetingRep) {
                    changePayload.add("ShouldShowManageRepChanged")
                }
                if (oldItem.shouldShowNoMeetingRepAvailable != newItem.shouldShowNoMeetingRepAvailable) {
                    changePayload.add("repsAvailableChanged")
                }
            }
        }
        // Example: two rows equal except for isConfirmedMeeting give the payload
        // ["ConfirmedChanged"].
        return if (changePayload.isEmpty()) {
            null
        } else {
            changePayload
        }
    }
}
