package app.messaging

import app.selection2.CellViewModel
import app.selections.RecipientListRecyclerData
import event.ChannelBroadcastScope

/**
 * The recipient-list view model that the app.messaging helpers drive. Only [ScheduledItem], which
 * RecipientListState implements, is declared so far; the view-model members are still a gap.
 */
interface ParticipantCallbacks {
    /** A state that shows the list with its information bar. */
    interface ScheduledItem {
        val recyclerData: RecipientListRecyclerData<CellViewModel>
        val informationBarViewModel: ChannelBroadcastScope
    }
}
