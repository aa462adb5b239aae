package app.messaging

import com.norrovan.selections.data.SelectionRecipientListCounts

/**
 * The recipient list's counts with the hosted opt-in note under the list: whether the note shows,
 * its text, and whether the button that lists the hosted requests shows with it.
 */
data class HostedOptInState(
    val counts: SelectionRecipientListCounts,
    val showOptInMessage: Boolean,
    val optInMessage: String,
    val showButton: Boolean,
)
