package app.messaging

import app.event.ParticipantRef
import selectionviewmodel.SelectionRecipientListModel
import staticdata.UiCopiesFormatter

/** The object graph's name of the matchmaking recipient list's view model; the graph registers its assisted factory. */
internal interface ChatViewModel {
    interface Factory {
        fun create(parcel: ParticipantRef, uiCopiesProvider: UiCopiesFormatter): SelectionRecipientListModel
    }
}
