package acceptreject

import agenda.AgendaListItem
import agenda.Keyed
import participation.ParticipationStatus
import androidx.recyclerview.widget.n_2

/**
 * The DiffUtil item callback for agenda rows. Row types that don't match are never treated as the
 * same item or the same content.
 */
class AgendaListDiffCallback: n_2.e_2<AgendaListItem>() {

    /**
     * Content is compared with equals only for the Colleagues, Section and Program rows. Any other
     * row type counts as changed.
     */
    override fun a(oldItem: AgendaListItem, newItem: AgendaListItem): Boolean {
        return when {
            oldItem is AgendaListItem.Colleagues && newItem is AgendaListItem.Colleagues -> {
                oldItem == newItem
            }
            oldItem is AgendaListItem.Section && newItem is AgendaListItem.Section -> {
                oldItem == newItem
            }
            oldItem is AgendaListItem.Program && newItem is AgendaListItem.Program -> {
                oldItem == newItem
            }
            else -> false
        }
    }

    /**
     * Keyed rows are checked first, so a Program row that is also Keyed is matched by its key and
     * not by its id.
     */
    override fun b(oldItem: AgendaListItem, newItem: AgendaListItem): Boolean {
        return when {
            oldItem is Keyed && newItem is Keyed -> {
                oldItem.key == newItem.key
            }
            oldItem is AgendaListItem.Program && newItem is AgendaListItem.Program -> {
                oldItem.id == newItem.id
            }
            else -> false
        }
    }

    /**
     * This builds string payloads so the bind step can update only the parts that changed. It
     * returns null when nothing was found, which falls back to a full rebind.
     */
    override fun c(oldItem: AgendaListItem, newItem: AgendaListItem): Any? {
        val changePayload = mutableListOf<String>()
        if (oldItem is Keyed && newItem is Keyed) {
            when {
                // The participation flags are only checked when both rows are also Keyed.
                oldItem is ParticipationStatus &&
                        newItem is ParticipationStatus -> {
                    if (oldItem.accepted != newItem.accepted) {
                        changePayload.add("AcceptedChanged")
                    }
                    if (oldItem.rejected != newItem.rejected) {
                        changePayload.add("RejectedChanged")
                    }
                    if (oldItem.confirmed != newItem.confirmed) {
                        changePayload.add("ConfirmedChanged")
                    }
                }
            }
            when {
                oldItem is AgendaListItem.Colleagues && newItem is AgendaListItem.Colleagues -> {
                    // Any change to the manage flag or to availability also adds
                    // ColleaguesChanged, so the colleague list is redrawn even when the items are
                    // equal.
                    var someItemChanged = false
                    if (oldItem.shouldShowCymeLix != newItem.shouldShowCymeLix) {
                        changePayload.add("ShouldShowCymeLixChanged")
                        someItemChanged = true
                    }
                    if (oldItem.colleaguesAvailable != newItem.colleaguesAvailable) {
                        changePayload.add("colleaguesAvailableChanged")
                        someItemChanged = true
                    }
                    if (oldItem.colleagues.items != newItem.colleagues.items || someItemChanged) {
                        changePayload.add("ColleaguesChanged")
                    }
                    if (oldItem.newMeetingFromDropout != newItem.newMeetingFromDropout) {
                        changePayload.add("NewMeetingFromDropoutChanged")
                    }
                }
            }
        }
        when {
            // Representatives rows are checked whether they are Keyed or not.
            oldItem is AgendaListItem.Representatives && newItem is AgendaListItem.Representatives -> {
                if (oldItem.shouldShowManageRep != newItem.shouldShowManageRep) {
                    changePayload.add("ShouldShowManageRepChanged")
                }
                if (oldItem.repsAvailable != newItem.repsAvailable) {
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
