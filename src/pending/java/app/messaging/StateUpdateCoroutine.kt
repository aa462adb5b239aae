package app.messaging

// Helper class for state update coroutine processing
class StateUpdateCoroutine(val viewModel: ParticipantCallbacks) {
    // Extracted state update coroutine from start
    suspend fun processStateUpdate(state: RecipientListState) {
        // Error returns before any flag is written, so the action flags keep the values they had
        // before the error.
        if(state is RecipientListState.Error) return

        // Only states that carry an information bar drive action visibility; every other state
        // hides both actions.
        if(state is ParticipantCallbacks.ScheduledItem) {
            val status = (state as ParticipantCallbacks.ScheduledItem).informationBarViewModel
            // A null information bar counts as not visible.
            viewModel.primaryActionVisible.e(status?.isPrimaryActionVisible() == true)
            viewModel.secondaryActionVisible.e(status?.isSecondaryActionVisible() == true)
        }else{
            viewModel.primaryActionVisible.e(false)
            viewModel.secondaryActionVisible.e(false)
        }
        // Actions are enabled only after a successful load that did not end in NetworkEmpty
        viewModel.actionsEnabled.e(viewModel.recipientsResult?.isSuccess == true && state !is RecipientListState.NetworkEmpty)
    }
}
