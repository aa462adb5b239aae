package app.chat.addparticipant

import actionstate.ScopedTaskRunner

class ChannelUrlLambda(
    private val viewModel: AddParticipantListViewModel,
    private val targetId: String,
) : (String, Boolean) -> Unit {
    override fun invoke(channelUrl: String, p2: Boolean) {
        // Progress is reset before logging, so the loader ends even if analytics fails.
        ScopedTaskRunner.Defaults.notifyProgressDefaults(viewModel, null, 7)
        val explicit = viewModel.analytics
        // Always logs with true; the Boolean argument passed in is ignored.
        explicit.logChannelSelected(channelUrl, targetId, true)
    }
}
