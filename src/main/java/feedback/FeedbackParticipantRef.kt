package feedback

import app.ui.state.ParcelableBase
import kotlinx.parcelize.Parcelize

/**
 * The event participant whose feedback form the feedback screen shows; passed in the fragment's
 * arguments under this class's name.
 */
@Parcelize
data class FeedbackParticipantRef(val eventParticipantId: String) : ParcelableBase()
