/*
 * Callback that takes a channel URL, calls the view model's notifyProgress, and then calls
 * openLink on its analytics with the fixed target id. The Boolean argument is ignored.
 */
package app.chat.addparticipant

import actionstate.ScopedTaskRunner
import app.chat.attendees.openLink

class ChannelUrlLambda(
    private val viewModel: AddParticipantListViewModel,
    private val targetId: String,
) : (String, Boolean) -> Unit {
    override fun invoke(channelUrl: String, p2: Boolean) {
        viewModel.notifyProgress()
        val explicit = viewModel.analytics
        explicit.openLink(channelUrl, targetId, true)
    }
}
