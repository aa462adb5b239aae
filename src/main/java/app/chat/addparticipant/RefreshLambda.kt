package app.chat.addparticipant

class RefreshLambda(
    private val viewModel: AddParticipantListViewModel,
) : () -> Unit {
    override fun invoke() {
        // Retrying from the UI goes through the same showInProgress path that a filter change uses.
        viewModel.showInProgress()
    }
}
