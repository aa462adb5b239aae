package acceptreject

import app.agenda2.AcceptRejectCellData as Keyed
import app.agenda2.AcceptRejectListItem as AgendaListItem
import app.agenda2.AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel as Section
import app.agenda2.AcceptRejectListItem.AcceptRejectListHeaderCellViewModel as Program
import app.agenda2.AcceptRejectListItem.AcceptRejectListMeetingCellViewModel as Colleagues
import app.agenda2.AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel as Representatives
import app.agenda2.MeetingStatusFlags as ParticipationStatus
import androidx.recyclerview.widget.DiffUtil

/**
 * The DiffUtil item callback for agenda rows. Row types that don't match are never treated as the
 * same item or the same content.
 */
class AgendaListDiffCallback: DiffUtil.ItemCallback<AgendaListItem>() {

    /**
     * Content is compared with equals only for the Colleagues, Section and Program rows. Any other
     * row type counts as changed.
     */
    override fun areContentsTheSame(oldItem: AgendaListItem, newItem: AgendaListItem): Boolean {
        return when {
            oldItem is Colleagues && newItem is Colleagues -> {
                oldItem == newItem
            }
            oldItem is Section && newItem is Section -> {
                oldItem == newItem
            }
            oldItem is Program && newItem is Program -> {
                oldItem == newItem
            }
            else -> false
        }
    }

    /**
     * Keyed rows are checked first, so a Program row that is also Keyed is matched by its key and
     * not by its id.
     */
    override fun areItemsTheSame(oldItem: AgendaListItem, newItem: AgendaListItem): Boolean {
        return when {
            oldItem is Keyed && newItem is Keyed -> {
                oldItem.agendaId == newItem.agendaId
            }
            oldItem is Program && newItem is Program -> {
                oldItem.programId == newItem.programId
            }
            else -> false
        }
    }

    /**
     * This builds string payloads so the bind step can update only the parts that changed. It
     * returns null when nothing was found, which falls back to a full rebind.
     */
    override fun getChangePayload(oldItem: AgendaListItem, newItem: AgendaListItem): Any? {
        val changePayload = mutableListOf<String>()
        if (oldItem is Keyed && newItem is Keyed) {
            when {
                // The participation flags are only checked when both rows are also Keyed.
                oldItem is ParticipationStatus &&
                        newItem is ParticipationStatus -> {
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
                oldItem is Colleagues && newItem is Colleagues -> {
                    // Any change to the manage flag or to availability also adds
                    // ColleaguesChanged, so the colleague list is redrawn even when the items are
                    // equal.
                    var someItemChanged = false
                    if (oldItem.shouldShowCymeLix != newItem.shouldShowCymeLix) {
                        changePayload.add("ShouldShowCymeLixChanged")
                        someItemChanged = true
                    }
                    if (oldItem.showNoColleagueAvailable != newItem.showNoColleagueAvailable) {
                        changePayload.add("colleaguesAvailableChanged")
                        someItemChanged = true
                    }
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
            // Representatives rows are checked whether they are Keyed or not.
            oldItem is Representatives && newItem is Representatives -> {
                if (oldItem.shouldShowManageMeetingRep != newItem.shouldShowManageMeetingRep) {
                    changePayload.add("ShouldShowManageRepChanged")
                }
                if (oldItem.shouldShowNoMeetingRepAvailable != newItem.shouldShowNoMeetingRepAvailable) {
                    changePayload.add("repsAvailableChanged")
                }
            }
        }
        return if (changePayload.isEmpty()) {
            null
        } else {
            changePayload
        }
    }
}
